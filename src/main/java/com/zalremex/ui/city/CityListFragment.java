/*
 * Shows one level of sub-cities handed in by the picker and saves the tapped city as the user's
 * choice. The picker calls setCities before showing this fragment. The list renders in
 * onActivityCreated on first add and again in onHiddenChanged each time the fragment is shown, so
 * a reused instance displays the newly set list. A tap stores the city name in UserPrefs, posts a
 * CityEvent on the default EventBus and finishes the activity.
 */
package com.zalremex.ui.city;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.baseEvent.BaseEvent;
import de.greenrobot.event.EventBus;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.weatherData.CityInfo;
import com.zalremex.basedata.weatherData.CityInfoList;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.DensityUtils;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class CityListFragment extends LoadingListFragment {
	private CityInfoList cityData;
	
	public static CityListFragment newInstance(){
		return new CityListFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}
	
	/**
	 * Set by the picker before each show; while it is null, nothing is rendered.
	 */
	ArrayList<CityInfo> cities;
	public void setCities(ArrayList<CityInfo> cities2) {
		cities = cities2;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView listView = getListView();
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_d8d8d8_color)));
		listView.setDividerHeight(DensityUtils.dp2px(1.0F,activity));
		
		// Pull-to-refresh is turned off, and onRefresh is called directly to render whatever
		// cities are already set.
		this.disableRefresh();
		onRefresh();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The same instance is shown again with new children, so rendering on each unhide picks up
		// the latest setCities value.
		if(!hidden){
			onRefresh();
		}
	}
	
	private void renderCities(ArrayList<CityInfo> list){
		releaseListView();
		if(list == null){
			showEmpty();
		}else{
			setItems(list);
		}
	}
	
	/**
	 * Stores the choice, broadcasts it, then closes the hosting activity, which ends the picker.
	 */
	private void selectCity(String cityName){
		UserPrefs.getInstance().setCity(cityName);
		EventBus.getDefault().post(new BaseEvent.CityEvent(cityName));
		activity.finish();
	}
	
	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		// Any tapped row selects its city by name, whether or not it has children.
		CityInfo info = (CityInfo) getItemAt(position);
		if(info != null){
			selectCity(info.cityName);
		}
	}

	@Override
	public void onRefresh() {
		if(cities!=null)
			renderCities(cities);
	}

	@Override
	public boolean canLoadMore() {
		return true;
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		return new CityListAdapter();
	}
	
	/**
	 * Fills the shared city row layout. The fields hold the sub-views of the row last inflated by
	 * createView, and bindView writes through them.
	 */
	private class CityListAdapter extends BaseListItemHolder<CityInfo> {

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
			// The row layout also carries header and location parts; only the city part is shown
			// in this list.
			typeView.setVisibility(View.GONE);
			locationView.setVisibility(View.GONE);
			cityView.setVisibility(View.VISIBLE);
			
			nameText.setText(info.cityName);
			
			// The arrow shows only for cities with at least one child.
			if(info.children == null || info.children.size()==0){
				rightArrow.setVisibility(View.GONE);
			}else{
				rightArrow.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public View createView(ViewGroup parent, int position) {
			View view = LayoutInflater.from(CityListFragment.this.activity).inflate(R.layout.cm20_city_item, parent, false);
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
}
