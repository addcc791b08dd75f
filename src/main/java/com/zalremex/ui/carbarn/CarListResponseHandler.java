/*
 * Handles the server reply to the car update sent by AddCarFragment.submit. A header code of 200
 * makes it rewrite every car in the reply's car list into the local database with a single
 * default, save that default car to UserPrefs, clear the edited car's fees, show the server
 * message and close the activity. Code 100011 opens the login screen instead.
 */
package com.zalremex.ui.carbarn;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.basedata.mycar.CarBeanList;
import com.zalremex.storage.UserPrefs;
import com.zalremex.database.CarDataManager;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CarListResponseHandler extends ToastResponseHandler {
    final AddCarFragment owner;
    final String tag;

    /**
     * tag is the id of the edited car, whose fees are cleared.
     */
    CarListResponseHandler(AddCarFragment owner, boolean b, String tag) {
        super(b);
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // ToastResponseHandler's own handling runs before the body is parsed.
        super.onSuccess(statusCode, headers, responseBody);
        try {
            JSONObject jObject = new JSONObject(new String(responseBody));
            int code = jObject.getJSONObject("header").getInt("code");
            if (code == 200) {
                try {
                    CarDataManager carDataManager = new CarDataManager(MyApplication.getInstance());
                    CarBeanList carBeanList = CarBeanList.fromJson(jObject);
                    carDataManager.refreshCarFees();
                    List<CarBean> carlist = carBeanList.items;
                    // The last car flagged as default wins, or the first car when none is; every
                    // other car is reset to 0.
                    int defaultCarIndex = this.owner.findDefaultCarIndex(carlist);

                    for (int i = 0; i < carlist.size(); ++i) {
                        CarBean car = carlist.get(i);
                        if (i == defaultCarIndex) {
                            car.isDefault = 1;
                            UserPrefs.getInstance().saveCarInfo(car.carId, car.seriesName, car.carNo, car.seriesPic, car.tankage, car.carTypeId);
                        } else {
                            car.isDefault = 0;
                        }
                        carDataManager.updateCar(carDataManager.toCar(car));
                        this.owner.carDataManager.clearCarFees(this.tag);
                    }
                    this.owner.showToast(jObject.getJSONObject("header").getString("msg"));
                    this.owner.activity.finish();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (code == 100011) {
                LoginActivity.start(this.owner.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
