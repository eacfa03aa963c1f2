/*
 * Click handler for a NumberPicker's step buttons. It hides the soft keyboard and drops focus from
 * the input field, then steps the value by one: up for the view with id increment, down for any
 * other view.
 */
package com.galratix.bluetoothble.view;

import android.view.View;

import com.galratix.bluetoothble.R;

class NumberPickerClickListener implements View.OnClickListener {

    final NumberPicker numberPicker;

    NumberPickerClickListener(NumberPicker numberPicker) {
        this.numberPicker = numberPicker;
    }

    @Override
    public void onClick(View v) {
        numberPicker.hideSoftInput();
        numberPicker.inputText.clearFocus();
        if (v.getId() == R.id.increment) {
            NumberPicker.changeValueByOne(numberPicker, true);
        } else {
            NumberPicker.changeValueByOne(numberPicker, false);
        }
    }

}
