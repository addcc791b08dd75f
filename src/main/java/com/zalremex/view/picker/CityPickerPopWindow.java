/*
 * A full-width popup at the bottom of the screen with two wheels: provinces from the city
 * provider, and the cities of the chosen province. show builds it with optional starting ids,
 * stores the callback and shows it. Turning the province wheel rebuilds the city wheel through
 * loadCities, and turning the city wheel records the city. The wheel listeners share
 * provinceIndex, cityIndex and the selected beans with this class.
 */
package com.zalremex.view.picker;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.zalremex.app.baseActivity.MyBaseActivity;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.view.wheel.WheelAdapter;
import com.zalremex.view.wheel.WheelView;
import com.zalremex.youhao.R;
import com.db.city.CityBean;
import com.db.city.CityDao;

import java.util.ArrayList;

public class CityPickerPopWindow extends PopupWindow implements View.OnClickListener {
	public final String tag = "com.cn.tools.popwindow.SelectBirthday";

	private MyBaseActivity activity;

	private View contentView;

	private WheelView sheng;
	private WheelView shi;

	public interface CityPickerCallback {
		void onProvinceSelected(String id, String name);

		void onCitySelected(String id, String name);

		void onSelectionCleared(String id, String name);
	}

	private CityPickerCallback callback;

	private CityBean selectedProvince, selectedCity, selectedDistrict;

	private View complete;
	private View cancel;
	private ViewFlipper flipper;

	/**
	 * s picks the starting province and s1 the starting city. If the provider returns no province
	 * list, construction stops before the wheels, the content view and the size are set up.
	 */
	private CityPickerPopWindow(MyBaseActivity activity, String s, String s1, String s2) {
		super(activity);
		this.activity = activity;

		LayoutInflater inflater = activity.getLayoutInflater();

		contentView = inflater.inflate(
				R.layout.cm_choose_city,
				null);

		flipper = new ViewFlipper(activity);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		sheng = (WheelView) contentView.findViewById(R.id.sheng);
		shi = (WheelView) contentView.findViewById(R.id.shi);
		complete = contentView.findViewById(R.id.cm_wheel_complete);
		cancel = contentView.findViewById(R.id.cm_wheel_cancel);
		complete.setOnClickListener(this);
		cancel.setOnClickListener(this);

		sheng.setCyclic(false);

		ArrayList<CityBean> cityList = CityDao.queryProvinces(activity
				.getContentResolver());

		if (cityList == null) {
			return;
		}

		ProvinceWheelListener provincial_listener = new ProvinceWheelListener(this,cityList);

		provinceIndex = findCityIndex(cityList, s);

		WheelAdapter<CityBean> sheng_adapter = new WheelAdapter<CityBean>(activity,cityList);
		sheng_adapter.setItemLayout(R.layout.cm_choose_city_text);
		sheng_adapter.setTextViewId(R.id.cm_city_text);

		sheng.setViewAdapter(sheng_adapter);
		sheng.setCurrentItem(provinceIndex);

		sheng.addChangeListener(provincial_listener);

		loadCities(cityList.get(provinceIndex), s1, s2);

		flipper.addView(contentView);
		flipper.setFlipInterval(6000 * 1000);

		setContentView(flipper);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setAnimationStyle(R.style.PopupAnimation);
		update();
	}

	int cityIndex;

	int provinceIndex;

	private CityWheelListener cityListener;

	/**
	 * Searches the list by id. It returns 0 for an empty id, a null list or no match, so a missing
	 * id selects the first entry.
	 */
	private int findCityIndex(ArrayList<CityBean> cityList, String s) {
		if (!TextUtils.isEmpty(s) && cityList != null) {
			int k = 0;
			for (k = 0; k < cityList.size(); ++k) {
				if (s.equals(cityList.get(k).id)) {
					return k;
				}
			}

		}
		return 0;
	}

	public static void show(MyBaseActivity activity, CityPickerCallback cityPickerCallback,
			String province_id, String city_id, String district_id) {
		CityPickerPopWindow cp = new CityPickerPopWindow(activity, province_id, city_id, district_id);
		cp.callback = cityPickerCallback;
		ActivityUtil.hideInputMethod(activity);
		cp.showAtLocation(activity.getRootLayout(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		flipper.startFlipping();
	}

	/**
	 * Rebinds the city wheel for the province. A city id picks the index; with a null id the
	 * previous cityIndex is kept unless it is past the end. For example, index 5 carried into a
	 * province with 3 cities resets to 0.
	 */
	final void loadCities(CityBean province, String city_id, String district_id) {
		selectedProvince = province;

		ArrayList<CityBean> cities = CityDao.queryCities(activity.getContentResolver(), province.id, true);

		// If no cities are found, one city is built from the province with an id of province id +
		// 100, so "11" becomes "111". province.id must parse as an integer.
		if (cities == null) {
			cities = new ArrayList<CityBean>();
			String no = "" + (Integer.parseInt(province.id) + 100);
			cities.add(new CityBean("" + no, "3",
					province.name, province.id, province.info, province.data, province.detail, province.extra));
		}

		CityWheelListener city_lis = new CityWheelListener(this, cities);

		if (city_id != null) {
			cityIndex = findCityIndex(cities, city_id);
		} else {
			if (cityIndex > cities.size() - 1) {
				cityIndex = 0;
			}
		}

		WheelAdapter<CityBean> shi_adapter = new WheelAdapter<CityBean>(activity, cities);
		shi_adapter.setItemLayout(R.layout.cm_choose_city_text);
		shi_adapter.setTextViewId(R.id.cm_city_text);
		shi.setViewAdapter(shi_adapter);
		shi.setCurrentItem(cityIndex);
		// The old listener is removed, so that changes are handled only against the current city
		// list.
		if (cityListener != null) {
			shi.removeChangeListener(cityListener);
		}
		cityListener = city_lis;
		shi.addChangeListener(city_lis);
		shi.setCyclic(false);

		selectCity(cities.get(cityIndex), district_id);

	}

	void selectCity(CityBean city, String district_id) {
		selectedCity = city;
	}

	@Override
	public void onClick(final View view) {
		// Complete reports the province before the city, using the beans last chosen; cancel only
		// dismisses.
		if (view == complete) {
			callback.onProvinceSelected(selectedProvince.id, selectedProvince.name);
			callback.onCitySelected(selectedCity.id, selectedCity.name);
		}

		dismiss();
	}
}
