/*
 * Base for the parsed list types: a lazily created item list plus a loaded flag and a label.
 */
package com.zalremex.basedata;

import java.util.ArrayList;

public class BaseList<T> {
	public final String dataType = "com.fasthand.baseData.baseListData.BaseListdata";
	public boolean loaded;
	public String label;
	public ArrayList<T> items;
	/**
	 * Null items are dropped, so items stays null until a non-null item is added.
	 */
	public void addItem(T item){
		if(item!=null){
			if(items==null){
				items = new ArrayList<T>();
			}
			items.add(item);
		}
	}

}
