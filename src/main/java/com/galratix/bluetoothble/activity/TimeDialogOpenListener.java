/*
 * Opens the alarm time picker on tap, wiring its confirm button to write the chosen time to the
 * alarm screen and its cancel button to a separate listener.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

/**
 * 闹钟时间弹窗 按钮监听器
 */
class TimeDialogOpenListener implements View.OnClickListener {

    final AlarmSettingActivity fragment;

    TimeDialogOpenListener(AlarmSettingActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialogBuilder builder = new TimePickerDialogBuilder(fragment.getContext());
        builder.setTitle(R.string.choose_time_text);
        // 确定按钮
        builder.setPositiveButton(R.string.dialog_btn_set,
                new FirstTimeSetConfirmListener(this, builder));
        // 取消按钮
        builder.setNegativeButton(R.string.dialog_btn_cancel, new TimeCancelListener(this));
        // The confirm listener keeps this builder so it can read the picked time when confirm is
        // pressed.
        builder.create().show();
    }
}
