/*
 * A typed list of PoiItem entries that adds no members of its own to BaseList.
 */
package com.zalremex.basedata.d;

import com.zalremex.basedata.BaseList;

public class PoiList extends BaseList<PoiItem> {

}
