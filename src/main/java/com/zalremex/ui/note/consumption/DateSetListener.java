/*
 * Writes the date chosen in the popup as unpadded "year-month-day" into both the form label and
 * feeData, which must already exist.
 */
package com.zalremex.ui.note.consumption;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DateSetListener implements BirthdayPickerPopup.DateSelectListener {
	final ConsumptionFragment owner;

	DateSetListener(ConsumptionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSelected(int year, int month, int day) {
		StringBuffer sb = new StringBuffer();
		sb.append(year);
		sb.append("-");
		sb.append(month);
		sb.append("-");
		sb.append(day);
		owner.dateText.setText(sb.toString());
		owner.feeData.date = sb.toString();
	}
}
