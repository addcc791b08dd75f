/*
 * Runs the top of the home screen: a pager with a weather page at index 0 and advert pages after
 * it, plus a circle indicator. onActivityCreated sizes the pager, requests weather for the saved
 * city or a fixed default, and starts location updates. CityLocationListener and EventBus
 * CityEvents can request weather for another city, and WeatherHandler passes the reply to the
 * adapter. showAdverList fills the advert pages and starts auto scrolling through
 * AdverAutoScrollHandler.
 */
package com.zalremex.ui.main;

import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.home.AdverData;
import com.zalremex.net.request.VehicleRequest;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.storage.UserPrefs;
import com.zalremex.view.specil.CirclePageIndicator;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {
    private static final int SCAN_SPAN_MS = 5000;
    HomePagerAdapter adapter;
    /**
     * Page count including the weather page, that is, the advert count plus one.
     * AdverAutoScrollHandler wraps back to 0 once it passes adverCount - 1.
     */
    int adverCount;
    private MyFragmentActivity activity;
    private ArrayList<AdverData> adverList;
    String cityName;
    private CirclePageIndicator pageIndicator;
    private View rootView;
    ViewPager viewPager;
    LocationClient locationClient = null;
    private Handler weatherHandler = new WeatherHandler(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    /**
     * Created lazily by startAutoScroll and reused afterwards. AdverAutoScrollHandler posts its
     * next message here.
     */
    Handler scrollHandler = null;
    /**
     * The what value of every auto-scroll message. It is used to remove pending messages before a
     * new one is posted.
     */
    int scrollMessageWhat = 10000;
    private VehicleRequest weatherRequester;
    private RequestHandle weatherRequestTask;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
        this.activity = getMyActivity();
        // Paired with the unregister(this) call in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        this.weatherRequester = new VehicleRequest(this.activity);
        this.activity.keepKeyboardHidden();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.cm20_home_top_pages, viewGroup, false);
        return this.rootView;
    }

    /**
     * Only the latest weather request stays live. Any earlier task is cancelled before a new one
     * is sent to weatherHandler.
     */
    void requestWeather(String str) {
        if (this.weatherRequestTask != null) {
            this.weatherRequestTask.cancel();
        }
        this.weatherRequestTask = this.weatherRequester.requestCityWeather(this.weatherHandler, str, null);
    }

    /**
     * EventBus delivers each posted CityEvent here on the main thread. An empty city is ignored.
     */
    public void onEventMainThread(de.greenrobot.baseEvent.BaseEvent.CityEvent event) {
        String city = event.getCity();
        if (!TextUtils.isEmpty(city)) {
            requestWeather(city);
        }
    }

    public void showAdverList(ArrayList<AdverData> arrayList) {
        // A null list is ignored. adapter, viewPager and pageIndicator are created in
        // onActivityCreated, so this must run after it.
        if (arrayList != null) {
            this.adverList = arrayList;
            this.adapter.setAdverList(arrayList);
            this.adapter.notifyDataSetChanged();
            this.pageIndicator.setViewPager(this.viewPager);
            this.pageIndicator.refresh();
            // Three adverts give 4, which matches the adapter's page count of size plus one.
            this.adverCount = this.adverList.size() + 1;
            this.pageIndicator.setCount(this.adverCount);
            startAutoScroll(this.viewPager);
            this.pageIndicator.setOnPageChangeListener(this.pageChangeListener);
        }
    }

    private void startAutoScroll(ViewPager viewPager2) {
        if (this.scrollHandler == null) {
            this.scrollHandler = new AdverAutoScrollHandler(this, Looper.getMainLooper(), viewPager2);
        }
        // Removing pending messages first keeps a single timer chain, so repeated calls do not
        // make the pages turn faster.
        this.scrollHandler.removeMessages(this.scrollMessageWhat);
        this.scrollHandler.sendEmptyMessageDelayed(this.scrollMessageWhat, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        if (this.locationClient != null)
            this.locationClient.stop();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.cm20_viewPager_boot);
        this.pageIndicator = (CirclePageIndicator) this.rootView.findViewById(R.id.cm20_viewPager_ad_choose_indicator);
        this.adapter = new HomePagerAdapter(getFragmentManager());
        int screenWidth = this.activity.getScreenWidth();
        // Height is two fifths of the width from getScreenWidth(), using integer division. For example, 1080
        // gives 432.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (screenWidth * 2) / 5);
        this.viewPager.setLayoutParams(layoutParams);
        this.viewPager.setAdapter(this.adapter);
        // Only the weather page exists until showAdverList sets a larger count.
        this.pageIndicator.setCount(1);
        this.cityName = UserPrefs.getInstance().getCity();
        if (TextUtils.isEmpty(this.cityName)) {
            this.cityName = "北京";
        }
        // Weather is requested for the stored city before location starts. A later fix for a
        // different city cancels and replaces this request.
        requestWeather(this.cityName);
        this.locationClient = new LocationClient(this.activity);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setAddrType("all");
        // Updates come every 5000 ms until CityLocationListener stops the client after a non-null
        // fix. requestLocation asks for a fix right away.
        locationClientOption.setScanSpan(SCAN_SPAN_MS);
        this.locationClient.setLocOption(locationClientOption);
        this.locationClient.registerLocationListener(new CityLocationListener(this));
        this.locationClient.start();
        this.locationClient.requestLocation();
    }
}
