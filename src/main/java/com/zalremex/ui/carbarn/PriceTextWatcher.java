/*
 * Limits the price field to four integer digits and two decimals, turns a lone "." into "0." and
 * drops a leading zero, by restoring the text captured in beforeTextChanged when an edit breaks a
 * rule.
 */
package com.zalremex.ui.carbarn;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class PriceTextWatcher implements TextWatcher {
    String previousText;
    final AddCarFragment owner;
    final EditText editText;

    PriceTextWatcher(AddCarFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached while it calls setText so those edits do not re-enter this method; reattached
        // at the end.
        this.editText.removeTextChangedListener(this);
        int positon = 0;
        if (s.toString().contains(".")) {
            // More than two digits after the point, e.g. "12.345", restores the previous text.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                this.editText.setText(this.previousText);
                this.editText.setSelection(this.previousText.length());
            }

            positon = s.toString().indexOf(".");
        } else {
            positon = s.toString().trim().length();
        }

        // positon counts the characters before the point: "1234.5" gives 4 and stays, "12345"
        // gives 5 and is reverted.
        if (positon > 4) {
            this.editText.setText(this.previousText);
            this.editText.setSelection(this.previousText.length());
        }

        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            this.editText.setText(s);
            this.editText.setSelection(2);
        }

        // For "07", a previous text of "0" becomes "7"; a longer previous text is restored
        // instead. "0.5" is left alone.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                if (this.previousText.length() == 1) {
                    this.editText.setText(s.toString().subSequence(1, 2));
                    this.editText.setSelection(this.editText.getText().length());
                } else {
                    this.editText.setText(this.previousText);
                    this.editText.setSelection(this.previousText.length());
                }
            }
        }

        this.editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
