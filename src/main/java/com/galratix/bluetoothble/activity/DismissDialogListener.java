/*
 * Dialog button listener whose click handler only dismisses the dialog it came from and has no
 * other effect.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

//连接框取消时
class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeviceListClickListener owner;

    DismissDialogListener(DeviceListClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
