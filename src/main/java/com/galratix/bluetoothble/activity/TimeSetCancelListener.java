/*
 * Handles the cancel button of the sleep timer's time picker by dismissing the dialog and doing
 * nothing else.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

class TimeSetCancelListener implements DialogInterface.OnClickListener {
    final SleepTimerClickListener owner;

    TimeSetCancelListener(SleepTimerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
