/*
 * Long-press handler for a NumberPicker's step buttons. Like a click, it hides the keyboard and
 * clears input focus, then starts a value change through postChangeValue with zero delay: upward
 * for id increment, downward otherwise.
 */
package com.galratix.bluetoothble.view;

import android.view.View;

import com.galratix.bluetoothble.R;

class NumberPickerLongClickListener implements View.OnLongClickListener {

    final NumberPicker numberPicker;

    NumberPickerLongClickListener(NumberPicker numberPicker) {
        this.numberPicker = numberPicker;
    }

    @Override
    public boolean onLongClick(View v) {
        numberPicker.hideSoftInput();
        numberPicker.inputText.clearFocus();
        if (v.getId() == R.id.increment) {
            NumberPicker.postChangeValue(numberPicker, true, 0L);
        } else {
            NumberPicker.postChangeValue(numberPicker, false, 0L);
        }
        // Returning true consumes the long press, so no ordinary click is delivered when the
        // finger lifts.
        return true;
    }

}
