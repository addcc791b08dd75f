/*
 * Builds signed requests for the vehicle expense features and decodes their responses. These cover
 * totals, per-car statistics, paged fee and fuel lists, maintenance, insurance and fuel-type
 * lookups, adding, editing and deleting records, last mileage, item detail and batch sync. Every
 * request method follows the same sequence: parallel name and value arrays go through
 * ParamSigner.sign, the UTF-8 bytes become the body, and a Callback with the caller's Handler and
 * tag is attached to a PadMessage tagged with an API_ code. requestManager.send then posts it with
 * this object as the parser, and parseResult switches on the code to build the typed result. Three
 * lookup lists also replay cached JSON after sending, and the responses from all three lookup
 * requests are written to the cache.
 */
package com.zalremex.net.request;

import android.os.Handler;
import android.text.TextUtils;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.basedata.carfee.CarFeeItemPage;
import com.zalremex.basedata.carfee.CarFeeStatistics;
import com.zalremex.basedata.carfee.CarFeeTotals;
import com.zalremex.basedata.carfee.FuelRecordPage;
import com.zalremex.basedata.carfee.OilNamePage;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.categorydata.MaintenanceList;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.CarFeeUrls;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;

import java.io.UnsupportedEncodingException;

public class CarFeeApi extends BaseRequest {

    public CarFeeApi(ActivityContext activity) {
        super(activity);
    }

    /**
     * 获取费用统计
     */
    public RequestHandle getCarFeeTypes(Handler handler, Object tag) {
        byte[] body = null;

        try {
            // No parameters are signed for the totals request. The UTF-8 catch is not expected to
            // run because every Java platform supports that charset.
            body = ParamSigner.sign(null, null).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This action code is the only link between the request and the CarFeeTotals branch of
        // parseResult.
        PadMessage message = new PadMessage(CarFeeApi.API_GET_CARFEE_TYPE);

        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        // needsSession is set only on the totals request, the per-car statistics request and the
        // three lookup requests. The add, edit, delete, list, mileage, detail and batch requests
        // leave it at the Callback default.
        callback.needsSession = true;
        message.callback = callback;

        String url = CarFeeUrls.getTotalFeeUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * 获取某车的费用统计
     */
    public RequestHandle getCarFeeByCarId(Handler handler, Object tag, String carId) {
        byte[] body = null;

        // Names and values are paired by index, so both arrays must keep the same length and
        // order.
        String[] params = new String[]{"car_id"};
        String[] values = new String[]{carId};
        try {
            body = ParamSigner.sign(params, values).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PadMessage message = new PadMessage(CarFeeApi.API_GET_CARFEE_STATISTICS);

        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        callback.needsSession = true;
        message.callback = callback;

        String url = CarFeeUrls.getStatisticsInfoUrl();
        // The send happens before the cache lookup, so the handle passed to parseCached belongs to
        // the live request.
        RequestHandle handle = requestManager.send(url, this, body, message);
        // This lookup uses the URL string itself as the cache key.
        String jsonStr = activity.getStorage().getCache().getValue(CarFeeUrls.getStatisticsInfoUrl());
        if (!TextUtils.isEmpty(jsonStr)) {
            parseCached((JsonObject) JsonParser.parse(jsonStr), message, handle, CarFeeUrls.getStatisticsInfoUrl());
        }
        return handle;
    }

    /**
     * Paging plus the dataType filter sent with the fee list. The page number comes from the
     * inherited page field.
     */
    public static class ListParams extends Paging {
        public String dataType;
    }

    /**
     * 获取费用流水列表
     */
    public RequestHandle getCarFeeList(ListParams params, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{"dataType", "pageNum", "pageSize"};
        // The page size is fixed at 20. For page 3 with dataType "1", the signed pairs are
        // dataType="1", pageNum="3" and pageSize="20".
        String[] pValues = new String[]{params.dataType, params.page + "", String.valueOf(20)};
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_GET_CARFEE_LIST);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.getCarFeeListUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * 获取保养类型缓存
     */
    public RequestHandle getCategoryData(String version, Handler handler, Object tag) {
        byte[] body = null;

        // Only the version string is signed. The parsed maintenance list is written to the cache
        // inside parseResult, not here.
        String[] pNames = new String[]{"version"};
        String[] pValues = new String[]{version};
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_GET_CATEGORY_DATA);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        callback.needsSession = true;
        message.callback = callback;

        String url = CarFeeUrls.getMaintenancesUrl();
        // The network request goes out even when a cached copy exists. A non-empty cached copy is
        // parsed right afterwards as well.
        RequestHandle handle = requestManager.send(url, this, body, message);
        String value = activity.getStorage().getCache().getValue(
                CarFeeUrls.getMaintenancesUrl());
        if(!TextUtils.isEmpty(value)) {
            parseCached((JsonObject) JsonParser.parse(value), message, handle, CarFeeUrls.getMaintenancesUrl());
        }
        return handle;
    }

    /**
     * Follows the same flow as getCategoryData, but uses the insurance list URL and
     * API_GET_INSURANCE_LIST. parseResult decodes that response with MaintenanceList.parseList and
     * false as the second argument.
     */
    public RequestHandle getCategoryDataV2(String version, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{"version"};
        String[] pValues = new String[]{version};
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_GET_INSURANCE_LIST);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        callback.needsSession = true;
        message.callback = callback;

        String url = CarFeeUrls.getInsuranceListUrl();
        RequestHandle handle = requestManager.send(url, this, body, message);
        String value = activity.getStorage().getCache().getValue(CarFeeUrls.getInsuranceListUrl());
        if(!TextUtils.isEmpty(value)) {
            parseCached((JsonObject) JsonParser.parse(value), message, handle, CarFeeUrls.getInsuranceListUrl());
        }
        return handle;
    }

    /**
     * 燃油类型名称缓存
     */
    public RequestHandle getCarFeeStatistics(String version, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{"version"};
        String[] pValues = new String[]{version};
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This posts the version to the oil list URL under API_GET_CARFEE_STATISTICS2, and the
        // reply is decoded as an OilNamePage. Unlike the other two lookups, this method does not
        // replay a cached copy.
        PadMessage message = new PadMessage(CarFeeApi.API_GET_CARFEE_STATISTICS2);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        callback.needsSession = true;
        message.callback = callback;

        String url = CarFeeUrls.getOilListUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * Form fields of a fuel record. remark defaults to the empty string unless the caller
     * overwrites it; every other field is sent exactly as the caller set it.
     */
    public static class OilRecordParams {
        public String id;
        public String date;
        public String oilType;
        public String money;
        public String oilPrice;
        public String oilState;
        public String mileage;
        public String fuelCharge;
        public String remark = "";
    }

    /**
     * 更新加油纪录
     */
    public RequestHandle updateOilRecord(OilRecordParams params, Handler handler, Object tag) {
        byte[] body = null;

        // The edit request sends id first. addOilRecord sends the same fields in the same order
        // but without id.
        String[] pNames = new String[]{"id", "date", "oilType", "money", "oilPrice", "oilState", "mileage", "fuelCharge", "remark"};
        String[] pValues = new String[]{
                params.id, params.date, params.oilType, params.money, params.oilPrice,
                params.oilState, params.mileage, params.fuelCharge, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // parseResult has no branch for any edit code (213 to 217), so this class does not set
        // result.data for edits.
        PadMessage message = new PadMessage(CarFeeApi.API_EDIT_CONSUMPTION);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.editConsumptionUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * 添加加油纪录
     */
    public RequestHandle addOilRecord(OilRecordParams params, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{"date", "oilType", "money", "oilPrice", "oilState", "mileage", "fuelCharge", "remark"};
        String[] pValues = new String[]{
                params.date, params.oilType, params.money, params.oilPrice, params.oilState,
                params.mileage, params.fuelCharge, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The add request uses API_ADD_CONSUMPTION. Its result is true only when the returned id
        // is above zero.
        PadMessage message = new PadMessage(CarFeeApi.API_ADD_CONSUMPTION);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.addConsumptionUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * Shared by addMaintenance and editMaintenance; only the edit request sends id. items is
     * signed as one string exactly as the caller built it.
     */
    public static class CostParams {
        public String id;
        public String date;
        public String mileage;
        public String money;
        public String items;
        public String remark = "";
    }

    /**
     * 添加保养纪录
     */
    public RequestHandle addMaintenance(CostParams params, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{"date", "mileage", "money", "items", "remark"};
        String[] pValues = new String[]{
                params.date, params.mileage, params.money, params.items, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // API_ADD_MAINTENANCE resolves to true only when the server returns an id above zero.
        PadMessage message = new PadMessage(CarFeeApi.API_ADD_MAINTENANCE);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.addMaintenanceUrl();
        return requestManager.send(url, this,body, message);
    }

    /**
     * 编辑保养纪录
     */
    public RequestHandle editMaintenance(CostParams params, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{"id", "date", "mileage", "money", "items", "remark"};
        String[] pValues = new String[]{
                params.id, params.date, params.mileage, params.money, params.items, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The edit request posts to editMaintenanceUrl under API_EDIT_MAINTENANCE, which gets no
        // parsed result.
        PadMessage message = new PadMessage(CarFeeApi.API_EDIT_MAINTENANCE);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.editMaintenanceUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * The names sent are the literal strings in pNames, not these field names. For example,
     * insuranceCompanyId is sent as InsuranceCompanyid and carInsuranceIds as CarInsuranceIds.
     */
    public static class InsuranceParams {
        public String id;
        public String date;
        public String money;
        public String insuranceCompanyId;
        public String insuranceCompanyName;
        public String carInsuranceIds;
        public String remark = "";
    }

    /**
     * 添加保险纪录
     */
    public RequestHandle addInsurance(InsuranceParams params, Handler handler, Object tag) {
        byte[] body = null;

        // The wire names keep their exact case, so renaming a Java field does not change the
        // request.
        String[] pNames = new String[]{
                "date", "money", "InsuranceCompanyid", "InsuranceCompanyName", "CarInsuranceIds", "remark"
        };
        String[] pValues = new String[]{
                params.date, params.money, params.insuranceCompanyId, params.insuranceCompanyName,
                params.carInsuranceIds, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_ADD_INSURANCE_DATA);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.addInsuranceDataUrl();
        return requestManager.send(url, this, body, message);
    }

    public RequestHandle editInsurance(InsuranceParams params, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{
                "id", "date", "money", "InsuranceCompanyid", "InsuranceCompanyName", "CarInsuranceIds", "remark"
        };
        String[] pValues = new String[]{
                params.id, params.date, params.money, params.insuranceCompanyId, params.insuranceCompanyName,
                params.carInsuranceIds, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Editing differs from adding only by the leading id pair and the API_EDIT_INSURANCE_DATA
        // code.
        PadMessage message = new PadMessage(CarFeeApi.API_EDIT_INSURANCE_DATA);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.editInsuranceDataUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * Fields for an upkeep record, shared by editUpkeep and addUpkeep. upKeepItems is sent as one
     * string.
     */
    public static class UpKeepParams {
        public String id;
        public String date;
        public String money;
        public String mileage;
        public String upKeepItems;
        public String remark = "";
    }

    public RequestHandle editUpkeep(UpKeepParams params, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{
                "id", "date", "money", "mileage", "upKeepItems", "remark"
        };
        String[] pValues = new String[]{
                params.id, params.date, params.money, params.mileage, params.upKeepItems, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // API_EDIT_UPKEEP has no branch in parseResult.
        PadMessage message = new PadMessage(CarFeeApi.API_EDIT_UPKEEP);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.editUpkeepUrl();
        return requestManager.send(url, this, body, message);
    }

    public RequestHandle addUpkeep(UpKeepParams params, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{
                "date", "money", "mileage", "upKeepItems", "remark"
        };
        String[] pValues = new String[]{
                params.date, params.money, params.mileage, params.upKeepItems, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // API_ADD_UPKEEP shares the branch for added records, which is true when id is above zero.
        PadMessage message = new PadMessage(CarFeeApi.API_ADD_UPKEEP);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.addUpkeepUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * These fields are used to add and edit an "other" fee. deleteCarFee takes only an id string
     * and does not use this class.
     */
    public static class DeleteParams {
        public String id;
        public String date;
        public String money;
        public String remark = "";
    }

    /**
     * 修改其它费用
     */
    public RequestHandle editOtherFee(DeleteParams params, Handler handler, Object tag) {
        byte[] body = null;

        // Editing signs id, date, money and remark; addOtherFee below signs the same fields
        // without id.
        String[] pNames = new String[]{"id", "date", "money", "remark"};
        String[] pValues = new String[]{
                params.id, params.date, params.money, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_EDIT_OTHER_FEE);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.editOtherFeeUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * 添加其他费用
     */
    public RequestHandle addOtherFee(DeleteParams params, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{"date", "money", "remark"};
        String[] pValues = new String[]{
                params.date, params.money, params.remark
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_ADD_OTHER_FEE);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.addOtherFeeUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * 删除费用
     */
    public RequestHandle deleteCarFee(String id, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{"id"};
        String[] pValues = new String[]{
                id
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_DELETE_CARFEE);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        // Deletion posts to backupDeleteUrl. parseResult reports success when the response's
        // result field is above zero.
        String url = CarFeeUrls.backupDeleteUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * 返回上次录入里程
     */
    public RequestHandle getCarFeeMileage(String dateType, String date, Handler handler, Object tag) {
        byte[] body = null;

        // Keys are sent verbatim, so this endpoint receives the key datatype in lower case.
        String[] pNames = new String[]{"datatype", "date"};
        String[] pValues = new String[]{
                dateType, date
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_GET_CAR_FEE_MILEAGE);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.getCarFeeMileageUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * 查看费用详情
     */
    public RequestHandle getCarFeeItem(String id, Handler handler, Object tag) {
        byte[] body = null;

        // The detail request signs only the record id. parseResult reads the record from the
        // nested carFee object.
        String[] pNames = new String[]{"id"};
        String[] pValues = new String[]{
                id
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_GET_CAR_FEE_ITEM);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.getIdFeeUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * Overloads are chosen by the argument's static type. A ListParams-typed argument reaches
     * getCarFeeList, but a ListParams held in a Paging variable reaches getFuelRecords.
     */
    public RequestHandle getCarFeeItems(Paging paging, Handler handler, Object tag) {
        return getFuelRecords(paging, handler, tag);
    }

    public RequestHandle getCarFeeItems(ListParams params, Handler handler, Object tag) {
        return getCarFeeList(params, handler, tag);
    }

    public RequestHandle getFuelRecords(Paging paging, Handler handler, Object tag) {
        byte[] body = null;

        String[] pNames = new String[]{
                "pageNum", "pageSize"
        };
        // The page size is again fixed at 20, and no dataType filter is sent.
        String[] pValues = new String[]{
                paging.page + "", String.valueOf(20)
        };
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(CarFeeApi.API_GET_FUEL_RECORD);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CarFeeUrls.getFuelConsumptionUrl();
        return requestManager.send(url, this, body, message);
    }

    @Override
    protected void parseResult(JsonObject json, Result result, int action) {
        // Codes with no case here (the edit codes and API_BATCH_SYNC) leave result.data untouched.
        switch (action) {
            case API_GET_CARFEE_TYPE:
                result.data = CarFeeTotals.fromRecord(json);
                break;

            case API_GET_CARFEE_STATISTICS:
                result.data = CarFeeStatistics.fromRecord(json);
                break;

            case API_GET_CARFEE_LIST:
                result.data = CarFeeItemPage.fromRecord(json);
                break;

            case API_GET_CATEGORY_DATA:
                // The raw response text is cached under the decimal hashCode of the maintenance
                // URL before parsing, so a hashCode of 987 stores it under "987".
                activity.getStorage().getCache().putValue(json.getRawText(),
                        CarFeeUrls.getMaintenancesUrl().hashCode() + "");
                // true selects the maintenance reading of parseList, while the insurance branch
                // below passes false.
                result.data = MaintenanceList.parseList(json, true);
                break;
            case API_GET_INSURANCE_LIST:
                activity.getStorage().getCache().putValue(json.getRawText(),
                        CarFeeUrls.getInsuranceListUrl().hashCode() + "");
                result.data = MaintenanceList.parseList(json, false);
                break;
            case API_GET_CARFEE_STATISTICS2:
                // The fuel-type list is cached under the oil URL's hashCode string, even though
                // getCarFeeStatistics does not read this cache.
                activity.getStorage().getCache().putValue(json.getRawText(),
                        CarFeeUrls.getOilListUrl().hashCode() + "");
                result.data = OilNamePage.fromRecord(json);
                break;

            case API_ADD_MAINTENANCE:
                // A response of {"id":57} yields true, while an id of 0 or a negative id yields
                // false.
                result.data = json.getLong("id") > 0 ? true : false;
                break;

            case API_ADD_CONSUMPTION:

                result.data = json.getLong("id") > 0 ? true : false;
                break;

            case API_GET_CAR_FEE_MILEAGE:
                // The mileage is stored as a boxed Long, so handlers must cast result.data to
                // Long.
                result.data = json.getLong("mileage");
                break;

            case API_DELETE_CARFEE:
                // A result of 1 yields true, and 0 yields false.
                result.data = json.getLong("result") > 0 ? true : false;
                break;
            // These three add codes fall through to one shared id check.
            case API_ADD_UPKEEP:
            case API_ADD_INSURANCE_DATA:
            case API_ADD_OTHER_FEE:
                result.data = json.getLong("id") > 0 ? true : false;
                break;
            case API_GET_CAR_FEE_ITEM:
                // Only the nested carFee object is passed to the parser, not the whole response.
                result.data = CarFeeNewItemData.fromJson(json.getObject("carFee"));
                break;
            case API_GET_FUEL_RECORD:
                result.data = FuelRecordPage.fromRecord(json);
                break;
        }
    }

    /**
     * Codes 201 to 220 must stay distinct, because parseResult dispatches on them alone.
     */
    public final static int API_GET_CARFEE_TYPE = 201; //获取费用统计接口
    public final static int API_GET_CARFEE_STATISTICS = 202;
    public final static int API_GET_CARFEE_LIST = 203; //获取费用流水列表
    public final static int API_GET_CATEGORY_DATA = 204; //保养类型缓存接口
    public final static int API_GET_INSURANCE_LIST = 205;
    public final static int API_GET_CARFEE_STATISTICS2 = 206; //燃油类型名称缓存
    public final static int API_ADD_CONSUMPTION = 207; //添加加油纪录
    public final static int API_ADD_MAINTENANCE = 208; //添加保养纪录
    public final static int API_ADD_INSURANCE_DATA = 209; //添加保险纪录
    public final static int API_ADD_UPKEEP = 210; //添加保养纪录
    public final static int API_ADD_OTHER_FEE = 211; //添加其他支出
    public final static int API_DELETE_CARFEE = 212; //删除费用
    public final static int API_EDIT_CONSUMPTION = 213; //更新加油纪录
    public final static int API_EDIT_MAINTENANCE = 214; //编辑保养纪录
    public final static int API_EDIT_INSURANCE_DATA = 215; //编辑保险纪录
    public final static int API_EDIT_UPKEEP = 216;
    public final static int API_EDIT_OTHER_FEE = 217; //编辑其它支出纪录
    public final static int API_GET_CAR_FEE_MILEAGE = 218; //返回上次录入里程
    public final static int API_GET_CAR_FEE_ITEM = 219; //查看费用详情
    public final static int API_GET_FUEL_RECORD = 220;

    /**
     * Signs the source string under the key id and attaches only a handler, so the callback's tag
     * is never set.
     */
    public RequestHandle batchSync(String source, Handler handler) {
        byte[] body = null;

        String[] params = new String[]{"id"};
        String[] values = new String[]{source};
        try {
            body = ParamSigner.sign(params, values).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PadMessage message = new PadMessage(CarFeeApi.API_BATCH_SYNC);
        Callback callback = new Callback();
        callback.handler = handler;
        message.callback = callback;

        String url = CarFeeUrls.batchSyncUrl();
        return requestManager.send(url, this, body, message);
    }

    /**
     * This code has no branch in parseResult.
     */
    public final static int API_BATCH_SYNC = 1000;
}
