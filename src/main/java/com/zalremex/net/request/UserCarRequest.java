/*
 * Sends user, login and car requests and parses their replies. Each send method builds a UTF-8
 * form with ParamSigner or a multipart body and wraps the caller's handler and tag in a Callback
 * on PadMessage.extra. It then posts through requestManager with this object as the reply target.
 * BaseRequest validates the reply and calls parseResult with the message code. fetchCars can
 * answer from the local car database without a request, and the car-list reply is written back to
 * that database and to UserPrefs.
 */
package com.zalremex.net.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.util.json.JsonObject;
import com.zalremex.storage.UserPrefs;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.basedata.mycar.CarBeanList;
import com.zalremex.basedata.usercenter.LoginResult;
import com.zalremex.basedata.usercenter.UserInfoData;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.CarInfo;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request2.MultipartEntity;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.UserUrls;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class UserCarRequest extends BaseRequest {

	public UserCarRequest(ActivityContext activity) {
		super(activity);
	}

	public UserCarRequest(ExpenseSource requestManager) {
		super(requestManager);
	}

	/** 获取用户信息 */
	public RequestHandle fetchUserInfo(Handler handler, Object tag) {
		byte[] form = null;
		try {
			// UTF-8 is required on every Java platform, so this catch does not fire in practice;
			// the same holds in the methods below.
			form = ParamSigner.buildForm(null,null).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage pm = new PadMessage(MSG_GET_USER_INFO);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(UserUrls.getUserInfoUrl(), this, form, pm);
	}

	/** 设置用户信息 */
	public RequestHandle updateUserInfo(Handler handler, Object tag, UserInfoData user) {
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		// The loop below sends whatever pairs the two lists hold after buildDigest returns,
		// followed by the digest under "digest".
		String sign = ParamSigner.buildDigest(keys, values);

		String encode = "UTF-8";
		// Needs activity, which is null on an instance built from an ExpenseSource.
		MultipartEntity multipartEntity = MultipartEntity.create(encode, activity.getActivity());
		for (int i = 0; i < keys.size(); i++) {
			multipartEntity.addPart(keys.get(i), values.get(i));
		}
		multipartEntity.addPart("digest", sign);

		// The picture is attached only when a local path is given; the text fields are added every
		// time.
		if (!TextUtils.isEmpty(user.avatar)) {
			multipartEntity.addFile("picurl", user.avatar, "image/jpg", null);
		}
		multipartEntity.addPart("nick_name", user.nickName);
		multipartEntity.addPart("name", user.name);
		multipartEntity.addPart("sex", user.sex);
		multipartEntity.addPart("birthday", user.birthday);
		multipartEntity.addPart("city", user.city);
		multipartEntity.finish();

		PadMessage pm = new PadMessage(MSG_SET_USER_INFO);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postMultipart(UserUrls.setUserInfoUrl(), this,multipartEntity, pm);
	}

	/** 用户通过验证码登录 */
	public RequestHandle verifyPhoneCaptcha(String num, String code,
			Handler handler, Object tag) {
		byte[] form = null;
		try {
			// Field names and values are parallel arrays: position i of one pairs with position i
			// of the other.
			form = ParamSigner.buildForm(new String[] { "phone", "captcha" },new String[] { num, code }).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage pm = new PadMessage(MSG_CAPTCHA_LOGIN);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(UserUrls.loginUrl(), this, form, pm);
	}

	/** 设置页面退出登录 */
	public RequestHandle fetchSettings(Handler handler, Object tag) {
		byte[] form = null;
		try {
			form = ParamSigner.buildForm(null,null).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Despite the method name, this posts to the logout URL with MSG_LOGOUT.
		PadMessage pm = new PadMessage(MSG_LOGOUT);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(UserUrls.logoutUrl(), this, form, pm);
	}

	/** 添加车辆 */
	public RequestHandle addCar(Handler handler, Object tag, CarBean car) {
		byte[] form = null;
		try {
			// clientNeedsUpdate becomes "1" only if the local database returns an item for "0".
			// Any database error keeps "0", and the car is still sent.
			String clientNeedsUpdate = "0";
			try {
				CarDataManager mgr = new CarDataManager(MyApplication.getInstance());
				if(mgr.getCarFeeNewItem("0") != null){
					clientNeedsUpdate = "1";
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The 15 names and 15 values line up by position, so a new field must go at the same
			// index in both arrays. Numeric fields are turned into text with + "".
			form = ParamSigner.buildForm(
					new String[] { "car_id",// 车辆id
							"brand_id",// 品牌id
							"series_id",// 车系id
							"series_name",// 车系名称
							"cartype_id",// 车型id
							"cartype_name",// 车型名称
							"series_pic",// 车系图片
							"brand_pic",// 品牌图标
							"buy_date",// 购车日期
							"car_no",// 车牌号码
							"tankage",// 车辆排量
							"is_new",
							"is_default",// 是否是默认车辆
							"engine",// 发动机号
							"clientNeedsUpdate",
							},
					new String[] { car.carId,
							car.brandId,
							car.seriesId,
							car.seriesName,
							car.carTypeId,
							car.carTypeName,
							car.seriesPic,
							car.brandPic,
							car.buyDate,
							car.carNo,
							car.tankage + "",
							car.isNew,
							car.isDefault + "",
							car.engine,
							clientNeedsUpdate,
							}).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage pm = new PadMessage(MSG_ADD_CAR);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(UserUrls.addCarUrl(), this, form, pm);
	}

	/** 删除车辆 */
	public RequestHandle delCar(Handler handler, Object tag, String carId) {
		byte[] form = null;
		try {
			// The sid sent here is read from UserPrefs, not from ParamSigner.
			form = ParamSigner.buildForm(
					new String[] { "car_id", "sid" },
					new String[] { carId,
							UserPrefs.getInstance().getSidmEditor() })
					.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage pm = new PadMessage(MSG_DELETE_CAR);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(UserUrls.delCarUrl(), this, form, pm);
	}

	/** 批量同步，增量更新车辆信息 */
	public RequestHandle syncCars(Handler handler, Object tag, ArrayList<CarBean> cars) {
		// Returns null without sending when the session has expired or the list is null or empty,
		// so callers must handle a null handle.
		if (ParamSigner.getInstance().isSessionExpired() || cars == null || cars.size() < 1) {
			return null;
		}
		byte[] form = null;
		try {
			// The whole list travels as one JSON string in the car_list field.
			String carsJson = CarBean.toMapList(cars).toJsonString();

			form = ParamSigner.buildForm(new String[] { "car_list" },
					new String[] { carsJson }).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage pm = new PadMessage(MSG_SYNC_CARS);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(UserUrls.synCarUrl(), this, form, pm);
	}

	/**
	 * 用户登录后获取用户车辆信息。
	 * fromServer = false时查询本地数据库获取我的车辆信息，读取失败时再请求服务器；
	 * fromServer = true时直接请求服务器获取。
	 */
	public RequestHandle fetchCars(final Handler handler, Object tag, boolean fromServer) {
		// A missing handler cancels the call, since both the local path and the server path report
		// only through it.
		if(ParamSigner.getInstance().isSessionExpired() || handler == null){
			return null;
		}
		// On the local path a RESULT_OK message is sent at once, and null is returned because no
		// network task exists. An empty table still succeeds with an empty list; only a thrown
		// exception falls through to the server request.
		if(!fromServer){
			try {
				CarDataManager mgr = new CarDataManager(MyApplication.getInstance());
				List<CarInfo> carInfos = mgr.getAllCars();
				ArrayList<CarBean> carBeans = new ArrayList<CarBean>();
				for (CarInfo car : carInfos) {
					carBeans.add(mgr.toCarBean(car));
				}
				Result resultData = new Result();
				CarBeanList carBeanList = new CarBeanList();
				carBeanList.items = carBeans;

				resultData.data = carBeanList;
				resultData.tag = tag;

				Message msg = Message.obtain();
				msg.what = MSG_FETCH_CARS;
				msg.obj = resultData;
				msg.arg2 = RESULT_OK;

				handler.sendMessage(msg);
				return null;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		byte[] form = null;
		try {
			form = ParamSigner.buildForm(null, null).getBytes("UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		PadMessage pm = new PadMessage(MSG_FETCH_CARS);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;

		return requestManager.postForm(UserUrls.getMyCarUrl(), this, form, pm);
	}

	@Override
	protected void parseResult(JsonObject data, Result result, int messageWhat) {
		switch (messageWhat) {

		case MSG_GET_USER_INFO:// 获取用户信息
			result.data = UserInfoData.fromMap(data);
			break;

		case MSG_CAPTCHA_LOGIN:// 用户通过验证码登录
			result.data = LoginResult.parse(data);
			break;

		case MSG_LOGOUT:// 设置页面退出登录
			// The reply's result number is cast to int and stored boxed in result.data.
			result.data = (int) data.getNumber("result");
			break;

		case MSG_ADD_CAR:// 添加车辆
			result.data = data.getString("car_id");
			break;

		case MSG_SYNC_CARS:// 批量同步，增量更新车辆信息
			result.data = (int) data.getNumber("result");
			break;

		case MSG_FETCH_CARS:// 用户登录后获取用户车辆信息
			try {
				// Car fees are refreshed first. Then every car in the reply is rewritten to the
				// database with exactly one default, the one at the index from
				// findDefaultCarIndex, and that car's details are also saved to UserPrefs. For
				// example, flags 0,1,0 keep car 1 as default and clear the others.
				CarDataManager mgr = new CarDataManager(MyApplication.getInstance());
				CarBeanList carBeanList = CarBeanList.fromMap(data);
				mgr.refreshCarFees();
				int index = 0;
				List<CarBean> cars = carBeanList.items;
				if(cars != null && cars.size()>0){
					index = findDefaultCarIndex(cars);
					for(int i =0;i<cars.size();i++){
						CarBean car = cars.get(i);
						if (i == index) {
							car.isDefault = 1;
							UserPrefs.getInstance().saveCarInfo(car.carId,
									car.seriesName, car.carNo,car.seriesPic,car.tankage, car.carTypeId);
						} else {
							car.isDefault = 0;
						}
						mgr.updateCar(mgr.toCar(car));
					}
				}
				
				
				result.data = carBeanList;
			} catch (Throwable e) {
				// Any failure is printed and leaves result.data null, and handleResult still
				// reports RESULT_OK.
				e.printStackTrace();
			}
			break;

		case MSG_SET_USER_INFO:// 设置用户信息
			result.data = (int) data.getNumber("result");
			break;

		case MSG_DELETE_CAR:// 删除车辆

			result.data = data.getString("car_id");
			break;
		}
	}
	/**
	 * Returns the index of the last car flagged 1, or 0 when none is flagged; flags 1,0,1 give 2,
	 * and 0,0 give 0.
	 */
	private int findDefaultCarIndex(List<CarBean> cars){
		int index = 0;
		for(int i =0;i < cars.size();i++){
			if(cars.get(i).isDefault == 1){
				index = i;
			}
		}
		return index;
	}
}
