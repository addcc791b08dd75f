/*
 * Writes the chosen date to both the time label and itemData.date as year-month-day, with no zero
 * padding: month 3 and day 5 end in "-3-5".
 */
package com.zalremex.ui.note.fee;

import com.zalremex.view.picker.BirthdayPickerPopup;

class TimeSetListener implements BirthdayPickerPopup.DateSelectListener {
    final ThreatenedFeeFormFragment outer;

    TimeSetListener(ThreatenedFeeFormFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(month).append("-").append(day);
        outer.timeView.setText(sb.toString());
        outer.itemData.date = sb.toString();
    }
}
