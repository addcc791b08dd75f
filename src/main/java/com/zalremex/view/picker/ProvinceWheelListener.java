/*
 * On each province wheel change, clamps the current item to the last province and stores it as
 * provinceIndex. It then rebuilds the city wheel through loadCities with no city id, so the
 * previous city index is kept while it is still in range.
 */
package com.zalremex.view.picker;

import com.zalremex.view.wheel.WheelChangeListener;
import com.zalremex.view.wheel.WheelView;
import com.db.city.CityBean;

import java.util.ArrayList;

class ProvinceWheelListener implements WheelChangeListener {

    final CityPickerPopWindow popup;
    final ArrayList           cities;

    ProvinceWheelListener(CityPickerPopWindow popup, ArrayList cities) {
        this.popup = popup;
        this.cities = cities;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int cur_index = wheel.getCurrentItem();
        if (cur_index > cities.size() - 1) {
            cur_index = cities.size() - 1;
        }
        popup.provinceIndex = cur_index;
        CityBean curr = (CityBean) cities.get(cur_index);
        popup.loadCities(curr, null, null);
    }

};
