/*
 * Requests per-car fuel records and per-car cost records, both paged 20 at a time, and decodes
 * their responses. Each method signs parallel name and value arrays that end with car_id. It then
 * attaches a Callback with the caller's Handler and tag to a PadMessage carrying an action code
 * and sends it through requestManager with this object as the parser. parseResult dispatches on
 * that code to FuelRecordPage or CarFeeNewListResult, and no cache is read or written.
 */
package com.zalremex.net.request;

import android.os.Handler;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.basedata.carfee.FuelRecordPage;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemCostData;
import com.zalremex.basedata.carfeeNew.CarFeeNewListResult;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.CostCalculationUrls;
import com.zalremex.util.json.JsonObject;

import java.io.UnsupportedEncodingException;

public class CarFeeCostApi extends BaseRequest {

    public CarFeeCostApi(ActivityContext activity) {
        super(activity);
    }

    public CarFeeCostApi(ExpenseSource source) {
        super(source);
    }

    public RequestHandle getFuelRecords(Paging paging, Handler handler, Object tag, String carId) {
        byte[] body = null;

        String[] pNames = new String[]{
                "pageNum", "pageSize", "car_id"
        };
        // For page 2 of car "8", the signed pairs are pageNum="2", pageSize="20" and car_id="8".
        String[] pValues = new String[]{
                paging.page + "", String.valueOf(20), carId
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeCostApi.API_GET_FUEL_RECORD);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CostCalculationUrls.getFuelListsUrl();
        return requestManager.send(url, this, body, message);
    }

    /** 获取费用列表
     */
    public RequestHandle getCostRecords(CarFeeApi.ListParams params, Handler handler, Object tag, String carId) {
        byte[] body = null;

        String[] pNames = new String[]{"datatype", "pageNum", "pageSize", "car_id"};
        // Reuses CarFeeApi.ListParams for the filter and the page, but sends the filter under the
        // lower-case key datatype.
        String[] pValues = new String[]{params.dataType, params.page + "", String.valueOf(20), carId};
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeCostApi.API_GET_COST_RECORD);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;
        String url = CostCalculationUrls.getCostListsUrl();
        return requestManager.send(url, this, body, message);
    }

    @Override
    protected void parseResult(JsonObject json, Result result, int action) {
        switch (action) {
            
            case API_GET_FUEL_RECORD:
                result.data = FuelRecordPage.fromRecord(json);
                break;
            
            case API_GET_COST_RECORD:
                // result.tag is cast to CarFeeNewItemCostData, so for this action it must hold
                // that type or null. Any other object throws ClassCastException.
                result.data = CarFeeNewListResult.fromJson(json, (CarFeeNewItemCostData)result.tag);
                break;
        }
    }

    /**
     * 503 and 504 do not overlap the codes used by CarBrandApi, CarFeeApi or PushApi.
     */
    public final static int API_GET_FUEL_RECORD = 504;
    public final static int API_GET_COST_RECORD = 503;
}
