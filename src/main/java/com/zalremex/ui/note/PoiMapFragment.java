/*
 * Shows a Baidu map of nearby places and lets the user pick one, returning its name to the calling
 * activity as the "address" result. The int "type" argument picks the title, hint and info texts,
 * and for some types the search keyword. After setup in onActivityCreated, the first location fix
 * recentres the map. Each finished pan or zoom to a new status runs a nearby search around the map
 * centre, and each non-empty result rebuilds both the list and the markers. Tapping a marker loads
 * its detail into a panel; a list row, that panel or the header button ends the page with a
 * result.
 */
package com.zalremex.ui.note;

import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.app.baseGridFragment.BaseListAdapter;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.basedata.d.PoiItem;
import com.zalremex.basedata.d.PoiList;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.util.navigation.AdverNavigator;
import com.zalremex.view.listview.MyListView;
import com.zalremex.youhao.R;

import java.text.DecimalFormat;
import java.util.List;

public class PoiMapFragment extends BaseFragment {

	/**
	 * Arguments are read in onCreate, where the int under "type" picks the page variant.
	 */
	public static PoiMapFragment newInstance(Bundle bundle) {
		PoiMapFragment fragment = new PoiMapFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private int pageType;
	/**
	 * Keyword for every nearby search. It starts empty, setPageType replaces it for types 1 and 3,
	 * and each user search replaces it again.
	 */
	private String keyword = "";
	/**
	 * Radius for nearby searches: 5 * 1000 = 5000 metres.
	 */
	private int searchRadius = 5 * 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialised here, before onCreateView inflates the layout holding the
		// MapView.
		SDKInitializer.initialize(MyApplication.getInstance());
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments pageType stays 0, which setPageType handles in its default branch.
			pageType = bundle.getInt("type", 0);
		}
	}

	/**
	 * Chosen by setPageType and shown by setupHeader.
	 */
	private int titleRes;
	private String hintText;
	private String infoText;
	private PageViewManager viewHelper;
	private View contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The map layout is inflated into the page manager's content group and attached there. The
		// fragment returns the manager's root, which also carries the title bar.
		viewHelper = PageViewManager.create(getMyActivity(), inflater, container);
		contentView = inflater.inflate(R.layout.cm20_baidu_map,
				viewHelper.getContentGroup(), true);
		return viewHelper.getRootView();
	}

	private MapView mapView;
	private TextView titleView;
	private TextView poiNameView;
	private TextView poiDistanceView;
	private RatingBar ratingBar;
	private View detailView;
	private View msgAreaView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The texts chosen here are applied by setupHeader at the end of this method, once
		// titleView and searchEdit exist.
		setPageType(pageType);
		mapView = (MapView) contentView.findViewById(R.id.bmapView);
		mapView.showZoomControls(false);
		titleView = (TextView) contentView.findViewById(R.id.cm12_list_title);
		poiNameView = (TextView) contentView.findViewById(R.id.poi_name);
		poiDistanceView = (TextView) contentView
				.findViewById(R.id.poi_distance);
		ratingBar = (RatingBar) contentView.findViewById(R.id.poi_ratingBar);
		detailView = contentView.findViewById(R.id.poi_detail);
		msgAreaView = contentView.findViewById(R.id.msg_area);
		// mapView must be found before initAll, which builds baiduMap from it.
		poiMsgView = contentView.findViewById(R.id.bmapPoiMsg);
		initAll();
		// The icons are only read when a search result arrives, which happens after this method
		// returns.
		normalIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.cm10_poi_icon);
		selectedIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.cm10_poi_sel_icon);
		searchEdit = (EditText) contentView.findViewById(R.id.cm_search_editview);
		searchEdit.setOnEditorActionListener(editorListener);
		poiListView = (MyListView) contentView.findViewById(R.id.poi_list);
		// Each row comes from the fragment's PoiViewHolder through PoiAdapterListener.
		poiAdapter = new BaseListAdapter(poiListView, new PoiAdapterListener(this));
		poiListView.setAdapter(poiAdapter);
		// firstLocation here is the fragment field, still at its initial true, so the header gets
		// its right-hand button.
		setupHeader(titleRes, infoText, hintText, firstLocation);
		activity.keepKeyboardHidden();
	}

	/**
	 * Typed view over a Bundle holding a place's name, address, phone and uid. The four-argument
	 * form builds the Bundle stored as a marker's extra info. The Bundle form wraps that extra
	 * info again when the marker is tapped, so its uid can drive a detail search.
	 */
	class PoiBundle {
		private static final String KEY_NAME = "name";
		private static final String KEY_ADDRESS = "address";
		private static final String KEY_PHONE = "phone";
		private static final String KEY_UID = "uid";
		private Bundle bundle = null;

		PoiBundle(Bundle bundle) {
			this.bundle = bundle;
		}

		/**
		 * Argument order is name, phone, address, uid.
		 */
		PoiBundle(String name, String phone, String addr, String uid) {
			bundle = new Bundle();
			bundle.putString(KEY_NAME, name);
			bundle.putString(KEY_PHONE, phone);
			bundle.putString(KEY_ADDRESS, addr);
			bundle.putString(KEY_UID, uid);
		}

		String getName() {
			return bundle.getString(KEY_NAME);
		}

		String getPhone() {
			return bundle.getString(KEY_PHONE);
		}

		String getAddress() {
			return bundle.getString(KEY_ADDRESS);
		}

		String getUid() {
			return bundle.getString(KEY_UID);
		}

		Bundle getBundle() {
			return bundle;
		}
	}
	

	/**
	 * Package-private so the search listeners can read the typed text.
	 */
	EditText searchEdit;
	private MyListView poiListView;
	/**
	 * Created on the first non-empty result and then cleared in place; the adapter is handed its
	 * items list.
	 */
	private PoiList poiDataList;
	
	/**
	 * Both listeners receive this fragment and call back into its package-private members.
	 */
	private TextView.OnEditorActionListener editorListener = new SearchEditorListener(
			this);
	private View.OnClickListener clickListener = new PoiItemClickListener(this);

	private BaseListAdapter poiAdapter;

	/**
	 * The list is emptied at once and the new results refill it. The keyword is stored so that
	 * later searches triggered by map moves use it too. The null check covers a search before the
	 * first result, when poiDataList does not exist yet.
	 */
	void search(String keyword) {
		this.keyword = keyword;
		if (poiDataList != null && poiAdapter != null) {
			poiDataList.items.clear();
			poiAdapter.setItems(poiDataList.items);
			poiAdapter.notifyDataSetChanged();
		}
		// The centre comes from the last finished map status change, or from the current map
		// status when none has finished yet.
		MapStatus lastStatus = mapStatusListener.getLastStatus();
		LatLng lastCenter = (lastStatus != null ? lastStatus : baiduMap.getMapStatus()).target;
		searchNearby(lastCenter);
	}

	/**
	 * Types 1 and 3 also set the search keyword; all other types keep the current one. Type 4, 0
	 * and any unlisted value get the same strings as type 12.
	 */
	private void setPageType(int pageType) {
		if (pageType == 1) {
			titleRes = R.string.cm20_map_consumption_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_consumption_hint);
			infoText = activity.getResources()
					.getString(R.string.cm20_map_consumption_info);
			keyword = activity.getResources().getString(
					R.string.cm20_map_consumption_searchName);
		} else if (pageType == 2) {
			titleRes = R.string.cm20_map_car_wash_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_car_wash_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else if (pageType == 3) {
			titleRes = R.string.cm20_map_maintenance_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_maintenance_hint);
			infoText = activity.getResources().getString(
					R.string.cm20_map_maintenance_info);
			keyword = activity.getResources().getString(
					R.string.cm20_map_maintenance_searchName);
		} else if (pageType == 5) {
			titleRes = R.string.cm20_map_upkeep_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_upkeep_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else if (pageType == 6) {
			titleRes = R.string.cm20_map_parking_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_parking_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else if (pageType == 7) {
			titleRes = R.string.cm20_map_peccancy_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_peccancy_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else if (pageType == 8) {
			titleRes = R.string.cm20_map_road_toll_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_road_toll_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else if (pageType == 9) {
			titleRes = R.string.cm20_map_road_toll_go_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_road_toll_go_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else if (pageType == 10) {
			titleRes = R.string.cm20_map_road_toll_end_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_road_toll_end_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else if (pageType == 11) {
			titleRes = R.string.cm20_map_threatened_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_threatened_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else if (pageType == 12) {
			titleRes = R.string.cm20_map_other_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_other_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		} else {
			titleRes = R.string.cm20_map_other_title;
			hintText = activity.getResources().getString(
					R.string.cm20_map_other_hint);
			infoText = activity.getResources().getString(R.string.cm20_map_info);
		}
	}

	/**
	 * The null checks cover calls before the views are looked up. With showRight, the header gets
	 * a text button whose tap returns the search box text as the address.
	 */
	private void setupHeader(int titleRes, String infoText, String hintText,
			boolean showRight) {
		viewHelper.setTitle(titleRes);
		viewHelper.showBackButton(getMyActivity());
		if (titleView != null) {
			titleView.setText(infoText);
		}
		if (searchEdit != null) {
			searchEdit.setHint(hintText);
		}
		if (showRight) {
			viewHelper.setRightTextRes(R.string.cm20_fee_add,
					new SearchButtonListener(this));
		}
	}

	/**
	 * Ends the page with RESULT_OK and the chosen name under "address". The list row, detail panel
	 * and header button paths all end here.
	 */
	void returnAddress(String address) {
		Intent intent = new Intent();
		intent.putExtra("address", address);
		activity.setResult(MyFragmentActivity.RESULT_OK, intent);
		activity.overridePendingTransition(R.anim.still_when_down,
				R.anim.roll_down);
		activity.finish();
	}

	/**
	 * The map view and location client follow the fragment's pause and resume. onResume starts the
	 * client again after it was stopped here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		locationClient.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		locationClient.start();
	}
	
	//---------------------------------------

	private BaiduMap baiduMap;
	private PoiSearch poiSearch;

	/**
	 * Needs mapView already found. moveToPoint and searchNearby throw if the baiduMap and
	 * poiSearch set here are still null.
	 */
	private void initAll() {
		setupMap();
		setupLocation();
		setupPoiSearch();
	}

	private MapStatusListener mapStatusListener;
	private MarkerClickListener markerClickListener;

	/**
	 * The status listener's finished changes drive nearby searches, and the marker listener tracks
	 * the selected marker. Both are kept in fields because search() reads the last status and
	 * result handling sets the selected marker.
	 */
	private void setupMap() {
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener());
		mapStatusListener = new MapStatusListener();
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		markerClickListener = new MarkerClickListener();
		baiduMap.setOnMarkerClickListener(markerClickListener);
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
	}

	/**
	 * Created in setupLocation; onPause, onResume and releaseResources stop and start it.
	 */
	public LocationClient locationClient = null;

	public BDLocationListener locationListener = new LocationReceiver();

	/**
	 * Asks for GPS fixes every 3000 ms in bd09ll, Baidu's map coordinate type. LocationReceiver
	 * acts on only the first fix.
	 */
	private void setupLocation() {
		locationClient = new LocationClient(getMyActivity().getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(3000);

		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void setupPoiSearch() {
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
	}

	private boolean firstLocation = true;

	/**
	 * Feeds the location layer enabled in setupMap. baiduMap.getLocationData then returns this
	 * position for the distances in rows and in the detail panel.
	 */
	private void updateMyLocation(BDLocation location) {
		MyLocationData locData = new MyLocationData.Builder()
				.direction(location.getDirection())
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		baiduMap.setMyLocationData(locData);
	}

	/**
	 * Animates to the point at zoom 15. When the move finishes, MapStatusListener gets the new
	 * status and searches around its centre.
	 */
	private void moveToPoint(LatLng latLng) {
		if (baiduMap == null) {
			throw new NullPointerException("changeUserPoint null !!!");
		}
		float zoom = 15f;
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
		baiduMap.animateMapStatus(msu);
	}

	/**
	 * Results arrive later in PoiResultListener.onGetPoiResult, which replaces both the list and
	 * the markers.
	 */
	private void searchNearby(LatLng latlng) {
		if (poiSearch == null) {
			throw new NullPointerException(
					"refreshCenterAreaPoiSeach mPoiSearch null !!!");
		}
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.keyword(keyword);
		option.radius(searchRadius);
		option.location(latlng);
		poiSearch.searchNearby(option);
	}

	/**
	 * Only the uid is sent; the answer arrives in PoiResultListener.onGetPoiDetailResult.
	 */
	private void searchPoiDetail(PoiBundle poidata) {
		PoiDetailSearchOption option = new PoiDetailSearchOption();
		option.poiUid(poidata.getUid());
		poiSearch.searchPoiDetail(option);
	}

	private BitmapDescriptor normalIcon;
	private BitmapDescriptor selectedIcon;

	/**
	 * Options of the auto-selected first marker, drawn with selectedIcon. Once that marker is
	 * added it becomes the click listener's lastMarker and this field is cleared.
	 */
	private MarkerOptions pendingMarkerOptions;

	/**
	 * An error hides the panel. Without a location fix the panel is left as it was, since no
	 * distance can be computed. Otherwise the distance is truncated to whole metres, e.g. 812.7 →
	 * "812 米". The result becomes the panel's tag so PoiItemClickListener can return its name.
	 */
	private void showPoiDetail(PoiDetailResult detailMsg) {
		if (detailMsg.error != SearchResult.ERRORNO.NO_ERROR) {
			poiMsgView.setVisibility(View.GONE);
		} else if (baiduMap.getLocationData() != null) {
			poiMsgView.setVisibility(View.VISIBLE);
			poiNameView.setText(detailMsg.getName());
			int distance = (int) DistanceUtil.getDistance(
					new LatLng(baiduMap.getLocationData().latitude,
							baiduMap.getLocationData().longitude), detailMsg
							.getLocation());
			poiDistanceView.setText(distance + " 米");
			ratingBar.setRating((float) detailMsg.getOverallRating());
			msgAreaView.setVisibility(View.VISIBLE);
			detailMsg.getDetailUrl();
			detailView.setVisibility(View.GONE);
			poiMsgView.setTag(detailMsg);
			poiMsgView.setOnClickListener(clickListener);
		}
	}

	/**
	 * Frees the map view, location client and POI search created in onActivityCreated.
	 */
	@Override
	public void releaseResources() {
		mapView.onDestroy();
		locationClient.stop();
		poiSearch.destroy();
	}

	// MARKER: inner classes

	class AddressClickListener implements View.OnClickListener {

		private String address;

		public AddressClickListener(String addr) {
			this.address = addr;
		}

		@Override
		public void onClick(View view) {
			// A null or empty address does nothing.
			if (!TextUtils.isEmpty(address)) {
				AdverNavigator.open(activity, address);
			}
		}
	}

	/**
	 * createView inflates a row and caches its views, and bindView fills them from a PoiItem. The
	 * row keeps the item as its tag and uses the fragment's clickListener, so tapping the row
	 * returns that place's name.
	 */
	class PoiViewHolder extends BaseListItemHolder<PoiItem> {

		@Override
		public void bindView(PoiItem data, int realPosition, View convertView) {
			// A row bound before setupMap has run is left unfilled.
			if(baiduMap == null)
			{
				return;
			}
			addressView.setText(data.poi.address);
			nameView.setText(data.poi.name);
			// no distance can be computed before the first location fix
			MyLocationData locationData = baiduMap.getLocationData();
			int distance = 0;
			if (locationData != null) {
				distance = (int) DistanceUtil
						.getDistance(
								new LatLng(locationData.latitude,
										locationData.longitude),
								data.poi.location);
			}
			// A distance of 0 means no fix yet, or a place under one metre away; it shows "--".
			// Above 1000, kilometres with one decimal: 1500 → 1.5 → "1.5km". Up to 1000 stays in
			// metres: 640 → "640m".
			if (distance != 0) {
				if (distance > 1000) {
					DecimalFormat df = new DecimalFormat(".#");
					String distanceString = df.format(distance / 1000.00);
					distanceView.setText(distanceString + "km");
				} else {
					distanceView.setText(distance + "m");
				}
			} else {
				distanceView.setText("--");
			}
			itemView.setTag(data);
			itemView.setOnClickListener(clickListener);
		}

		@Override
		public View createView(ViewGroup parent, int dataIndex) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.cm10_map, parent, false);
			bindViews(view);
			return view;
		}

		private View itemView;

		private TextView nameView;
		private TextView addressView;
		private TextView distanceView;

		/**
		 * The ids looked up here match what PoiItemClickListener checks for a row tap (cm20_map).
		 */
		private void bindViews(View view) {
			itemView = view.findViewById(R.id.cm20_map);
			nameView = (TextView) view.findViewById(R.id.cm12_map_name);
			addressView = (TextView) view.findViewById(R.id.cm12_map_address);
			distanceView = (TextView) view.findViewById(R.id.cm12_map_km);
		}
	}

	/**
	 * Only the first fix received while the fragment is attached is used: it sets the location
	 * layer and recentres the map. This flag never resets, so the fixes that follow every 3
	 * seconds are ignored, even after pause and resume.
	 */
	private class LocationReceiver implements BDLocationListener {
		private boolean firstLocation = true;

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (isAdded()) {
				if (firstLocation) {
					firstLocation = false;
					LatLng locationPoint = new LatLng(location.getLatitude(),
							location.getLongitude());
					updateMyLocation(location);
					moveToPoint(locationPoint);
				}
			}
		}
	}

	/**
	 * Detail panel. SearchEditorListener hides it before a new search, and showPoiDetail shows and
	 * fills it.
	 */
	View poiMsgView;

	/**
	 * A successful non-empty result replaces the list items and redraws one marker per place. Each
	 * marker carries a PoiBundle as extra info for later taps.
	 */
	private class PoiResultListener implements OnGetPoiSearchResultListener {
		/**
		 * Goes false after the first non-empty result. Only the first place of that first result
		 * is ever auto-selected.
		 */
		private boolean firstPoi = true;

		@Override
		public void onGetPoiResult(PoiResult result) {
			if (isAdded()) {
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					Log.v("yh", "onGetPoiResult");
					List<PoiInfo> poi = result.getAllPoi();
					// An empty result returns before the map is cleared, so markers from the
					// previous result stay visible.
					if (poi == null || poi.size() == 0) {
						return;
					}
					if (poiDataList == null) {
						poiDataList = new PoiList();
					} else {
						poiDataList.items.clear();
					}
					for (PoiInfo poiInfo : poi) {
						PoiItem item = new PoiItem();
						item.poi = poiInfo;
						poiDataList.addItem(item);
					}
					poiAdapter.setItems(poiDataList.items);
					poiAdapter.notifyDataSetChanged();
					// Markers from earlier results are removed before the new ones are added.
					baiduMap.clear();
					int count = poi.size();
					for (int index = 0; index < count; index++) {
						PoiInfo info = poi.get(index);
						BitmapDescriptor icon = normalIcon;
						MarkerOptions options = new MarkerOptions();
						// The first place of the first result starts a detail search and is drawn
						// with selectedIcon. Its options are remembered so the marker built from
						// them can be matched below.
						if(firstPoi && index == 0){
							firstPoi = false;
							searchPoiDetail(new PoiBundle(info.name, info.address, info.phoneNum, info.uid));
							icon = selectedIcon;
							pendingMarkerOptions = options;
						}
						
						options.position(info.location).icon(icon)
								.title(info.name);
						options.extraInfo(new PoiBundle(info.name,
								info.phoneNum, info.address, info.uid)
								.getBundle());
						Marker added = baiduMap.addOverlay(options);
						// The comparison is by identity, so only the remembered options match.
						// Their marker becomes lastMarker, which lets a later tap on another
						// marker reset its icon.
						if (options == pendingMarkerOptions) {
							markerClickListener.lastMarker = added;
							pendingMarkerOptions = null;
						}
					}
				}
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult detailMsg) {
			// Failed detail searches are dropped, leaving the panel unchanged.
			if (detailMsg.error == SearchResult.ERRORNO.NO_ERROR) {
				showPoiDetail(detailMsg);
				System.out.println(detailMsg.getAddress());
				System.out.println(detailMsg.getName());
			}
		}
	}

	/**
	 * Keeps one selected marker. A tap resets the previous marker to normalIcon, marks the tapped
	 * one with selectedIcon and requests its detail by the uid in its extra info. Returning true
	 * reports the tap as handled.
	 */
	class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

		private Marker lastMarker;

		@Override
		public boolean onMarkerClick(Marker marker) {
			// The auto-selected marker is held in lastMarker, so its icon is reset like any other.
			if (lastMarker != null)
				lastMarker.setIcon(normalIcon);

			lastMarker = marker;
			lastMarker.setIcon(selectedIcon);

			searchPoiDetail(new PoiBundle(marker.getExtraInfo()));

			return true;
		}

	}

	private class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

		@Override
		public void onMapLoaded() {
			Log.v("yh", "map loaded !!!");
		}

	}

	/**
	 * Remembers the last finished status and searches around its centre whenever a finish reports
	 * a different status. An identical repeated finish does not search again.
	 */
	private class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

		private MapStatus lastStatus;

		public MapStatus getLastStatus() {
			return lastStatus;
		}

		@Override
		public void onMapStatusChange(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// lastStatus is null before the first finish; equals(null) is false, so the first
			// finish searches.
			if (!status.equals(lastStatus)) {
				lastStatus = status;
				searchNearby(status.target);
			}
		}

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
		}

	}
}
