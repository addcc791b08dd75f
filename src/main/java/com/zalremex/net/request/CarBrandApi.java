/*
 * Requests the car brand list and the per-vendor series list, and also replays any locally cached
 * JSON for them through parseCached. Each request signs its parameters with ParamSigner and
 * attaches a Callback holding the caller's Handler and tag to a PadMessage keyed by an action
 * code. It then passes the message to requestManager.send with this object as the parser.
 * parseResult later turns the response JSON into a BrandList or a SeriesList, chosen by that code.
 */
package com.zalremex.net.request;

import android.os.Handler;
import android.text.TextUtils;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.basedata.brand.BrandList;
import com.zalremex.basedata.series.SeriesList;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.CarUrls;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;

import java.io.UnsupportedEncodingException;

public class CarBrandApi extends BaseRequest {

    public CarBrandApi(ActivityContext context) {
        super(context);
    }

    public CarBrandApi(ExpenseSource source) {
        super(source);
    }

    /** 获取品牌列表
     */
    public RequestHandle getBrandList(Handler handler, Object tag) {

        byte[] body = null;
        try {
            // Signs an empty parameter set. UTF-8 is a charset every Java platform must support,
            // so the catch is not expected to run and body does not stay null.
            body = ParamSigner.sign(null, null).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PadMessage message = new PadMessage(CarBrandApi.API_GET_BRAND_LIST);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.needsSession = true;
        callback.tag = tag;
        message.callback = callback;
        String id = "" +  CarUrls.getCarBrandUrl().hashCode();

        // The cache key is the URL's hashCode written as a decimal string, so a hashCode of -12345
        // gives the key "-12345".
        String jsonStr = activity.getStorage().getCache().getValue(id);
        UserPrefs.getInstance().isCarVersionNeed();
        // The brand list is requested from the network on every call. Because the send happens
        // first, parseCached receives the handle of the request already in flight.
        RequestHandle handle = requestManager.send(CarUrls.getCarBrandUrl(), this, body, message);
        if (!TextUtils.isEmpty(jsonStr)) {
            parseCached((JsonObject) JsonParser.parse(jsonStr), message, handle, CarUrls.getCarBrandUrl());
        }
        return handle;
    }

    /** 获取款式列表
     */
    public RequestHandle getVendorList(Handler handler, Object tag, String vendor_id) {
        byte[] body = null;

        String[] pNames = new String[] {"vendor_id",};
        String[] pValues = new String[] {vendor_id};
        RequestHandle handle = null;
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PadMessage message = new PadMessage(CarBrandApi.API_GET_VENDOR_LIST);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        callback.needsSession = true;
        callback.message = vendor_id;
        message.callback = callback;
        // vendor_id is part of the cache key, so each vendor's series list gets its own cache
        // entry. The request itself goes to the base URL and carries vendor_id only in the signed
        // body.
        String url = CarUrls.getCarSeriesByVendorIdUrl() + vendor_id;
        String id = "" +  url.hashCode();
        String jsonString = activity.getStorage().getCache().getValue(id);
        // 车型版本变化或无缓存时才请求网络
        if (UserPrefs.getInstance().getCarVersion() != UserPrefs.getInstance().getInt(
                CarUrls.getCarSeriesByVendorIdUrl()) || TextUtils.isEmpty(jsonString)) {
            // When the versions match and a cached copy exists, this send is skipped. handle then
            // stays null and the method returns null, but the cached copy is still parsed below.
            handle = requestManager.send(CarUrls.getCarSeriesByVendorIdUrl(), this, body, message);
        }
        if (!TextUtils.isEmpty(jsonString)) {
            parseCached((JsonObject) JsonParser.parse(jsonString), message, handle, CarUrls.getCarSeriesByVendorIdUrl());
        }
        return handle;
    }

    @Override
    protected void parseResult(JsonObject json, Result result, int action) {
        // An action code with no case here leaves result.data as it was.
        switch (action) {
            case API_GET_VENDOR_LIST:
                result.data = SeriesList.fromJson(json);
                break;
            case API_GET_BRAND_LIST:
                result.data = BrandList.fromJson(json);
                break;
        }
    }

    /**
     * parseResult tells the two requests apart only by these values, so they must stay distinct.
     */
    public final static int API_GET_VENDOR_LIST = 302;
    public final static int API_GET_BRAND_LIST = 301;

}
