/*
 * Turns a date picked in the popup into a "year-month-day" string and writes it both to the form's
 * time label and to its fee data.
 */
package com.zalremex.ui.note.otherfee;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DatePickCallback implements BirthdayPickerPopup.DateSelectListener {
    final OtherFeeFormFragment fragment;

    DatePickCallback(OtherFeeFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Parts are appended unpadded, so month 5 and day 7 give "-5-7", not "-05-07".
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(year);
        sBuffer.append("-");
        sBuffer.append(month);
        sBuffer.append("-");
        sBuffer.append(day);
        fragment.timeText.setText(sBuffer.toString());
        fragment.feeData.date = sBuffer.toString();
    }
}
