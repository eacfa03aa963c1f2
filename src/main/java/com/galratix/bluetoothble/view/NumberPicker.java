/*
 * Compound view inflated from a layout with increment and decrement buttons around an edit box.
 * Separate listener classes call the static helpers here for single steps, repeat scheduling and
 * focus-loss validation. changeValue wraps, redisplays and notifies only on a real change, while
 * setValue and the bounds setters never notify.
 */
package com.galratix.bluetoothble.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galratix.bluetoothble.R;

/**
 * 数字选择控件：加、减按钮和输入框，超出范围时循环
 * number picker: increment / decrement buttons and an input box, wrapping past the ends
 */
public class NumberPicker extends LinearLayout {

    public interface NumberFormatter {
        String format(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public static final NumberFormatter TWO_DIGIT_FORMATTER = new TwoDigitFormatter();

    // 长按时连续变化的间隔
    private static final long REPEAT_INTERVAL = 200L;

    EditText inputText;
    private View incrementButton;
    private View decrementButton;
    /**
     * Both bounds start at 0, so until they are set the value is 0 and wrap maps any other value
     * back to 0.
     */
    private int minValue;
    private int maxValue;
    private int value;
    private NumberFormatter formatter;
    private OnValueChangeListener onValueChangeListener;
    private boolean repeatIncrement;

    /**
     * Steps once in the direction of repeatIncrement, then reposts itself every 200 ms while that
     * button stays pressed. Releasing the button ends the chain.
     */
    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            changeValueByOne(NumberPicker.this, repeatIncrement);
            View button = repeatIncrement ? incrementButton : decrementButton;
            if (button.isPressed()) {
                postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);
        incrementButton = findViewById(R.id.increment);
        decrementButton = findViewById(R.id.decrement);
        inputText = (EditText) findViewById(R.id.numberpicker_input);
        incrementButton.setOnClickListener(new NumberPickerClickListener(this));
        decrementButton.setOnClickListener(new NumberPickerClickListener(this));
        incrementButton.setOnLongClickListener(new NumberPickerLongClickListener(this));
        decrementButton.setOnLongClickListener(new NumberPickerLongClickListener(this));
        inputText.setOnFocusChangeListener(new NumberPickerFocusListener(this));
        updateView();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Clamps rather than wraps, and fires no listener.
        if (value < minValue) {
            value = minValue;
        }
        updateView();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) {
            value = maxValue;
        }
        updateView();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Out-of-range values jump to the opposite end: with range 0..59, setValue(75) gives 0 and
        // setValue(-1) gives 59. No listener call.
        this.value = wrap(value);
        updateView();
    }

    public void setFormatter(NumberFormatter formatter) {
        this.formatter = formatter;
        updateView();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }

    static void changeValueByOne(NumberPicker picker, boolean increment) {
        picker.changeValue(increment ? picker.value + 1 : picker.value - 1);
    }

    static void postChangeValue(NumberPicker picker, boolean increment, long delayMillis) {
        // Cancels any pending repeat first, so only one repeater chain runs. It then records the
        // direction the runnable will read.
        picker.removeCallbacks(picker.repeater);
        picker.repeatIncrement = increment;
        picker.postDelayed(picker.repeater, delayMillis);
    }

    // 输入框失去焦点时读入输入的数字，无效则恢复原值
    static void validateInput(NumberPicker picker, View v) {
        String text = picker.inputText.getText().toString();
        try {
            // Whitespace is trimmed. In-range input goes through changeValue and notifies on a
            // change. Out-of-range or unparseable text such as "ab" is rejected rather than
            // wrapped, and the current value is shown again.
            int input = Integer.parseInt(text.trim());
            if (input >= picker.minValue && input <= picker.maxValue) {
                picker.changeValue(input);
                return;
            }
        } catch (NumberFormatException e) {
            // 恢复显示
        }
        picker.updateView();
    }

    private int wrap(int newValue) {
        if (newValue > maxValue) {
            return minValue;
        } else if (newValue < minValue) {
            return maxValue;
        }
        return newValue;
    }

    private void changeValue(int newValue) {
        int oldValue = value;
        value = wrap(newValue);
        updateView();
        // Compares after wrapping, so a step that wraps back to the same value (min equal to max)
        // notifies nothing.
        if (onValueChangeListener != null && oldValue != value) {
            onValueChangeListener.onValueChange(this, oldValue, value);
        }
    }

    private void updateView() {
        // Rewrites the box on every update, replacing any typed text not yet validated.
        inputText.setText(formatter != null ? formatter.format(value) : String.valueOf(value));
    }
}
