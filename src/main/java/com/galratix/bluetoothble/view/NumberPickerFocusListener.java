/*
 * Focus handler for a NumberPicker's input field. Gaining focus selects all the text so typing
 * replaces it. Losing focus collapses the selection to the start and passes the view to
 * NumberPicker.validateInput.
 */
package com.galratix.bluetoothble.view;

import android.view.View;

class NumberPickerFocusListener implements View.OnFocusChangeListener {

    final NumberPicker numberPicker;

    NumberPickerFocusListener(NumberPicker numberPicker) {
        this.numberPicker = numberPicker;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            numberPicker.inputText.selectAll();
        } else {
            numberPicker.inputText.setSelection(0, 0);
            NumberPicker.validateInput(numberPicker, v);
        }
    }
}
