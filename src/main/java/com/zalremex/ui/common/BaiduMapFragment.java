/*
 * Shows a map centred on the user and marks nearby POIs that match a fixed keyword, with a panel
 * describing the selected one. The first location fix draws the user's position and animates the
 * map there. Each finished map move with a new status runs a nearby search around the new centre.
 * Results are redrawn as markers, the first marker of the first result set is selected
 * automatically, and selecting a marker requests its detail, which fills the panel with name,
 * distance, rating and an optional detail link. Map view, location client and POI search are
 * created in onCreateView and torn down in releaseResources.
 */
package com.zalremex.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.util.navigation.AdverNavigator;
import com.zalremex.youhao.R;

import java.util.List;

public class BaiduMapFragment extends BaseFragment {
	
	/**
	 * Keyword for every nearby search, combined with SEARCH_RADIUS in metres around the map
	 * centre.
	 */
	private static final String SEARCH_KEYWORD = "加油站";
	
	private static final int SEARCH_RADIUS = 5000;
	
	/** 地图相关 */
	private MapView mapView;
	
	/** 标题栏 */
	private PageViewManager titleBarHolder;
	
	/** 定位相关 */
	public LocationClient locationClient = null;
	
	/** 定位监听器 */
	public BDLocationListener locationListener = new LocationListener();
	
	/**
	 * Map controller taken from mapView in setupMap; null until onCreateView has run.
	 */
	private BaiduMap baiduMap;
	
	private PoiSearch poiSearch;
	
	/**
	 * Marker icons for unselected and selected POIs; a marker switches between them when it is
	 * selected.
	 */
	private BitmapDescriptor normalIcon, selectedIcon;
	
	/**
	 * Kept as a field so the automatically selected first marker can be recorded as its
	 * lastMarker.
	 */
	private MarkerClickListener markerClickListener;
	
	private TextView poiNameView, poiDistanceView;
	
	private RatingBar ratingBar;
	
	private View poiDetailView, poiMsgView, msgAreaView;
	
	//暂存已添加的poi marker覆盖物
	private MarkerOptions pendingMarkerOptions;
	
	public static BaiduMapFragment newInstance() {
		return new BaiduMapFragment();
	}
	
	/**
	 * The map SDK is initialised with the application context before onCreateView inflates any map
	 * view.
	 */
	public void onCreate(Bundle b) {
		super.onCreate(b);
		SDKInitializer.initialize(MyApplication.getInstance());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The title bar wrapper owns the root view; the map layout is inflated into its content
		// group.
		titleBarHolder = PageViewManager.create(getMyActivity(), inflater, container);
		
		View root = inflater.inflate(R.layout.cm10_baidu_map, titleBarHolder.getContentGroup(), true);
		
		mapView = (MapView) root.findViewById(R.id.bmapView);
		mapView.showZoomControls(false);
		
		poiNameView = (TextView) root.findViewById(R.id.poi_name);
		poiDistanceView = (TextView) root.findViewById(R.id.poi_distance);
		ratingBar = (RatingBar) root.findViewById(R.id.poi_ratingBar);
		poiDetailView = root.findViewById(R.id.poi_detail);
		
		msgAreaView = root.findViewById(R.id.msg_area);
		poiMsgView = root.findViewById(R.id.bmapPoiMsg);
		
		// Must follow the findViewById calls, since setupMap reads mapView's map.
		initViews();
		
		normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.cm10_poi_icon);
		selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.cm10_poi_sel_icon);
		
		return titleBarHolder.getRootView();
	}
	
	public void onActivityCreated(Bundle b) {
		super.onActivityCreated(b);
		titleBarHolder.setTitle(R.string.cm10_filling_station);
		titleBarHolder.showBackButton(getMyActivity());
		baseActivity.keepKeyboardHidden();
	}
	
	/**
	 * Stops location updates while paused; onResume starts them again.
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
    
    private void initViews() {
    	setupMap();
        setupLocation();
        setupPoiSearch();
    }
    
    private void setupMap() {
    	baiduMap = mapView.getMap();
    	baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    	baiduMap.setOnMapLoadedCallback(new MapLoadedListener());
    	baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
    	markerClickListener = new MarkerClickListener();
		baiduMap.setOnMarkerClickListener(markerClickListener);
        // Turns on the my-location layer that updateMyLocation feeds.
        baiduMap.setMyLocationEnabled(true);
    }
    
    private void setupLocation() {
    	// 定位初始化
        locationClient = new LocationClient(getMyActivity().getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll coordinates match the map's own coordinate system, so fixes can be passed to the
        // map directly.
        option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
        // Requests a fix every 3000 ms; LocationListener acts only on the first one.
        option.setScanSpan(3000); // 设置发起定位请求的间隔
        locationClient.setLocOption(option);
        locationClient.start();
    }
    
    private void setupPoiSearch() {
    	poiSearch = PoiSearch.newInstance();
    	poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener());
    }
    
    /**
     * Draws the user's position and heading on the my-location layer; the map is not moved here.
     */
    private void updateMyLocation(BDLocation location) {
    	MyLocationData locData = new MyLocationData.Builder()
    		.direction(location.getDirection())
    		.latitude(location.getLatitude())
    		.longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
    }
    
    //移动到地图某点  
    private void moveToPoint(LatLng point){
    	if (baiduMap == null) {
    		throw new NullPointerException("changeUserPoint null !!!");
    	}
    	// Each move uses zoom level 15 and makes the point the map centre.
    	float zoom = 15;
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, zoom);
        baiduMap.animateMapStatus(u);
    }
    
    /**
     * Results arrive asynchronously in PoiSearchListener.onGetPoiResult; a new search is issued
     * for each changed map status.
     */
    private void searchNearbyPoi(LatLng latLng) {
    	if (poiSearch == null) {
    		throw new NullPointerException("refreshCenterAreaPoiSeach mPoiSearch null !!!");
    	}
    	PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(SEARCH_KEYWORD);
        option.radius(SEARCH_RADIUS);
        option.location(latLng);
        poiSearch.searchNearby(option);
    }
    
    /**
     * Asks for one POI's detail by uid; the answer arrives in onGetPoiDetailResult.
     */
    private void requestPoiDetail(PoiInfoHolder poiInfoHolder) {
    	PoiDetailSearchOption option = new PoiDetailSearchOption();
		option.poiUid(poiInfoHolder.getUid());
		poiSearch.searchPoiDetail(option);
    }
    
    /**
     * On error the panel is hidden; without a location fix the method returns and leaves the panel
     * as it was, since no distance can be computed.
     */
    private void showPoiDetail(PoiDetailResult poiDetailResult) {
		if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
			poiMsgView.setVisibility(View.GONE);
		} else {
			
			MyLocationData myLocationData = baiduMap.getLocationData();
			if (myLocationData == null) {
				return;
			}
			
			poiMsgView.setVisibility(View.VISIBLE);
			poiNameView.setText(poiDetailResult.getName());
			
			LatLng latLng1 = new LatLng(myLocationData.latitude,
					myLocationData.longitude);
			LatLng latLng2 = poiDetailResult.getLocation();
			// Straight-line distance in metres, truncated: 1234.9 becomes 1234, shown with the
			// metre suffix.
			int distance = (int) DistanceUtil.getDistance(latLng1, latLng2);
			poiDistanceView.setText(distance + " 米");
			
			ratingBar.setRating((float) poiDetailResult.getOverallRating());
			
			msgAreaView.setVisibility(View.VISIBLE);
			
			// The detail button appears only for a non-empty link; each call installs a fresh
			// listener bound to the current link.
			final String url = poiDetailResult.getDetailUrl();
			if (TextUtils.isEmpty(url)) {
				poiDetailView.setVisibility(View.GONE);
			} else {
				poiDetailView.setVisibility(View.VISIBLE);
				poiDetailView.setOnClickListener(new DetailClickListener(url));
			}
		}
	}
    
    /**
     * Opens the POI detail link through AdverNavigator; an empty link is ignored.
     */
    class DetailClickListener implements View.OnClickListener {
    	
    	private String detailUrl;
    	
    	public DetailClickListener(String detailUrl) {
    		this.detailUrl = detailUrl;
    	}

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(detailUrl)) {
				AdverNavigator.open(baseActivity, detailUrl);
			}
		}
		
	}
    
    private class PoiSearchListener implements OnGetPoiSearchResultListener {
		
		/**
		 * True until the first non-empty result list arrives; only that list auto-selects a POI.
		 */
		private boolean firstResult = true;
		
        public void onGetPoiResult(PoiResult result) {
        	// Callbacks can arrive after the fragment is detached; they are dropped then.
        	if (!isAdded()) {
        		return;
        	}
        	
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            
            Log.v("yh", "onGetPoiResult");
            
            List<PoiInfo> poiInfoList = result.getAllPoi();
            if (poiInfoList == null || poiInfoList.size() == 0) {
                return;
            }
            
            PoiInfo poiInfo;
            MarkerOptions options;
            int size = poiInfoList.size();
            
            // All overlays are removed before redrawing, so markers from the previous search
            // disappear.
            baiduMap.clear();
            
            for (int i = 0; i < size; i++) {
            	poiInfo = poiInfoList.get(i);
            	BitmapDescriptor icon = normalIcon;
            	options = new MarkerOptions();
            	// Only the first POI of the first result list: its detail is requested at once, it
            	// gets the selected icon, and its options are remembered so the marker added below
            	// can be recorded.
            	if (firstResult && i == 0) {
            		firstResult = false;
            		requestPoiDetail(new PoiInfoHolder(poiInfo.name, poiInfo.phoneNum, poiInfo.address, poiInfo.uid));
            		icon = selectedIcon;
            		pendingMarkerOptions = options;
            	}
            	options.position(poiInfo.location)
					   .icon(icon)
					   .title(poiInfo.name);
            	// The POI fields travel with the marker as extra info; MarkerClickListener
            	// rebuilds a PoiInfoHolder from them.
            	options.extraInfo(new PoiInfoHolder(poiInfo.name, poiInfo.phoneNum,
            			poiInfo.address, poiInfo.uid).getBundle());
            	// The identity check finds the remembered options; the Marker returned by
            	// addOverlay becomes the click listener's lastMarker so the next click can restore
            	// its normal icon.
            	if (options == pendingMarkerOptions) {
            		markerClickListener.lastMarker = baiduMap.addOverlay(options);
            		pendingMarkerOptions = null;
            	} else {
            		baiduMap.addOverlay(options);
            	}
            }
            
        }
        
        /**
         * Failed detail lookups are dropped here, leaving the panel unchanged.
         */
        public void onGetPoiDetailResult(PoiDetailResult result) {
        	if (result.error == SearchResult.ERRORNO.NO_ERROR) {
        		showPoiDetail(result);
        	}
        }
    }
    
    private class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    	
		private MapStatus lastMapStatus;

		@Override
        public void onMapStatusChange(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // A finish with the same status as last time is ignored; the first finish always
            // searches because lastMapStatus starts null.
            if (status.equals(lastMapStatus)) {
                return;
            }
            lastMapStatus = status;
            // The search centre is the map target, e.g. the point moveToPoint animated to after
            // the first location fix.
            searchNearbyPoi(lastMapStatus.target);
        }
    }
    
    class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    	
		private Marker lastMarker;

		@Override
		public boolean onMarkerClick(Marker marker) {
			if (lastMarker != null) {
				lastMarker.setIcon(normalIcon);
			}
			lastMarker = marker;
			marker.setIcon(selectedIcon);
			requestPoiDetail(new PoiInfoHolder(marker.getExtraInfo()));
			return true;
		}
		
	}
    
    /**
     * Wraps a Bundle of name, phone, address and uid so POI data can ride on a marker as extra
     * info and be read back.
     */
    class PoiInfoHolder {
		private static final String KEY_NAME = "name";
    	
    	private static final String KEY_ADDRESS = "address";
    	
    	private static final String KEY_PHONE = "phone";
    	
    	private static final String KEY_UID = "uid";

		private Bundle args = null;
		
		/**
		 * Wraps the given bundle as it is; each getter returns null for a key the bundle lacks.
		 */
		PoiInfoHolder(Bundle bundle) {	
			args = bundle;
		}
		
		PoiInfoHolder(String name, String phone, String address, String uid) {	
			args = new Bundle();
			args.putString(KEY_NAME, name);
			args.putString(KEY_PHONE, phone);
			args.putString(KEY_ADDRESS, address);
			args.putString(KEY_UID, uid);
		}
		
		String getName() {
			return args.getString(KEY_NAME);
		}
		
		String getPhone() {
			return args.getString(KEY_PHONE);
		}
		
		String getAddress() {
			return args.getString(KEY_ADDRESS);
		}
		
		String getUid() {
			return args.getString(KEY_UID);
		}
		
		Bundle getBundle() {
			return args;
		}
		
	}
	
	private class LocationListener implements BDLocationListener {

		private boolean firstLocation = true;
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (!isAdded()) {
				return;
			}
			
			// Only the first fix draws the position and centres the map; the later fixes, every
			// 3000 ms, are ignored.
			if (firstLocation) {
				firstLocation = false;
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
	        	updateMyLocation(location);
	        	moveToPoint(latLng);
			}
		}
		
	}
	
	private class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

		@Override
		public void onMapLoaded() {
			Log.v("yh", "map loaded !!!");
		}
		
	}
	
	/**
	 * Destroys the map view, stops location updates and releases the search object; none of them
	 * may be used afterwards.
	 */
	@Override
    public void releaseResources() {
        /*地图要在VIEW销毁的时候一并销毁*/
        mapView.onDestroy();
        locationClient.stop();
        poiSearch.destroy();
    }
}
