/*
 * Title bar confirm handler; it finishes the hosting activity and saves nothing itself.
 */
package com.zalremex.ui.carbarn;

import android.view.View;

/**
 * 关闭
 *
 */
class CloseListener implements View.OnClickListener
{

    final CarBarnFragment carBarn;

    CloseListener(CarBarnFragment f)
    {
        carBarn = f;
    }

    @Override
    public void onClick(View v)
    {
    	carBarn.activity.finish();
    }
}
