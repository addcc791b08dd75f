/*
 * Writes the date chosen in the picker into the form, both as text on the time label and as the
 * fee data's date.
 */
package com.zalremex.ui.note.upkeep;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DateSetCallback implements BirthdayPickerPopup.DateSelectListener {
	final UpkeepFormFragment form;
	DateSetCallback(UpkeepFormFragment form) {
		this.form = form;
	}
	@Override
	public void onDateSelected(int year, int month, int dayOfMonth) {
		// Parts are appended without padding, so a one-digit month or day stays one digit in the
		// text.
		StringBuffer buffer = new StringBuffer();
		buffer.append(year);
		buffer.append("-");
		buffer.append(month);
		buffer.append("-");
		buffer.append(dayOfMonth);
		form.timeText.setText(buffer.toString());
		form.feeData.date = buffer.toString();
	}
	
}
