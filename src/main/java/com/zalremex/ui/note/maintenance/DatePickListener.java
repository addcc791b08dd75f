/*
 * Receives the date chosen in the birthday picker popup and writes it, joined with dashes as
 * year-month-day, into both the form's time label and the form's record.
 */
package com.zalremex.ui.note.maintenance;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DatePickListener implements BirthdayPickerPopup.DateSelectListener {
    final MaintenanceFormFragment form;

    DatePickListener(MaintenanceFormFragment form) {
        this.form = form;
    }

    @Override
    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
        // The numbers are appended without zero padding, so year 2020, monthOfYear 3 and
        // dayOfMonth 5 give "2020-3-5".
        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        buffer.append("-");
        buffer.append(monthOfYear);
        buffer.append("-");
        buffer.append(dayOfMonth);
        form.timeText.setText(buffer.toString());
        form.data.date = buffer.toString();
    }
}
