/*
 * Hosts the three-page guide. onCreateView inflates the pager layout into pagesView.
 * onActivityCreated then posts GuidePagerSetup to run 100 ms later on this thread's looper, where
 * it fills the pager and indicator found in that view. The lifecycle order, onCreateView before
 * onActivityCreated, guarantees pagesView is set before the runnable is posted.
 */
package com.zalremex.ui.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.youhao.R;

public class GuideFragment extends BaseFragment {

	View pagesView;
	
	
	public static GuideFragment newInstance() {
		return new GuideFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.keepKeyboardHidden();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		pagesView = inflater.inflate(R.layout.cm20_guide_pages, root, false); 
		return pagesView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Handler handler = new Handler();
		handler.postDelayed(new GuidePagerSetup(this), 100);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
