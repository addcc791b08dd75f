/*
 * Background service that syncs stored fee records with the server after login. Each start command
 * first checks that a session id and a uid are stored. It then either uploads every local fee in
 * one batch or, when the table is empty, asks the server whether unsynced data exists and requests
 * the fee list. Replies come back through UploadResponseHandler and UnSyncResponseHandler, which
 * call uploadFees and saveResult. The synchronized uploading flag allows only one upload request
 * in flight, and the returned list is saved on a new thread by SaveFeesTask.
 */
package com.zalremex.ui.login;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.zalremex.app.baseStruct.MyService;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.Logger;
import com.zalremex.util2.StringUtils;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.url.CarFeeUrls;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCardService extends MyService {
    public final String messageServiceName = "com.fasthand.service.MessageService";
    CarDataManager database;

    /**
     * Set before an upload request is sent and cleared by UploadResponseHandler on success or
     * failure; while it is set, further uploadFees calls are dropped.
     */
    private boolean uploading = false;

    public synchronized boolean isUploading() {
        return uploading;
    }

    public synchronized void setUploading(boolean value) {
        uploading = value;
    }

    /**
     * Each call delivers a new start command, and each start command runs checkAndUpload again.
     */
    public static void start(Context context, CarBean carBean) {
        Intent intent = new Intent(context, UploadCardService.class);
        intent.putExtra("car", carBean);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If building the database manager throws, the error is only printed.
        try {
            database = new CarDataManager(this);
            setUploading(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkAndUpload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Stops the service when either the session id or the uid is empty, since both are sent with
     * every request.
     */
    private void checkAndUpload() {
        if (StringUtils.isEmpty(UserPrefs.getInstance().getSidmEditor())) {
            stopSelf();
        } else if (StringUtils.isEmpty(UserPrefs.getInstance().getUid())) {
            stopSelf();
        } else {
            loadFees();
        }
    }

    /**
     * When local fees exist they are all uploaded; an empty table leads to the unsynced-data check
     * instead.
     */
    private void loadFees() {
        List<FeeEntity> fees = database.getAllFees();
        if (fees.size() == 0) {
            uploadCardIds();
        } else {
            uploadFees(fees);
        }
    }

    private void uploadCardIds() {

        // When the count is 0 the check is skipped and the full list is requested directly;
        // otherwise the count is sent as the id parameter.
        int count = database.getCarFeeCount(0);
        if (count == 0) {
            uploadFees(null);
        } else {
            String url = CarFeeUrls.checkUnsyncDataUrl();
            RequestParams params = new RequestParams();
            params.put("sid", UserPrefs.getInstance().getSidmEditor());
            params.put("id", count);
            ApiClient.getInstance().get(url, params, new UnSyncResponseHandler(this, false));
        }
    }

    /**
     * A null list means there are no local records: only sid and uid are sent, to the
     * getAllExpenses url. A non-empty list is serialised into the fees parameter and sent to the
     * batch url. Calls made while an upload is in flight are dropped, not queued.
     */
    void uploadFees(List<FeeEntity> fees) {
        if (!isUploading()) {
            setUploading(true);
            String uid = UserPrefs.getInstance().getUid();
            RequestParams params = new RequestParams();
            params.put("sid", UserPrefs.getInstance().getSidmEditor());
            params.put("uid", uid);

            if (fees != null) {
                try {
                    JSONArray arrayJson = new JSONArray();

                    for (FeeEntity entity : fees) {
                        JSONObject feeJson = new JSONObject();

                        // feeType decides which key receives remark1: 1 gives oilType, 4
                        // upKeepItems, 2 itemNames, 3 CarInsuranceNames, and 9 gives rules plus
                        // point. Any other type adds none of these keys.
                        int feeType = entity.getFeeType();
                        feeJson.put("id", entity.getViolationId());
                        feeJson.put("datatype", feeType);
                        // The fee time is sent in whole seconds, so 1500000000123 ms becomes
                        // 1500000000.
                        feeJson.put("datelong", entity.getFeeDateTime().getTime() / 1000);
                        feeJson.put("mileage", entity.getMileage());


                        if (feeType == 1) {
                            feeJson.put("oilType", entity.getRemark1());
                        } else if (feeType == 4) {
                            feeJson.put("upKeepItems", entity.getRemark1());
                        } else if (feeType == 2) {
                            feeJson.put("itemNames", entity.getRemark1());
                        } else if (feeType == 3) {
                            feeJson.put("CarInsuranceNames", entity.getRemark1());
                        } else if (feeType == 9) {
                            feeJson.put("point", entity.getPoint());
                            feeJson.put("rules", entity.getRemark1());
                        }

                        feeJson.put("oilname", entity.getOilLabel());
                        feeJson.put("oilPrice", entity.getPrice());
                        feeJson.put("fuelCharge", entity.getYouliang());
                        feeJson.put("money", entity.getFeeSum());
                        feeJson.put("car_id", entity.getCarId());
                        feeJson.put("fuel_left", entity.getRemainingOil());
                        feeJson.put("tankage", entity.getFuel());
                        feeJson.put("remark", entity.getRemark());
                        feeJson.put("address_name", entity.getCurrentAddress());
                        feeJson.put("duty", entity.getDuty());

                        feeJson.put("start_address_name", entity.getAddress());
                        feeJson.put("end_address_name", entity.getTargetAddress());
                        feeJson.put("InsuranceCompanyName", entity.getCompanyName());
                        feeJson.put("InsuranceCompanyid", entity.getCurrentLatitude());
                        feeJson.put("CarInsuranceIds", entity.getTargetLatitude());

                        arrayJson.put(feeJson);
                    }
                    params.put("fees", arrayJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String url = CarFeeUrls.getAllExpensesUrl();

            // An empty list that is not null picks the same url as null.
            if (fees != null && fees.size() > 0) {
                url = CarFeeUrls.newSetExpensesBatchUrl();
            }

            ApiClient.getInstance().get(url, params, new UploadResponseHandler(this, false, uid));
        }
    }

    /**
     * Expects a data.list array in the reply. An empty list ends here without any broadcast.
     * Otherwise showSaveLoading is broadcast before saving starts on its own thread. Any parse
     * error is printed and logged.
     */
    void saveResult(JSONObject json, String uid) {
        try {
            JSONArray listArray = json.getJSONObject("data").getJSONArray("list");

            if (listArray.length() == 0) {
                return;
            }
            sendBroadcast(new Intent("showSaveLoading"));
            new Thread(new SaveFeesTask(this, listArray, uid)).start();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("TAG", "====Exception========SASASASAS=======" + e.getMessage());
        }
    }


    @Override
    public void onRelease() {

    }
}
