/*
 * Delivers the brand list result to CarBrandFragment. arg2 holds the result code and obj holds a
 * BaseRequest.Result; its data is a message string for either failure code and a BrandList on
 * success. completeRefresh runs whatever the code, including unknown ones.
 */
package com.zalremex.ui.carselect;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.brand.BrandList;
import com.zalremex.net.request.BaseRequest;

class BrandLoadHandler extends Handler {
	final CarBrandFragment fragment;
	BrandLoadHandler(CarBrandFragment context) {
		fragment = context;
	}
	@Override
	public void handleMessage(Message msg)
	{
	    BaseRequest.Result result = (BaseRequest.Result) msg.obj;
	    switch (msg.arg2)
	    {
	    case BaseRequest.RESULT_FAIL_TOAST:
	    case BaseRequest.RESULT_FAIL:
	        String message = (String) result.data;
	        fragment.showMessage(message);
	        break;
	    case BaseRequest.RESULT_OK:
	        BrandList data = (BrandList) result.data;
	        fragment.showBrands(data);
	        break;
	    default:
	        break;
	    }
	    
	    fragment.completeRefresh();//完成刷新
	}
	
}
