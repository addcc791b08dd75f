/*
 * Writes the date chosen in the picker into both the form's time label and its fee data.
 */
package com.zalremex.ui.note.roadtoll;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DatePickedListener implements BirthdayPickerPopup.DateSelectListener {
	final RoadTollFormFragment owner;

	DatePickedListener(RoadTollFormFragment roadTollFormFragment) {
		this.owner = roadTollFormFragment;
	}

	@Override
	public void onDateSelected(int year, int month, int day) {
		StringBuffer s = new StringBuffer();
		// Parts are joined without zero padding, so month 5 and day 7 end in "-5-7", not "-05-07".
		s.append(year).append("-").append(month).append("-").append(day);
		owner.timeText.setText(s.toString());
		owner.feeData.date = s.toString();
	}
}
