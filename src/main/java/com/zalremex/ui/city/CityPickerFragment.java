/*
 * Hosts the two-step city picker inside a titled page: a located-city list on tab 1 and a sub-city
 * list on tab 2. Switching tabs hides one fragment and shows or adds the other under a fixed tag,
 * so instances the fragment manager restores are found again. A back handler registered on the
 * activity sends back presses to handleBack, which turns a press on tab 2 into a return to tab 1.
 */
package com.zalremex.ui.city;

import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.weatherData.CityInfo;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class CityPickerFragment extends BaseFragment {
	MyFragmentActivity activity;
	private LocatedCityFragment locatedFragment;
	private CityListFragment listFragment;
	private PageViewManager pageManager;
	/**
	 * It is -1 until the first showTab; 1 is the located list and 2 is the sub-city list.
	 */
	private int currentTab = -1;

	public static CityPickerFragment newInstance(){
		return new CityPickerFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getHostActivity();
		// Registered in onCreate so the activity can route back presses to handleBack.
		BackHandler deleteDel = new BackHandler(this, activity);
		activity.registerDelegate(deleteDel);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageManager = PageViewManager.create(activity,inflater,container);
		
		View view = inflater.inflate(R.layout.cm20_citys_root,container,false);
	
		pageManager.getContentGroup().addView(view);
		return pageManager.getRootView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		pageManager.setBackClickListener(new BackPressClickListener(this));
		pageManager.setTitle(R.string.cm20_city_title);
		
		showTab(1,null);
	}
	
	@Override
	public void onRelease() {
	}
	
	final boolean handleBack() {
		// Returns true only after switching from tab 2 back to tab 1. On tab 1, or before any tab
		// is shown, it returns false.
		if(currentTab == 2){
			showTab(1,null);
		}else{
			return false;
		}
		
		return true;
	}
	
	void showTab(int i,ArrayList<CityInfo> cities){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		LoadingListFragment showFragment = null;
		LoadingListFragment hideFragment = null;
		String tag = null;
		currentTab = i;
		// Recovers an instance restored by the fragment manager, so that tab 1 can hide it.
		if(listFragment == null) listFragment = (CityListFragment) fm.findFragmentByTag("cityindex=1");
		switch(i){
		case 1:{
			tag = "cityindex=0";
			if(locatedFragment == null){
				locatedFragment = (LocatedCityFragment) fm.findFragmentByTag(tag);
				if(locatedFragment == null) locatedFragment = LocatedCityFragment.newInstance();
				// The forwarder is attached only when the field was empty, which covers both a new
				// and a restored instance.
				locatedFragment.removeItem(new CityChosenForwarder(this));
			}
			showFragment = locatedFragment;
			hideFragment = listFragment;
			break;
		}
		case 2:{
			tag = "cityindex=1";
			if(listFragment == null){
				listFragment = CityListFragment.newInstance();
			}
			showFragment = listFragment;
			hideFragment = locatedFragment;
			// The new children are set before the transaction, so that showing the fragment
			// renders them.
			listFragment.setCities(cities);
			
			ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
			break;
		}
		default:
			return;
		}
		// The first show of each tab adds its fragment under the tag; later shows only unhide it.
		if(fm.findFragmentByTag(tag) == null){
			ft.add(R.id.cm20_citys_root_fragments, showFragment, tag);
		}else{
			ft.show(showFragment);
		}
		
		if(hideFragment != null)
			ft.hide(hideFragment);
		ft.commit();
	}
	
}
