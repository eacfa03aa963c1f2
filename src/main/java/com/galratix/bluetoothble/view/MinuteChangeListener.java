/*
 * Copies each new minute value from the minute picker into the TimePicker's calendar.
 */
package com.galratix.bluetoothble.view;

import java.util.Calendar;

class MinuteChangeListener implements NumberPicker.OnValueChangeListener {

    final TimePicker timePicker;

    MinuteChangeListener(TimePicker timePicker) {
        this.timePicker = timePicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        timePicker.calendar.set(Calendar.MINUTE, newVal);
    }

}
