/*
 * Builds one full-screen guide image for a pager position taken from the "position" argument; only
 * the last page responds to taps, which leave the guide through GuideEnterClickListener.
 */
package com.zalremex.ui.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.view.MyImageView;
import com.zalremex.youhao.R;

public class GuidePageFragment extends BaseFragment {

    /**
     * Default used when no arguments were set, which makes the fragment the final, clickable page.
     */
    private int position = 2;
	
	public static GuidePageFragment newInstance(int position) {
		GuidePageFragment newFragment = new GuidePageFragment();
		Bundle arg = new Bundle();
		arg.putInt("position", position);
		newFragment.setArguments(arg);
		return newFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if(arg != null){
			position = arg.getInt("position");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		MyImageView myImageView = new MyImageView(activity);
		int drawableId = R.drawable.cm20_guide_3;
		// Positions 0 and 1 get their own images; every other value, including 2 and any
		// out-of-range number, keeps guide_3.
		switch (position) {
		case 0:
			drawableId = R.drawable.cm20_guide_1;
			break;
		case 1:
			drawableId = R.drawable.cm20_guide_2;
			break;
		}
		
		myImageView.setImageResource(drawableId);
		myImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Tied to the position rather than the image, so a position such as 5 shows guide_3 but
		// has no click listener.
		if (position == 2) {
			myImageView.setOnClickListener(new GuideEnterClickListener(this));
		}
		
		return myImageView;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();

	}

}
