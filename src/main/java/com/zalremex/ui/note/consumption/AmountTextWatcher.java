/*
 * Recomputes the tank gauge whenever the fuel charge text or the tank-capacity text changes.
 * afterTextChanged reads the charge and the fragment's defaultFuel, refreshes remainRatio from the
 * seek view, and passes both numbers to updateOffsets, which redraws the remaining and added
 * portions.
 */
package com.zalremex.ui.note.consumption;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import java.math.BigDecimal;

class AmountTextWatcher implements TextWatcher {
	final ConsumptionFragment fragment;

	AmountTextWatcher(ConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// An empty charge returns early, so clearing the field leaves the gauge as it was.
			if (fragment.fuelChargeInput == null
					|| TextUtils.isEmpty(fragment.fuelChargeInput.getText())) {
				return;
			}

			BigDecimal value1 = new BigDecimal(fragment.fuelChargeInput
					.getText().toString());
			BigDecimal value2 = new BigDecimal(fragment.defaultFuel);

			double otherCharge = value1.doubleValue();
			double fuelTotal = value2.doubleValue();

			fragment.remainRatio = fragment.consumptionSeek.getmOffsetLow()
					/ 100.0;
			fragment.updateOffsets(fuelTotal, otherCharge);
		} catch (NumberFormatException nfe) {
			// Non-numeric text in the charge or in defaultFuel ends up here, where it only shows a
			// toast and leaves the gauge untouched.
			Toast.makeText(fragment.getActivity(), "请输入正确的数字",
					Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
