package com.zalremex.ui.carselect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideLetterHandler extends Handler {
	final CarBrandFragment fragment;
	HideLetterHandler(CarBrandFragment context) {
		fragment = context;
	}
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    // hides the letter shown in the middle of the list
	    if (msg.what == fragment.hideMessageWhat) {
	        fragment.centerText.setVisibility(View.GONE);
	    }
	}
}
