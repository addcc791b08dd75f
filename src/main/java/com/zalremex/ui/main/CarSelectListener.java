/*
 * Forwards car menu events to MainPageFragment: picking a car shows that car, the manage entry
 * opens the car manager, and dismissal does nothing.
 */
package com.zalremex.ui.main;

import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.view.picker.CarMenuPopWindow;

class CarSelectListener implements CarMenuPopWindow.CarMenuCallback {
    final MainPageFragment owner;

    CarSelectListener(MainPageFragment mainPageFragment) {
        owner = mainPageFragment;
    }

    @Override
    public void onCarSelected(CarBean carBean) {
        this.owner.showSelectedCar(carBean);
    }

    @Override
    public void onManageCars() {
        this.owner.openCarManager();
    }

    @Override
    public void onDismissed() {

    }
}
