/*
 * Checks the fuel value typed into the edit fragment's field and passes it back through the
 * fragment, or shows a toast when the text is blank, is not an int, or is below 10.
 */
package com.zalremex.ui.note.fuel;

import android.text.TextUtils;
import android.view.View;

import com.zalremex.youhao.R;

class FuelAddClickListener implements View.OnClickListener {
    final FuelEditFragment fragment;

    FuelAddClickListener(FuelEditFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fuelInput != null) {
            String fuelStr = fragment.fuelInput.getText().toString().trim();
            if(TextUtils.isEmpty(fuelStr) || !fragment.isNumeric(fuelStr) ){
                fragment.activity.showToast(fragment.activity.getResources().getString(R.string.cm20_consumption_fule_toast));
            }else{
                // isNumeric has already accepted this string, so the parse cannot fail; leading
                // zeros are dropped, so "0012" returns "12" while "007" becomes 7 and is rejected.
                int fule = Integer.parseInt(fuelStr);
                if(fule < 10){
                    fragment.activity.showToast(fragment.activity.getResources().getString(R.string.cm20_consumption_fule_toast));
                } else {
                    fragment.returnResult(fule+"");
                }
            }
        }
    }
}
