/*
 * On each city wheel change, clamps the current item to the last city, stores it as the picker's
 * cityIndex and records that city as selected.
 */
package com.zalremex.view.picker;

import com.zalremex.view.wheel.WheelChangeListener;
import com.zalremex.view.wheel.WheelView;
import com.db.city.CityBean;

import java.util.ArrayList;

class CityWheelListener implements WheelChangeListener {

    final CityPickerPopWindow popup;
    final ArrayList           cities;

    CityWheelListener(CityPickerPopWindow popup, ArrayList cities) {
        this.popup = popup;
        this.cities = cities;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int currItem = wheel.getCurrentItem();
        if (currItem > cities.size() - 1) {
            currItem = cities.size() - 1;
        }
        popup.cityIndex = currItem;
        CityBean curr = (CityBean) cities.get(currItem);
        popup.selectCity(curr, null);
    }
};
