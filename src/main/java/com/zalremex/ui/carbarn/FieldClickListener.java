/*
 * Routes clicks on the add-car form rows: the switch toggles the plate rows, the car row opens the
 * model chooser for a result, the year row opens a date popup seeded with the current text, and
 * the city row opens the plate prefix popup.
 */
package com.zalremex.ui.carbarn;

import android.view.View;

import com.zalremex.ui.common.CommActivity;
import com.zalremex.view.picker.BirthdayPickerPopup;
import com.zalremex.youhao.R;

class FieldClickListener implements View.OnClickListener {
    final AddCarFragment owner;

    FieldClickListener(AddCarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cm10_new_car_switch) {
            this.owner.updateSwitch(true);
        } else if(v.getId() == R.id.cm10_my_car_barn_car) {
            CommActivity.startChooseCarRoot(this.owner.activity, AddCarFragment.REQUEST_CODE_CAR);
        } else if(v.getId() == R.id.cm10_my_car_barn_add_car_year) {
            BirthdayPickerPopup.show(this.owner.activity, new DatePickedListener(this), this.owner.carYearText.getText().toString());
        } else if(v.getId() != R.id.cm10_my_car_barn_add_buy_car_run
                && v.getId() == R.id.cm10_my_car_barn_add_car_number_city && this.owner.numberPicker != null) {
            // Only the city row reaches here, and only when a prefix picker exists; the run-city
            // row matches no branch, so its clicks do nothing.
            this.owner.numberPicker.show();
        }

    }
}
