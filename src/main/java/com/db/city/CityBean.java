/*
 * Holds one entry of the region picker as eight public string fields, all set by the constructor.
 */
package com.db.city;

/**
 * 省市区: one province or city of the picker.
 */
public class CityBean {
    public String id;
    public String type;
    public String name;
    public String parentId;
    public String info;
    public String data;
    public String detail;
    public String extra;

    public CityBean(String id, String type, String name, String parentId, String info, String data, String detail, String extra) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.parentId = parentId;
        this.info = info;
        this.data = data;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * Returns only the name, so a list that labels items by toString, such as an ArrayAdapter,
     * shows "北京" for id "11".
     */
    @Override
    public String toString() {
        return name;
    }
}
