/*
 * Receives the picked date from BirthdayPickerPopup and writes it into both the form's date label
 * and its item.
 */
package com.zalremex.ui.note.insurance;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DatePickCallback implements BirthdayPickerPopup.DateSelectListener {
    final AutoInsuranceFragment owner;

    DatePickCallback(AutoInsuranceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
        // Joins the numbers with dashes and no zero padding, so month 3 and day 5 give a date
        // ending in -3-5.
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append("-");
        sb.append(monthOfYear);
        sb.append("-");
        sb.append(dayOfMonth);

        owner.timeText.setText(sb.toString());
        owner.item.date = sb.toString();

    }
}
