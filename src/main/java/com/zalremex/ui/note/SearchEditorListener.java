/*
 * Handles the search action of the fragment's search box. Empty text reopens the keyboard and
 * shows a hint toast. Otherwise the detail panel is hidden and a nearby search runs with the
 * trimmed text.
 */
package com.zalremex.ui.note;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalremex.util2.ActivityUtil;
import com.zalremex.youhao.R;

// event listener for search text editor
class SearchEditorListener implements TextView.OnEditorActionListener {

	final PoiMapFragment fragment;
	SearchEditorListener(PoiMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView editor, int action, KeyEvent event) {
		if (action == EditorInfo.IME_ACTION_SEARCH){
			String keyword = fragment.searchEdit.getText().toString().trim();
			ActivityUtil.hideKeyboard(fragment.activity);
			if (TextUtils.isEmpty(keyword)) {
				ActivityUtil.showKeyboard(fragment.searchEdit);
				fragment.activity.showToast(R.string.cm20_search_hint);
			} else {
				fragment.poiMsgView.setVisibility(View.GONE);
				fragment.search(keyword);
			}
		}
		// Returning false leaves the action unconsumed, for any other handling.
		return false;
	}
}
