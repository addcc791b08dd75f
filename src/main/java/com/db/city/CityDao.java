package com.db.city;

import android.content.ContentResolver;

import java.util.ArrayList;

/**
 * 省市数据. No city table is shipped, so the provinces come from the list below (administrative
 * division codes) and no province has a city list: queryCities answers null, and the picker then
 * offers the province itself.
 */
public class CityDao {
    private static final String[] PROVINCES = {
            "11", "北京", "12", "天津", "13", "河北", "14", "山西", "15", "内蒙古", "21", "辽宁",
            "22", "吉林", "23", "黑龙江", "31", "上海", "32", "江苏", "33", "浙江", "34", "安徽",
            "35", "福建", "36", "江西", "37", "山东", "41", "河南", "42", "湖北", "43", "湖南",
            "44", "广东", "45", "广西", "46", "海南", "50", "重庆", "51", "四川", "52", "贵州",
            "53", "云南", "54", "西藏", "61", "陕西", "62", "甘肃", "63", "青海", "64", "宁夏",
            "65", "新疆", "71", "台湾", "81", "香港", "82", "澳门"};

    public static ArrayList<CityBean> queryProvinces(ContentResolver resolver) {
        ArrayList<CityBean> list = new ArrayList<CityBean>();
        for (int i = 0; i < PROVINCES.length; i += 2) {
            list.add(new CityBean(PROVINCES[i], "1", PROVINCES[i + 1], "0", null, null, null, null));
        }
        return list;
    }

    public static ArrayList<CityBean> queryCities(ContentResolver resolver, String provinceId, boolean withDistricts) {
        return null;
    }
}
