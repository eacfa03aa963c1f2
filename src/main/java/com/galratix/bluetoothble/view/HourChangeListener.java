package com.galratix.bluetoothble.view;

import java.util.Calendar;

class HourChangeListener implements NumberPicker.OnValueChangeListener {

    final TimePicker timePicker;

    HourChangeListener(TimePicker timePicker) {
        this.timePicker = timePicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // In 24 h mode the value is the hour of day. In 12 h mode picker 12 becomes 0 and 1-11
        // stay as they are, with the calendar's AM/PM left unchanged.
        if (timePicker.is24Hour) {
            timePicker.calendar.set(Calendar.HOUR_OF_DAY, newVal);
        } else {
            // 12小时制: 选择器 1-12, Calendar.HOUR 0-11
            timePicker.calendar.set(Calendar.HOUR, newVal % 12);
        }
    }

}
