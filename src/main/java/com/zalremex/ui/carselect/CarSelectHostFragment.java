/*
 * Hosts the car picker: a FlipperLayout inside a title bar, with a CarBrandFragment in the
 * flipper's slide-left group and a CarSeriesFragment in its content group. onCreateView builds the
 * views and places or reuses both children. It wires them through a CarPickedListener so a chosen
 * brand reaches the series fragment. onActivityCreated then adds the back button and the title.
 */
package com.zalremex.ui.carselect;

import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.view.slideview.FlipperLayout;
import com.zalremex.youhao.R;

public class CarSelectHostFragment extends BaseFragment {
	public static CarSelectHostFragment newInstance() {
		return new CarSelectHostFragment();
	}
	
	private MyFragmentActivity activity;
	private PageViewManager titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getMyActivity();
	}
	
	/**
	 * Package-private so CarPickedListener can reset its scrollers. It is assigned in
	 * onCreateView.
	 */
	FlipperLayout flipper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		titleBar = PageViewManager.create(activity, inflater, container);
		
		View content = inflater.inflate(R.layout.cm12_choose_car_rootlayout,
				container, false);
		flipper = (FlipperLayout) content.findViewById(R.id.cm12_choose_car_group);
		titleBar.setContentView(content);
		
		// Must run after flipper is assigned, because the container ids come from it.
		showChildFragments();
		
		return titleBar.getRootView();
	}

	private void showChildFragments() {
		// Children the manager restored (after a recreate) or still holds are reused, not added again.
		CarBrandFragment brandFragment = (CarBrandFragment) getFragmentManager().findFragmentById(flipper.getSlideLeftGroupID());
		CarSeriesFragment seriesFragment = (CarSeriesFragment) getFragmentManager().findFragmentById(flipper.getContentGroupID());
		// Only the brand fragment is checked. Both children are added in one transaction, so they
		// are treated as a pair.
		if (brandFragment == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			brandFragment = CarBrandFragment.newInstance();
			seriesFragment = CarSeriesFragment.newInstance();
			ft.add(flipper.getSlideLeftGroupID(), brandFragment);
			ft.add(flipper.getContentGroupID(), seriesFragment);
			ft.commit();
		}
		// Runs on both paths, so a reused brand fragment is also wired to this host and to the
		// series fragment found with it.
		brandFragment.setOnBrandSelectedListener(new CarPickedListener(this, seriesFragment));
	}
	
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		titleBar.showBackButton(activity);
		titleBar.setTitle(R.string.cm12_car_model_select_title);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
}
