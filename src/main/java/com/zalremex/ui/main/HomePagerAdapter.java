/*
 * Supplies the home pager's pages: page 0 is a weather fragment and page i is the advert at index
 * i - 1. The count is therefore the advert count plus one, and it is 1 before any list is set.
 * Weather data is kept, so a weather page that getItem creates later is filled as well.
 */
package com.zalremex.ui.main;

import android.mysupport.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.home.AdverData;
import com.zalremex.basedata.weatherData.WeatherItemData;
import com.zalremex.basedata.weatherData.WeatherItemDataList;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<AdverData> adverList;
    private int pageCount = 1;
    private WeatherItemDataList weatherData;
    private WeatherFragment weatherFragment = new WeatherFragment();

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setAdverList(ArrayList<AdverData> advers) {
        this.adverList = advers;
        this.pageCount = advers.size() + 1;
    }

    public void setWeatherData(WeatherItemDataList weatherDatas) {
        if (weatherDatas != null) {
            this.weatherData = weatherDatas;
            // Only items.get(0) is used, and an empty items list throws IndexOutOfBoundsException.
            WeatherItemData todayWeatherFragment = weatherDatas.items.get(0);
            this.weatherFragment.setWeather(todayWeatherFragment);
        }
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment;
        if (i == 0) {
            // A fresh fragment replaces the stored one, so later setWeatherData calls update the
            // page that getItem created most recently.
            this.weatherFragment = WeatherFragment.newInstance();
            if (this.weatherData != null) {
                this.weatherFragment.setWeather(this.weatherData.items.get(0));
            }
            fragment = this.weatherFragment;
        } else {
            fragment = AdverFragment.newInstance(this.adverList.get(i - 1));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return null;
    }
}
