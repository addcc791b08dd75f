/*
 * Hides the soft keyboard from the fuel field when the view with id tv_modify is clicked; clicks
 * from any other view are ignored.
 */
package com.zalremex.ui.note.fuel;

import android.view.View;

import com.zalremex.util2.ActivityUtil;
import com.zalremex.youhao.R;

class ModifyClickListener implements View.OnClickListener {

    final FuelEditFragment fragment;

    ModifyClickListener(FuelEditFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_modify) {
            ActivityUtil.hideSoftInput(fragment.activity,fragment.fuelInput);
        }
    }
}
