/*
 * Hosts four help pages under a title bar with a row of tabs, and shows one page fragment at a
 * time in R.id.cm10_carhelp_group. onActivityCreated hands all four tabs to a
 * HelpTabClickListener, which turns the tapped tab into an index for showTab. It then opens tab 0.
 * showTab restyles the tabs and finds or creates the page for the index. It adds that page under
 * the tag "index=0"+index the first time, shows it on later visits, and hides the other pages in
 * the same transaction. Hidden pages therefore keep their state between switches.
 */
package com.zalremex.ui.carhelp;

import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.ui.backup.InsuranceFlowFragment;
import com.zalremex.ui.backup.InsurancePhoneListFragment;
import com.zalremex.ui.backup.RescuePhoneListFragment;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

public class CarHelpFragment extends BaseFragment {
	public static CarHelpFragment newInstance() {
		return new CarHelpFragment();
	}

	private MyFragmentActivity activity;

	/**
	 * Created in onCreateView and used again in onActivityCreated and showTab. Both of those rely
	 * on onCreateView having run first.
	 */
	private PageViewManager titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getMyActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The returned root is the title bar's view, with the help layout set inside it as
		// content.
		titleBar = PageViewManager.create(activity, inflater, container);
		
		titleBar.setContentLayout(R.layout.cm10_car_help_layout);

		return titleBar.getRootView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View content = titleBar.getCurrentContent();
		titleBar.setTitle(R.string.cm10_carhelp_title);
		titleBar.showBackButton(activity);

		View shiguTab = content.findViewById(R.id.cm10_carhelp_shigu);
		View lipeiTab = content.findViewById(R.id.cm10_carhelp_lipei);
		View jiuyuanTab = content.findViewById(R.id.cm10_carhelp_jiuyuan);
		View baoxianTab = content.findViewById(R.id.cm10_carhelp_baoxian);
		
		// The baoxian tab is not passed in. The listener reaches it through its final else branch,
		// which selects index 3.
		HelpTabClickListener tabClickListener = new HelpTabClickListener(this, shiguTab, lipeiTab, jiuyuanTab);
		shiguTab.setOnClickListener(tabClickListener);
		lipeiTab.setOnClickListener(tabClickListener);
		jiuyuanTab.setOnClickListener(tabClickListener);
		baoxianTab.setOnClickListener(tabClickListener);
		
		// Show the first tab by default.
		this.showTab(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Cached page fragments, null until first created or found by tag. showTab first refills them
	 * from the fragment manager, so pages the manager restored after a recreate are reused instead
	 * of being created a second time.
	 */
	private BaseFragment accidentFragment = null;
	private BaseFragment compensationFragment = null;
	private BaseFragment rescueFragment = null;
	private BaseFragment insuranceFragment = null;
	
	/**
	 * 0 - 交通事故辅助
	 * 1 - 索赔流程
	 * 2 - 道路救援
	 * 3 - 保险公司紧急服务热线
	 * @param index
	 *            0~3
	 */
	void showTab(int index) {
		View content = titleBar.getCurrentContent();
		TextView shigu = (TextView)	content.findViewById(R.id.cm10_carhelp_shigu);
		TextView lipei = (TextView)	content.findViewById(R.id.cm10_carhelp_lipei);
		TextView jiuyuan = (TextView)content.findViewById(R.id.cm10_carhelp_jiuyuan);
		TextView baoxian = (TextView)content.findViewById(R.id.cm10_carhelp_baoxian);
		
		// Every tab is first reset to unselected and the unselected colour. The matching switch
		// case then marks only the chosen tab as selected and white.
		shigu.setSelected(false);
		lipei.setSelected(false);
		jiuyuan.setSelected(false);
		baoxian.setSelected(false);
		shigu.setTextColor(getResources().getColor(R.color.cm_0099e7_color));
		lipei.setTextColor(getResources().getColor(R.color.cm_0099e7_color));
		jiuyuan.setTextColor(getResources().getColor(R.color.cm_0099e7_color));
		baoxian.setTextColor(getResources().getColor(R.color.cm_0099e7_color));
		
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Looks up pages by tag before the switch. For example, after a recreate accidentFragment
		// is null but the manager still holds "index=00", so that instance is picked up.
		if (this.accidentFragment == null) this.accidentFragment = (BaseFragment) fm.findFragmentByTag("index=00");
		if (this.compensationFragment == null) this.compensationFragment = (BaseFragment) fm.findFragmentByTag("index=01");
		if (this.rescueFragment == null) this.rescueFragment = (BaseFragment) fm.findFragmentByTag("index=02");
		if (this.insuranceFragment == null) this.insuranceFragment = (BaseFragment) fm.findFragmentByTag("index=03");
		BaseFragment showFragment = null;
		BaseFragment hiddenFragment1 = null;
		BaseFragment hiddenFragment2 = null;
		BaseFragment hiddenFragment3 = null;
		// The tag is built from the index, so index 2 gives "index=02". This matches the tags used
		// in the lookups above.
		String tag = "index=0" + index;
		// Each case highlights its tab, creates its page on first use, and names the other three
		// cached pages as the ones to hide.
		switch (index) {
		case 0:
			shigu.setTextColor(getResources().getColor(R.color.white));
			shigu.setSelected(true);
			
			if (this.accidentFragment == null) {
				this.accidentFragment = AccidentAideFragment.newInstance();
			}
			
			showFragment = this.accidentFragment;
			hiddenFragment1 = this.compensationFragment;
			hiddenFragment2 = this.rescueFragment;
			hiddenFragment3 = this.insuranceFragment;
			break;
		case 1:
			lipei.setTextColor(getResources().getColor(R.color.white));
			lipei.setSelected(true);
			
			if (this.compensationFragment == null) {
				this.compensationFragment = InsuranceFlowFragment.newInstance();
			}
			
			showFragment = this.compensationFragment;
			hiddenFragment1 = this.accidentFragment;
			hiddenFragment2 = this.rescueFragment;
			hiddenFragment3 = this.insuranceFragment;
			break;
		case 2:
			jiuyuan.setTextColor(getResources().getColor(R.color.white));
			jiuyuan.setSelected(true);
			
			if (this.rescueFragment == null) {
				this.rescueFragment = RescuePhoneListFragment.newInstance();
			}
			
			showFragment = this.rescueFragment;
			hiddenFragment1 = this.accidentFragment;
			hiddenFragment2 = this.compensationFragment;
			hiddenFragment3 = this.insuranceFragment;
			break;
		case 3:
			baoxian.setTextColor(getResources().getColor(R.color.white));
			baoxian.setSelected(true);
			
			if (this.insuranceFragment == null) {
				this.insuranceFragment = InsurancePhoneListFragment.newInstance();
			}
			
			showFragment = this.insuranceFragment;
			hiddenFragment1 = this.accidentFragment;
			hiddenFragment2 = this.compensationFragment;
			hiddenFragment3 = this.rescueFragment;
			break;
		default:
			break;
		}
		// Add-or-show is decided by tag. On the first tap on tab 1, compensationFragment has just
		// been created and "index=01" is not found, so the page is added. On a later tap it is
		// found and only shown.
		if (fm.findFragmentByTag(tag) == null) {
			ft.add(R.id.cm10_carhelp_group, showFragment, tag);
		} else {
			ft.show(showFragment);
		}
		// Pages that have never been created are still null and are skipped.
		if (hiddenFragment1 != null) {
			ft.hide(hiddenFragment1);
		}
		if (hiddenFragment2 != null) {
			ft.hide(hiddenFragment2);
		}
		if (hiddenFragment3 != null) {
			ft.hide(hiddenFragment3);
		}
		// One commit applies the add or show and all the hides together.
		ft.commit();
	}
}
