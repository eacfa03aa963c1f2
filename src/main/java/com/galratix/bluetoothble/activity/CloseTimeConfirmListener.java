package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

class CloseTimeConfirmListener implements DialogInterface.OnClickListener {
    final TimePickerClickListener outer;
    final TimePickerDialogBuilder dialogBuilder;

    CloseTimeConfirmListener(TimePickerClickListener parent, TimePickerDialogBuilder builder) {
        outer = parent;
        dialogBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String selectedTime = dialogBuilder.getTimeText();
        // Both branches store the picker's text unchanged. The 12-hour form is converted later by
        // parseTime.
        if (dialogBuilder.is24Hour()) {
            outer.activity.closeTimeText.setText(selectedTime);
        } else {
            outer.activity.closeTimeText.setText(selectedTime);
        }
        // When connected, picking a time turns auto-close on and sends it. When disconnected, only
        // the text changes.
        if (outer.activity.isConnected()) {
            outer.activity.autoCloseSwitch.setChecked(true);
            outer.activity.autoCloseChanged = true;
            outer.activity.setAutoClose(true);
        }
    }
}
