/*
 * List item whose text values sit in a lazily built list, which starts with the image URL when a
 * subclass supplies one through getImageUrl.
 */
package com.zalremex.basedata;

import android.text.TextUtils;

import java.util.ArrayList;

public class BaseListItem {
	private ArrayList<String> values;
	public final String dataType = "com.fasthand.baseData.data.BaseListItemData";
	/**
	 * Returns null here, so a plain item's list holds only the values added to it.
	 */
	public String getImageUrl(){
		return null;
	}
	public void addValue(String value){
	    if(!TextUtils.isEmpty(value)){
	    	ArrayList<String> values = getValues();
	    	if(values==null){
	    		values = new ArrayList<String>();
	    		String imageUrl = getImageUrl();
	    		if(!TextUtils.isEmpty(imageUrl)){
	    		    values.add(imageUrl);
	    		}
	    		this.values = values;
	    	}
	    	values.add(value);
	    }
	}
	public void clearValues(){
		values = null;		
	}
	
	/**
	 * When no list exists yet, a non-empty image URL seeds a new one; with no URL it returns null
	 * and creates nothing, so addValue then builds the list itself.
	 */
	public  ArrayList<String> getValues(){
	
		if(values!=null){
			return values;
		}
		else{
			String imageUrl = getImageUrl();			
			if(TextUtils.isEmpty(imageUrl)){
				return null;
			}
			values =new ArrayList<String>();
			values.add(imageUrl);
			return values;
		}	
		
	}




}
