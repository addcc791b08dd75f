/*
 * Shows the full city list from a bundled asset, topped by three header rows, one of which reports
 * the device's current city from the Baidu location client. onActivityCreated creates the client,
 * loads and renders the file, then starts locating. LocationReceiver and CityClickListener write
 * locatedCity and locateState, which bindView reads to label the located-city row. A tapped city
 * without children is selected, while one with children goes to chosenListener.
 */
package com.zalremex.ui.city;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.baseEvent.BaseEvent;
import de.greenrobot.event.EventBus;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.weatherData.CityInfo;
import com.zalremex.basedata.weatherData.CityInfoList;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.DensityUtils;
import com.zalremex.util2.ImageLoader;
import com.zalremex.youhao.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LocatedCityFragment extends LoadingListFragment {
	/**
	 * Interval in milliseconds between location requests, passed to the client options (5
	 * seconds).
	 */
	private static final int SCAN_SPAN_MS = 5000;
	LocationClient locationClient;
	private LocationReceiver locationReceiver;
	String locatedCity = "";
	// 1 = locating, 2 = location failed, 3 = city located
	int locateState = 1;
	/**
	 * Set through removeItem by the picker. A tap on a city with children calls it without a null
	 * check, so it must be set first.
	 */
	CityChosenListener chosenListener;
	private CityInfoList cityData;
	private OnClickListener clickListener = new CityClickListener(this);
	
	public static LocatedCityFragment newInstance(){
		return new LocatedCityFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}
	
	public void removeItem(CityChosenListener chosenListener2) {
		chosenListener = chosenListener2;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The client is created before onRefresh and startLocation, since startLocation uses it;
		// reload taps are only possible once rows are bound.
		locationClient = new LocationClient(activity);
		ListView listView = getListView();
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_d8d8d8_color)));
		listView.setDividerHeight(DensityUtils.dp2px(1.0F,activity));
		
		this.disableRefresh();
		onRefresh();
		
		startLocation();
	}

	@Override
	public void onDestroyView() {
		// The client can still be null if the view is destroyed before onActivityCreated ran.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroyView();
	}

	/**
	 * Runs on first attach and again on every reload tap. Each call replaces the previous
	 * LocationReceiver on the client.
	 */
	final void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// With a scan span set, the client keeps delivering fixes; LocationReceiver stops it after
		// the first non-null one.
		option.setScanSpan(SCAN_SPAN_MS);
		locationClient.setLocOption(option);
		// Unregistering the old receiver keeps a reload from leaving two receivers that update the
		// same state.
		if (locationReceiver != null) {
			locationClient.unregisterLocationListener(locationReceiver);
		}
		locationReceiver = new LocationReceiver(this);
		locationClient.registerLocationListener(locationReceiver);
		locationClient.start();
		locationClient.requestLocation();
	}
	
	private void loadCityFile() {
		CityInfoList list = new CityInfoList();
		InputStream assetsOpen = null;
		try {
			// Reads the whole asset named city and decodes the bytes with the platform default
			// charset before parsing.
			assetsOpen = activity.getAssets().open("city");
			byte[] readStream = ImageLoader.readStream(assetsOpen);
			// A root that is not a JSON object throws ClassCastException, which this method does
			// not catch.
			JsonObject obj = (JsonObject) JsonParser.parse(new String(readStream));
			CityInfoList parseList = CityInfoList.parseList(obj );
			
			renderCityData(parseList);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (assetsOpen != null) {
				try {
					assetsOpen.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	private void renderCityData(CityInfoList cityData2) {
		releaseListView();
		// A missing list, or one without items, shows the empty state instead of the headers.
		if(cityData2 == null||cityData2.items == null){
			showEmpty();
		}else{
			// Example: a file with 30 cities gives 33 rows, with the cities starting at the fourth
			// row.
			CityInfoList cityList = new CityInfoList();
			// three header rows: location title, located city, all-cities title
			for (int i = 1; i < 4; i++) {
				CityInfo info = new CityInfo();
				// bindView treats sortIndex 1, 2 and 3 as header rows, so file entries must not
				// use those values.
				info.sortIndex = i;
				cityList.addItem(info);
			}
			
			cityList.items.addAll(cityData2.items);
			cityData = cityList;
			setItems(cityData.items);
		}
	}
	
	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh() {
		loadCityFile();
	}

	@Override
	public boolean canLoadMore() {
		return true;
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		return new LocatedCityAdapter();
	}
	
	/**
	 * Fills the shared row layout like the sub-city adapter, but picks which part to show from
	 * sortIndex.
	 */
	private class LocatedCityAdapter extends BaseListItemHolder<CityInfo> {

		private View typeView;
		private View locationView;
		private View cityView;
		private TextView nameText;
		private TextView typeNameText;
		private TextView locationCityText;
		private View reloadButton;
		private View rightArrow;
		@Override
		public void bindView(CityInfo info, int position, View view) {
			// All parts start hidden, so only the part chosen below is visible.
			typeView.setVisibility(View.GONE);
			locationView.setVisibility(View.GONE);
			cityView.setVisibility(View.GONE);

			if(info.sortIndex == 1){
				typeView.setVisibility(View.VISIBLE);
				typeNameText.setText("定位城市");
			}else if(info.sortIndex == 2){
				locationView.setVisibility(View.VISIBLE);
				reloadButton.setOnClickListener(clickListener);
				locationCityText.setOnClickListener(clickListener);
				// State 1 shows the locating text, 3 shows the located city, and any other value
				// shows the location-error text.
				if(locateState == 1){
					locationCityText.setText(LocatedCityFragment.this.activity.getResources().getString(R.string.cm20_city_locationing));
				}else if(locateState == 3){
					locationCityText.setText(locatedCity);
				}else{
					locationCityText.setText(LocatedCityFragment.this.activity.getResources().getString(R.string.cm20_city_locationerror));
				}
			}else if(info.sortIndex == 3){
				typeView.setVisibility(View.VISIBLE);
				typeNameText.setText("全部城市");
			}else{
				cityView.setVisibility(View.VISIBLE);
				nameText.setText(info.cityName);
				
				if(info.children == null || info.children.size()==0){
					rightArrow.setVisibility(View.GONE);
				}else{
					rightArrow.setVisibility(View.VISIBLE);
				}
				// The click listener reads the CityInfo back from this tag to decide between
				// selecting it and forwarding its children.
				cityView.setOnClickListener(clickListener);
				cityView.setTag(info);
			}
		}

		@Override
		public View createView(ViewGroup parent, int position) {
			View view = LayoutInflater.from(LocatedCityFragment.this.activity).inflate(R.layout.cm20_city_item, parent, false);
			bindViews(view);
			return view;
		}

		private void bindViews(View view) {
			typeView = view.findViewById(R.id.cm20_city_type);
			locationView = view.findViewById(R.id.cm20_city_location);
			cityView = view.findViewById(R.id.cm20_city);
			
			nameText = (TextView) view.findViewById(R.id.cm20_city_item_name);
			typeNameText = (TextView) view.findViewById(R.id.cm20_city_type_name);
			locationCityText = (TextView) view.findViewById(R.id.cm20_city_location_city);
			reloadButton = view.findViewById(R.id.cm20_city_location_reload);
			rightArrow = view.findViewById(R.id.cm20_city_right);
		}

	}

	void selectCity(String cityName){
		UserPrefs.getInstance().setCity(cityName);
		EventBus.getDefault().post(new BaseEvent.CityEvent(cityName));
		activity.finish();
	}
	/**
	 * Receives the children of a tapped city that has any; the picker forwards them to its
	 * sub-city tab.
	 */
	public static interface CityChosenListener{
		void onCitiesChosen(ArrayList<CityInfo> cities);
	}

}
