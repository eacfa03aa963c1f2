/*
 * Confirms the alarm time picker: it closes the dialog and shows the picked time in the alarm
 * screen's first timer label, then enables the timer if a device is connected.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

/**
 * 定时时间确定按钮监听器 类
 */
class FirstTimeSetConfirmListener implements DialogInterface.OnClickListener {

    final TimeDialogOpenListener owner;
    final TimePickerDialogBuilder dialogBuilder;

    FirstTimeSetConfirmListener(TimeDialogOpenListener owner, TimePickerDialogBuilder dialogBuilder) {
        this.owner = owner;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String time = dialogBuilder.getTimeText();
        if (dialogBuilder.is24Hour()) {
            owner.fragment.timer1TimeText.setText(time);
        } else {
            owner.fragment.timer1TimeText.setText(time);
        }
        if (owner.fragment.isConnected()) {
            owner.fragment.timerEnabled = true;
            owner.fragment.timerSwitch.setChecked(true);
            // Sends the label's text, which was just set from the picker, under setting code 4
            // with the trailing flag true.
            owner.fragment.sendSetting((byte) 4, owner.fragment.timer1TimeText.getText().toString(), true);
        }
    }
}
