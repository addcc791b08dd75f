/*
 * Handles request results posted to the fragment: msg.what is the request tag, msg.arg2 the
 * outcome, and msg.obj a BaseRequest.Result. A failed car fetch shows the message and applies an
 * empty list, so applyCarData falls back to local cars; a successful fetch applies the returned
 * list. Other arg2 values do nothing, and completeRefresh runs after every message.
 */
package com.zalremex.ui.carbarn;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.mycar.CarBeanList;
import com.zalremex.net.request.BaseRequest;

/**
 * 车库请求结果处理
 *
 */
class CarBarnHandler extends Handler
{

    final CarBarnFragment carBarn;

    CarBarnHandler(CarBarnFragment f)
    {
        carBarn = f;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int tag = msg.what;
        BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        switch (msg.arg2)
        {
            case BaseRequest.RESULT_FAIL_TOAST:
            case BaseRequest.RESULT_FAIL:
            {
                carBarn.showMessage((String) result.data);
                if (tag == BaseRequest.MSG_FETCH_CARS)
                {
                    carBarn.applyCarData(new CarBeanList());
                }
            }
                break;
            case BaseRequest.RESULT_OK:
            {
                if (tag == 306)
                {
                    ((Integer) result.data).intValue();
                }
                else if (tag == BaseRequest.MSG_FETCH_CARS)
                {
                    CarBeanList carData = (CarBeanList) result.data;
                    carBarn.applyCarData(carData);
                }
            }
                break;
        }

        carBarn.completeRefresh();
    }
}
