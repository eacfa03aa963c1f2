/*
 * Dismisses the time picker dialog built by TimeDialogClickListener when its cancel button is
 * pressed, applying no chosen time.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final TimeDialogClickListener outer;

    DialogCancelListener(TimeDialogClickListener parent) {
        outer = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
