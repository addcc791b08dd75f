/*
 * Wraps one Baidu map search PoiInfo result so it can sit in a list as a BaseListItem.
 */
package com.zalremex.basedata.d;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalremex.basedata.BaseListItem;

public class PoiItem extends BaseListItem {
    public PoiInfo poi;
}
