/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button was pressed.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final TimePickerClickListener parent;

    DismissClickListener(TimePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
