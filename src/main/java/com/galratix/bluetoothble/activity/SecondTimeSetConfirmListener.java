/*
 * Applies the time picked in the second-timer dialog. It writes the builder's time text into the
 * activity's timer2TimeText and, when connected, switches the second timer on and sends the time
 * to the device with setting code 5.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

/**
 * 二级定时时间确定按钮监听器 类
 */
class SecondTimeSetConfirmListener implements DialogInterface.OnClickListener {

    final SecondTimeDialogOpenListener owner;
    final TimePickerDialogBuilder dialogBuilder;

    SecondTimeSetConfirmListener(SecondTimeDialogOpenListener owner, TimePickerDialogBuilder dialogBuilder) {
        this.owner = owner;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        String time = dialogBuilder.getTimeText();
        if (dialogBuilder.is24Hour()) {
            owner.fragment.timer2TimeText.setText(time);
        } else {
            owner.fragment.timer2TimeText.setText(time);
        }
        if (owner.fragment.isConnected()) {

            owner.fragment.secondTimerSwitch.setChecked(true);
            owner.fragment.secondTimerEnabled = true;
            // The value sent is read back from the text view, so it matches the string just
            // displayed.
            owner.fragment.sendSetting((byte) 5, owner.fragment.timer2TimeText.getText().toString(), true);
        }
    }
}
