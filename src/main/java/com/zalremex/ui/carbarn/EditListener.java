/*
 * Edit button handler; when the loaded car list is empty it shows a toast instead, otherwise it
 * toggles the fragment's edit mode.
 */
package com.zalremex.ui.carbarn;

import android.view.View;

import com.zalremex.youhao.R;

/**
 * 编辑按钮
 *
 */
class EditListener implements View.OnClickListener
{

    final CarBarnFragment carBarn;

    EditListener(CarBarnFragment f)
    {
        carBarn = f;
    }

    public void onClick(View view)
    {
        if (carBarn.carData.items != null && carBarn.carData.items.isEmpty())
        {
        	carBarn.activity.showToast(R.string.cm12_my_car_barn_toase);
            return;
        }
        carBarn.toggleEditMode();
    }
}
