/*
 * Models one node of a two-level category tree parsed from JSON: an item with parent_id 0 is a
 * root, and any other item names its parent by id. parse fills the identity fields, and addRoot
 * and addChild let a list builder sort items into roots and their children. Equality is by id.
 * Only id, name and parentId travel through a Parcel, and MaintenanceCreator reads them back in
 * that same order.
 */
package com.zalremex.basedata.categorydata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

import java.util.ArrayList;

public class Maintenance extends BaseListItem implements Parcelable {
    public String id;
    public String name;
    public String parentId;

    public boolean topLevel; // 是否为顶层项目

    /**
     * addChild sets this flag on whichever child was last before a new one is appended, not on the
     * parent item.
     */
    public boolean hasChildren;
    public boolean expanded;
    /**
     * Created on the first accepted child, so null means no child was ever added.
     */
    public ArrayList<Maintenance> children;

    public static Maintenance parse(JsonObject jo) {
        if (jo == null) {
            return null;
        }

        final Maintenance m = new Maintenance();
        m.id = jo.getString("id");
        m.name = jo.getString("name");
        // parent_id is read as a number and turned into text, so 0 becomes "0", the exact string
        // addRoot compares against.
        final long pid = jo.getLong("parent_id");
        m.parentId = "" + pid;

        if (pid == 0) {
            m.topLevel = true;
        } else {
            m.topLevel = false;
        }

        return m;
    }

    /**
     * 添加子项目
     */
    public boolean addChild(Maintenance m) {
        boolean r = false;
        // A child is accepted only if it is non-null, not itself top-level, and its parentId text
        // equals this item's id; e.g. a parent with id "7" takes a child whose parent_id was 7.
        if (m != null && (!m.topLevel) && TextUtils.equals(m.parentId, id)) {
            if (children == null) {
                children = new ArrayList<Maintenance>();
            }
            // 标记此前的最后一个子项
            if (children.size() > 0) {
                // Before appending, the child that was last so far gets hasChildren set, so after
                // three children the first two are flagged and the newest is not.
                children.get(children.size() - 1).hasChildren = true;
            }
            children.add(m);
            r = true;
        }
        return r;
    }

    /**
     * 添加根结点
     */
    public static <T extends Maintenance> boolean addRoot(ArrayList<T> list, T m) {
        boolean r = false;
        // Tests the parentId text rather than topLevel, and m must be non-null because it is
        // dereferenced here.
        if (TextUtils.equals(m.parentId, "0")) {
            list.add(m);
            r = true;
        }
        return r;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        boolean r = super.equals(o);
        if (!r) {
            if (o instanceof Maintenance) {
                Maintenance m = (Maintenance) o;
                // Two items with equal ids are equal even if their other fields differ, and
                // TextUtils.equals also treats two null ids as equal.
                if (TextUtils.equals(m.id, id)) {
                    r = true;
                }
            }

        }
        return r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in MaintenanceCreator; topLevel, hasChildren,
        // expanded and children are not written, so a restored item has them at their defaults.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(parentId);
    }

    /**
     * Parcelable
     */
    public static final Creator<Maintenance> CREATOR = new MaintenanceCreator();
}
