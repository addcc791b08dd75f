/*
 * Shared click handler for every row view, told apart by view id and relying on the tags set in
 * CarAdapter.bindView. A tap on the car area flags a reload and opens that car's info screen. The
 * delete button shows a progress dialog and sends a GET with car_id and sid, with
 * DeleteCarCallback handling the reply. The select button moves the selection to the tapped row
 * through onCarSwapped.
 */
package com.zalremex.ui.carbarn;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.storage.UserPrefs;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.url.UserUrls;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.R;

class ItemClickListener implements View.OnClickListener
{

    final CarBarnFragment carBarn;

    ItemClickListener(CarBarnFragment f)
    {
        carBarn = f;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.cm12_my_car_barn_car)
        {
            // The tag is the row position that bindView stored as an Integer.
            int position = ((Integer)view.getTag()).intValue();
            CarBean b = (CarBean)carBarn.getItemAt(position);
            
            carBarn.needRefresh = true;
            CommActivity.startMyCarBarnInfo(carBarn.activity, b, Boolean.TRUE,0);
        }else
        {
            if (view.getId() == R.id.cm12_my_carbarn_item_delete)
            {
                final String requestCarId = ((CarBean)view.getTag()).carId;
                carBarn.progressDialog.show(new EmptyRunnable(this), carBarn.getResources().getString(R.string.cm10_note_deling));
                RequestParams params = new RequestParams();
                params.put("car_id", requestCarId);
                params.put("sid", UserPrefs.getInstance().getSidmEditor());
                ApiClient.getInstance().get(UserUrls.delCarUrl(), params, new DeleteCarCallback(this, true, requestCarId));
            }else
            if (view.getId() == R.id.cm12_my_carbarn_item_select)
            {
                int newPos = ((Integer)view.getTag()).intValue();
                // Tapping the row that is already selected does nothing.
                if (carBarn.selectedIndex != newPos)
                {
                    CarBean newOne = (CarBean)carBarn.getItemAt(newPos);
                    CarBean prev;
                    // An index of -1 or one past the end of carData.items gives a blank previous
                    // car; for example, at start no row has matched selectedCarId.
                    if(carBarn.selectedIndex < 0 || carBarn.selectedIndex > carBarn.carData.items.size() - 1 )
                    {
                    	prev = new CarBean();
                    }
                    else
                    {
                        prev = (CarBean)carBarn.getItemAt(carBarn.selectedIndex);
                    }
                    
                    String requestCarId = newOne.carId;
                    carBarn.onCarSwapped(prev, newOne);
                    // Updated after the swap, so a second tap on the same row is ignored.
                    carBarn.selectedIndex = newPos;
                }
            }
        }
        
    }


}
