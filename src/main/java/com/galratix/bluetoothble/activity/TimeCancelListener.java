/*
 * Cancel-button handler for the timer's time picker dialog; it only dismisses the dialog and
 * leaves the current timer settings untouched.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

/**
 *  定时 取消按钮监听器
 */
class TimeCancelListener implements DialogInterface.OnClickListener {

    final TimeDialogOpenListener owner;

    TimeCancelListener(TimeDialogOpenListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
