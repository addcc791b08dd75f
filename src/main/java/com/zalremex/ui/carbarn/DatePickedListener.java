/*
 * Puts the date picked in the popup into the purchase-year field, reaching the fragment through
 * the FieldClickListener that created it.
 */
package com.zalremex.ui.carbarn;

import com.zalremex.view.picker.BirthdayPickerPopup;

class DatePickedListener implements BirthdayPickerPopup.DateSelectListener {
    final FieldClickListener owner;

    DatePickedListener(FieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        // No zero padding: 2015, 3, 7 gives "2015-3-7".
        sb.append(year).append("-").append(month).append("-").append(day);
        this.owner.owner.carYearText.setText(sb.toString());
    }
}
