/*
 * Receives the picker's chosen date and writes it as year-month-day, without zero padding, to both
 * the visible time field and the form item, so reopening the picker starts at that selection.
 */
package com.zalremex.ui.note.violation;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DatePickCallback implements BirthdayPickerPopup.DateSelectListener {
    final PeccancyFormFragment fragment;

    DatePickCallback(PeccancyFormFragment peccancyformfragment) {
        fragment = peccancyformfragment;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(year).append("-").append(month).append("-").append(day);
        fragment.timeValue.setText(stringbuffer.toString());
        fragment.item.date = stringbuffer.toString();
    }
}
