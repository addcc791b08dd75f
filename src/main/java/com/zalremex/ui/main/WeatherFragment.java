/*
 * Renders one day's weather on the first home pager page: the date, an icon, the description, the
 * temperature range, the car wash index, the city and an optional restriction row. Tapping the
 * weather area opens the city screen through WeatherClickListener. Text views are looked up from
 * rootView on each bind. Only the icon view is held in a field, and onActivityCreated stores it.
 */
package com.zalremex.ui.main;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.weatherData.WeatherItemData;
import com.zalremex.youhao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Weather page. Data may arrive before or after the view exists. Both setWeather and onActivityCreated
 * call bindWeather, and whichever runs later fills the view.
 */
public class WeatherFragment extends BaseFragment {
    /**
     * Set in onCreate. WeatherClickListener passes it to CommActivity.
     */
    MyFragmentActivity activity;
    private View rootView;
    /**
     * Assigned in onActivityCreated. setWeatherIcon draws into it.
     */
    private ImageView weatherIcon;
    /**
     * The latest item from setWeather. While it is null, bindWeather draws nothing.
     */
    private WeatherItemData weather;

    private void bindWeather() {
        if (this.rootView != null && this.weather != null) {
            // Views are looked up on every bind, so this works with whatever rootView onCreateView
            // inflated.
            TextView weatherText = (TextView) this.rootView.findViewById(R.id.cm20_home_weather);
            TextView temperatureText = (TextView) this.rootView.findViewById(R.id.cm20_home_weather_temperature);
            TextView carWashText = (TextView) this.rootView.findViewById(R.id.cm20_home_weather_clearcar);
            TextView cityText = (TextView) this.rootView.findViewById(R.id.cm20_home_weather_city);
            View restrictionRow = this.rootView.findViewById(R.id.cm20_home_weather_xianxing);
            TextView restrictionText = (TextView) this.rootView.findViewById(R.id.cm20_home_weather_xianxing_value);
            updateDate();
            setWeatherIcon(this.weather.iconCode, this.weatherIcon);
            weatherText.setText(this.weather.weatherText);
            // Shows the minimum first, then the maximum. For example, 3 and 12 give "3°~12°".
            temperatureText.setText(this.weather.minTemperature + "°~" + this.weather.maxTemperature + "°");
            carWashText.setText(this.weather.carWashIndex);
            cityText.setText(this.weather.city);
            // An empty or null restriction hides the row but keeps its space (INVISIBLE, not
            // GONE). Otherwise the row is shown and filled, so a later bind can undo an earlier
            // hide.
            if (TextUtils.isEmpty(this.weather.restriction)) {
                restrictionRow.setVisibility(View.INVISIBLE);
                return;
            }
            restrictionRow.setVisibility(View.VISIBLE);
            restrictionText.setText(this.weather.restriction);
        }
    }

    private void updateDate() {
        // Uses the device clock at call time, formatted as month/day followed by the abbreviated
        // weekday in the default locale.
        if (this.rootView != null) {
            ((TextView) this.rootView.findViewById(R.id.cm20_home_weather_date)).setText(new SimpleDateFormat("MM/dd E").format(new Date()));
        }
    }

    /**
     * Maps the code to the drawable named by its two-digit number. Codes 0 to 10, 13 to 20 and 29
     * to 36 have their own icon. Every other code, including 11, 12, 21 to 28 and negative values,
     * falls back to d44.
     */
    private void setWeatherIcon(int iconCode, ImageView imageView) {
        int iconRes;
        switch (iconCode) {
            case 0:
                iconRes = R.drawable.d00;
                break;
            case 1:
                iconRes = R.drawable.d01;
                break;
            case 2:
                iconRes = R.drawable.d02;
                break;
            case 3:
                iconRes = R.drawable.d03;
                break;
            case 4:
                iconRes = R.drawable.d04;
                break;
            case 5:
                iconRes = R.drawable.d05;
                break;
            case 6:
                iconRes = R.drawable.d06;
                break;
            case 7:
                iconRes = R.drawable.d07;
                break;
            case 8:
                iconRes = R.drawable.d08;
                break;
            case 9:
                iconRes = R.drawable.d09;
                break;
            case 10:
                iconRes = R.drawable.d10;
                break;
            case 13:
                iconRes = R.drawable.d13;
                break;
            case 14:
                iconRes = R.drawable.d14;
                break;
            case 15:
                iconRes = R.drawable.d15;
                break;
            case 16:
                iconRes = R.drawable.d16;
                break;
            case 17:
                iconRes = R.drawable.d17;
                break;
            case 18:
                iconRes = R.drawable.d18;
                break;
            case 19:
                iconRes = R.drawable.d19;
                break;
            case 20:
                iconRes = R.drawable.d20;
                break;
            case 29:
                iconRes = R.drawable.d29;
                break;
            case 30:
                iconRes = R.drawable.d30;
                break;
            case 31:
                iconRes = R.drawable.d31;
                break;
            case 32:
                iconRes = R.drawable.d32;
                break;
            case 33:
                iconRes = R.drawable.d33;
                break;
            case 34:
                iconRes = R.drawable.d34;
                break;
            case 35:
                iconRes = R.drawable.d35;
                break;
            case 36:
                iconRes = R.drawable.d36;
                break;
            default:
                iconRes = R.drawable.d44;
                break;
        }
        imageView.setImageResource(iconRes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static WeatherFragment newInstance() {
        return new WeatherFragment();
    }

    /**
     * HomePagerAdapter calls this with the first forecast item. Each call replaces the previous
     * item and redraws if the view already exists.
     */
    public void setWeather(WeatherItemData weatherItemData) {
        this.weather = weatherItemData;
        bindWeather();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.cm20_home_page_item_weather, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The listener sits on the cm20_home_weather_ll view, so a tap anywhere in it opens the
        // city screen.
        this.rootView.findViewById(R.id.cm20_home_weather_ll).setOnClickListener(new WeatherClickListener(this));
        this.weatherIcon = (ImageView) this.rootView.findViewById(R.id.cm20_home_weather_image);
        // Called even without data so the date shows at once. bindWeather sets the date again once
        // data exists.
        updateDate();
        bindWeather();
    }
}
