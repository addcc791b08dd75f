/*
 * Shows one numeric field for a fuel value, prefilled from the "oldFule" argument, and returns the
 * accepted value to the calling activity under the same "oldFule" key before finishing it. The two
 * listener classes read the package-private fuelInput and activity fields, so they only work once
 * onActivityCreated has found the field. FuelAddClickListener validates the value and calls
 * returnResult, while ModifyClickListener only hides the keyboard.
 */
package com.zalremex.ui.note.fuel;

import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

/**
 * 编辑数值，并以 "oldFule" 返回给调用方
 *
 */
public class FuelEditFragment extends BaseFragment {

	private String oldFuel;
	private PageViewManager titleBar;
	private View editView;
	/**
	 * Null until onActivityCreated runs; both listeners read it directly.
	 */
	EditText fuelInput;
	private View.OnClickListener modifyClickListener = new ModifyClickListener(this);

    public static FuelEditFragment newInstance(Bundle bundle) {
		FuelEditFragment fragment = new FuelEditFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getMyActivity();

		Bundle arg = getArguments();
		if(arg != null){
			oldFuel = arg.getString("oldFule");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		titleBar = PageViewManager.create(getMyActivity(), inflater, container);
		editView = inflater.inflate(R.layout.cm20_edit_fulemy_fragment, 
				titleBar.getContentGroup(), true);
		return titleBar.getRootView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init title bar
		titleBar.setTitle(R.string.cm20_edit_fule_title);
		titleBar.showBackButton(activity);

		titleBar.setRightTextRes(R.string.cm20_fee_add, new FuelAddClickListener(this));
		
		// The layout was inflated into the title bar's content group, so the field is looked up
		// from editView.
		fuelInput = (EditText) editView.findViewById(R.id.et_oil);
		
		if (!TextUtils.isEmpty(oldFuel)) {
                fuelInput.setText(oldFuel);
                Editable etext = fuelInput.getText();
                // Moves the cursor past the prefilled text so that typing appends to it.
                Selection.setSelection(etext, etext.length());
        }
		
		editView.findViewById(R.id.tv_modify).setOnClickListener(modifyClickListener);
		
	}
	
	void returnResult(String current) {
		Intent result = new Intent();
		result.putExtra("oldFule", current);
		// The result has to be set before finish so that the caller receives it.
		activity.setResult(MyFragmentActivity.RESULT_OK, result);
	    activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
		activity.finish();
	}

	boolean isNumeric(String str) {
		try {
			// Accepts anything Integer.valueOf parses, including negatives and a leading plus
			// sign, but rejects decimals and values outside the int range.
			Integer.valueOf(str);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
}
