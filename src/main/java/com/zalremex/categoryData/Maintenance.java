/*
 * Represents one node of a maintenance category tree parsed from JSON, where a parent_id of 0
 * marks a root. Callers put roots into a list with addIfRoot and attach other nodes under their
 * parent with addChild. equals compares by itemId, and only id, name and parentId survive
 * parceling.
 */
package com.zalremex.categoryData;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.core.model.BaseModel;
import com.zalremex.util.json.JsonParams;

import java.util.ArrayList;

public class Maintenance extends BaseModel implements Parcelable {
	/**
	 * id
	 */
	public String itemId;

	/**
	 * name
	 */
	public String name;

	/**
	 * 父id
	 */
	public String parentId;

	/**
	 * 根节点
	 */
	public boolean root;

	public ArrayList<Maintenance> children;

	public boolean selected = false;
	public boolean hasChildren = false;

	public Maintenance() {

	}
	/**
	 * Only compares parentId with "0", which is the form fromParams produces for a zero parent_id.
	 * For any other node it returns false and leaves the list unchanged.
	 */
	public static <T extends Maintenance> boolean addIfRoot(ArrayList<T> list, T m) {
		boolean ret = false;
		if (TextUtils.equals(m.parentId, "0")) {
			list.add(m);
			ret = true;
		}
		return ret;
	}
	/**
	 * 若为本节点的子项，则加入子列表
	 */
	public boolean addChild(Maintenance maintenance) {
		boolean ret = false;
		if (maintenance == null) {
			return ret;
		}
		// Accepts a node only if it is not a root and its parentId equals this node's itemId.
		// Before appending, the current last child gets hasChildren set. After three children are
		// added, the first two carry true and the third carries false.
		if (!maintenance.root && TextUtils.equals(maintenance.parentId, itemId)) {
			if (children == null) {
				children = new ArrayList<Maintenance>();
			}
			if (children.size() > 0) {
				children.get(children.size() - 1).hasChildren = true;
			}
			children.add(maintenance);
			ret = true;
		}
		return ret;
	}


	/**
	 * 解析JsonParams对象
	 */
	public static Maintenance fromParams(JsonParams params) {

		if (params == null) {
			return null;
		}

		Maintenance maintenance = new Maintenance();
		maintenance.itemId = params.getString("id");

		maintenance.name = params.getString("name");

		// parent_id is stored as its decimal text, so addIfRoot and addChild match it against
		// itemId as strings.
		long parent_id = params.getLong("parent_id");
		maintenance.parentId = "" + parent_id;
		maintenance.root = (parent_id == 0) ? true : false;

		return maintenance;

	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = super.equals(o);
		if (!ret) {
			if (!(o instanceof Maintenance)) {
				return false;
			}

			// Two items whose itemId values are both null count as equal, because TextUtils.equals
			// treats two nulls as equal.
			ret = TextUtils.equals(((Maintenance) o).itemId, itemId);

		}
		return ret;
	}

	/**
	 * 对象序列化
	 */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// root, children, selected and hasChildren are not written, so a parceled copy keeps none
		// of them.
		dest.writeString(itemId);
		dest.writeString(name);
		dest.writeString(parentId);
	}

	// 用来创建自定义的Parcelable的对象
	public static final Parcelable.Creator<Maintenance> CREATOR = new MaintenanceCreator();

}
