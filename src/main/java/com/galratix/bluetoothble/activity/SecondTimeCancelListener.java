/*
 * Negative-button handler for the second timer's time picker; it only dismisses the dialog and
 * leaves the timer settings unchanged.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

/**
 *  二级定时 取消按钮监听器
 */
class SecondTimeCancelListener implements DialogInterface.OnClickListener {

    final SecondTimeDialogOpenListener owner;

    SecondTimeCancelListener(SecondTimeDialogOpenListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
