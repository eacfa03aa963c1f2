package com.galratix.bluetoothble.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galratix.bluetoothble.view.TimePicker;

/**
 * 时间选择对话框: 标题、TimePicker、设置/取消按钮
 */
public class TimePickerDialogBuilder {

    /**
     * Setters return this so calls can chain. The picker is fixed as the dialog's view at
     * construction.
     */
    private final AlertDialog.Builder builder;
    private final TimePicker timePicker;

    public TimePickerDialogBuilder(Context context) {
        // The builder keeps the picker so the time can be read when a button is pressed.
        timePicker = new TimePicker(context);
        builder = new AlertDialog.Builder(context).setView(timePicker);
    }

    public TimePickerDialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public TimePickerDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public TimePickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog create() {
        return builder.create();
    }

    // 选择的时间 "hh:mm"，12小时制时带 am/pm
    public String getTimeText() {
        timePicker.clearFocus();   // 读入输入框中正在输入的数字
        return timePicker.getTime();
    }

    // 是否24小时制
    public boolean is24Hour() {
        // Read from the same picker, so it matches the format getTimeText returns.
        return timePicker.getIs24Hour();
    }
}
