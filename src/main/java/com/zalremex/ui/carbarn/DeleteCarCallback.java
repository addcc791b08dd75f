/*
 * Handles the reply to the delete request sent by ItemClickListener. Each HTTP success dismisses
 * the progress dialog and shows header.msg from the JSON body as a toast. Only header code 200
 * deletes the car from the local database and reapplies an empty list, which makes applyCarData
 * rebuild the list from the database. A failed HTTP request only dismisses the dialog, and
 * malformed JSON is printed after the dialog is already gone.
 */
package com.zalremex.ui.carbarn;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalremex.basedata.mycar.CarBeanList;
import com.zalremex.storage.UserPrefs;
import com.zalremex.net.api.ToastResponseHandler;

class DeleteCarCallback extends ToastResponseHandler {
    final ItemClickListener listener;
    final String carId;

    DeleteCarCallback(ItemClickListener listener, boolean showError, String carId) {
        super(showError);
        this.listener = listener;
        this.carId = carId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);

        try {
            listener.carBarn.progressDialog.dismiss();
            JSONObject jo = new JSONObject(
                    new String(responseBody));
            listener.carBarn.showToast(jo.getJSONObject("header").getString("msg"));
            if (jo.getJSONObject("header").getInt("code") == 200) {
                // carId must be numeric; a NumberFormatException is not caught by the
                // JSONException handler below.
                listener.carBarn.carManager.deleteCar(Integer.parseInt(carId));
                // If the deleted car was the saved selection, the saved selection is cleared as
                // well. After the last car there is no saved selection left to compare.
                if(UserPrefs.getInstance().getCarInfo() != null && UserPrefs.getInstance().getCarInfo().get(0).equals(carId)){
                    UserPrefs.getInstance().clearCarInfo();
                }
                // An empty list makes applyCarData read the local database again, which no longer
                // holds the deleted car.
                listener.carBarn.applyCarData(new CarBeanList());
            }

        }catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        listener.carBarn.progressDialog.dismiss();

    }



}
