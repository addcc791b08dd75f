/*
 * Wraps the insurance phone list in a standard page with a back button and title, inflating the
 * list inside the page's content group.
 */
package com.zalremex.ui.backup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

public class InsuranceFragment extends InsurancePhoneListFragment
{
	public static InsuranceFragment createInsuranceFragment()
	{
		return new InsuranceFragment();
	}
	
	private PageViewManager layout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		layout = PageViewManager.create(activity, inflater, container);
		
		// The parent's view is created against the content group, then set as the page content,
		// and the page root is returned.
		View view = super.onCreateView(inflater, layout.getContentGroup(), bundle);	
		layout.setContentView(view);
		return layout.getRootView();
	}
	
	
	@Override
	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		layout.showBackButton(activity);
		layout.setTitle(R.string.cm10_insurance_title);
		
	}
}
