/*
 * Receives the picked date from the picker popup and writes it as year-month-day joined by dashes,
 * without zero padding, into both the date label and the shared fee data.
 */
package com.zalremex.ui.note.carwash;

import com.zalremex.view.picker.BirthdayPickerPopup;

class CarWashDateListener implements BirthdayPickerPopup.DateSelectListener{
	final CarWashFragment outer;

	CarWashDateListener(CarWashFragment outer){
	this.outer = outer;
}
	@Override
	public void onDateSelected ( int year, int month, int day ) {
		StringBuffer birthday = new StringBuffer();
		birthday.append(year);
		birthday.append("-");
		birthday.append(month);
		birthday.append("-");
		birthday.append(day);
		outer.timeValue.setText(birthday.toString());
		outer.feeData.date = birthday.toString();
	}
}
