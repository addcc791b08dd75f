/*
 * Receives the date chosen in the picker popup and joins year, month and day with dashes. The same
 * text goes to the base fragment's time label and to its fee data's date.
 */
package com.zalremex.ui.note.parking;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DatePickListener implements BirthdayPickerPopup.DateSelectListener {

    final ParkingFeeBaseFragment owner;

    DatePickListener(ParkingFeeBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The numbers are appended without zero padding, so a one-digit month or day stays one
        // digit in the text.
        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        buffer.append("-");
        buffer.append(month);
        buffer.append("-");
        buffer.append(day);
        owner.timeValue.setText(buffer.toString());
        owner.feeData.date = buffer.toString();
    }
}
