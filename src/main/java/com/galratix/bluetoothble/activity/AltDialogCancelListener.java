/*
 * Handles the negative button of a dialog opened through AltTimeDialogClickListener by dismissing
 * that dialog, whichever button index arrives.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

class AltDialogCancelListener implements DialogInterface.OnClickListener {
    final AltTimeDialogClickListener outer;

    AltDialogCancelListener(AltTimeDialogClickListener parent) {
        outer = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
