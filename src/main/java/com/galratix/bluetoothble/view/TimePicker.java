/*
 * Compound time picker that inflates a layout holding hour and minute NumberPickers and an AM/PM
 * TextSwitcher, and fills them from a Calendar that starts at the current time. updateDisplay
 * copies the Calendar into the pickers and picks a 0–23 or 1–12 hour range from the 12/24-hour
 * flag. setCalendar and setIs24Hour change that state and then call updateDisplay. Clicking the
 * switcher flips isAm and rolls the Calendar's hour by twelve. The hour and time getters read the
 * pickers back, while getMinute reads the Calendar.
 */
package com.galratix.bluetoothble.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.galratix.bluetoothble.R;

import java.util.Calendar;

/**
 * 自定义TimePicker控件，时制跟随系统设置，选择时间默认为当前系统时间
 * custom TimePicker widget, the hour format follows the system setting,
 * the selected time defaults to the current system time
 */
public class TimePicker extends FrameLayout implements View.OnClickListener {

    private Context context;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private TextSwitcher amPmSwitcher;
    /**
     * Source of the shown time; only its hour-of-day and minute are ever replaced, by setCalendar
     * or by the twelve-hour roll in onClick.
     */
    Calendar calendar;
    boolean is24Hour;
    /**
     * Used only in 12-hour mode; updateDisplay sets it from the Calendar's AM_PM field and onClick
     * toggles it.
     */
    boolean isAm = true;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        calendar = Calendar.getInstance();
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.time_picker, this, true);
        hourPicker = (NumberPicker) findViewById(R.id.time_hours);
        minutePicker = (NumberPicker) findViewById(R.id.time_minutes);
        amPmSwitcher = (TextSwitcher) findViewById(R.id.time_switcher);
        TextView tvAm = new TextView(this.context);
        // The minute range is fixed here, while the hour range is set in updateDisplay because it
        // depends on the hour mode.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        hourPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        // Follows the system 12/24-hour setting and must be known before updateDisplay chooses the
        // hour range below.
        is24Hour = DateFormat.is24HourFormat(context);
        amPmSwitcher.setOnClickListener(this);
        minutePicker.setOnValueChangedListener(new MinuteChangeListener(this));
        hourPicker.setOnValueChangedListener(new HourChangeListener(this));
        updateDisplay();

    }

    private void updateDisplay() {
        System.out.println(calendar.getTime());

        if (is24Hour) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);

            hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            // 24-hour values need no AM/PM marker, so the switcher is removed from layout.
            amPmSwitcher.setVisibility(View.GONE);

        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);

            hourPicker.setValue(calendar.get(Calendar.HOUR));

            if (calendar.get(Calendar.AM_PM) == Calendar.PM) {

                isAm = false;
                amPmSwitcher.setText("PM");
            } else {
                isAm = true;
                amPmSwitcher.setText("AM");

            }
            amPmSwitcher.setVisibility(View.VISIBLE);

        }
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    public boolean getIs24Hour() {
        return is24Hour;
    }

    /**
     * Raw picker value, so it is 1–12 in 12-hour mode; getHourOfDay converts it.
     */
    public int getHour() {

        return hourPicker.getValue();
    }

    public int getHourOfDay() {
        if (is24Hour) {
            return hourPicker.getValue();

        } else {
            if (isAm) {
                // % 12 maps 12 AM to 0 and keeps 1–11; in the PM branch 7 becomes 19 and 12 PM
                // becomes 12.
                return hourPicker.getValue() % 12;

            } else {
                return hourPicker.getValue() % 12 + 12;

            }

        }

    }

    /**
     * Reads the Calendar set at construction or by setCalendar, not the minute picker.
     */
    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Pads single digits by hand: hour 9, minute 5 gives "09:05" in 24-hour mode, or "09:05 pm" in
     * 12-hour mode when isAm is false.
     */
    public String getTime() {
        if (is24Hour) {
            if (hourPicker.getValue() < 10) {
                if (minutePicker.getValue() < 10) {
                    return "0" + hourPicker.getValue() + ":0" + minutePicker.getValue();

                } else {
                    return "0" + hourPicker.getValue() + ":" + minutePicker.getValue();

                }
            } else {
                if (minutePicker.getValue() < 10) {
                    return hourPicker.getValue() + ":0" + minutePicker.getValue();

                } else {

                    return hourPicker.getValue() + ":" + minutePicker.getValue();
                }
            }
        } else {
            if (hourPicker.getValue() < 10) {
                if (minutePicker.getValue() < 10) {
                    return "0" + hourPicker.getValue() + ":0" + minutePicker.getValue() + " "
                            + (isAm ? "am" : "pm");

                } else {
                    return "0" + hourPicker.getValue() + ":" + minutePicker.getValue() + " "
                            + (isAm ? "am" : "pm");
                }

            } else {
                if (minutePicker.getValue() < 10) {
                    return hourPicker.getValue() + ":0" + minutePicker.getValue() + " "
                            + (isAm ? "am" : "pm");

                } else {
                    return hourPicker.getValue() + ":" + minutePicker.getValue() + " "
                            + (isAm ? "am" : "pm");

                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        isAm = !isAm;
        if (isAm) {
            // roll changes HOUR_OF_DAY without carrying into the date, so 21 becomes 9 and 9
            // becomes 21 on the same day; the hour picker's value itself is left unchanged.
            calendar.roll(Calendar.HOUR_OF_DAY, -12);
            amPmSwitcher.setText("AM");

        } else {
            calendar.roll(Calendar.HOUR_OF_DAY, 12);
            amPmSwitcher.setText("PM");
        }

    }

    /**
     * Copies only the hour of day and minute from the argument; the date fields of the internal
     * Calendar stay as they were before the pickers are refreshed.
     */
    public void setCalendar(Calendar calendar) {

        this.calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        this.calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));

        updateDisplay();
    }

    /**
     * Rebuilds the hour range and the shown values from the Calendar, so the hour picker switches
     * between 0–23 and 1–12 at once.
     */
    public void setIs24Hour(boolean is24Hour) {

        this.is24Hour = is24Hour;
        updateDisplay();
    }

}
