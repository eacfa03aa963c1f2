package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

/**
 * Positive-button handler for the time picker. The picked time always goes into openTimeText.
 */
class TimeDialogConfirmListener implements DialogInterface.OnClickListener {
    final TimeDialogClickListener outer;
    final TimePickerDialogBuilder dialogBuilder;

    TimeDialogConfirmListener(TimeDialogClickListener parent, TimePickerDialogBuilder builder) {
        outer = parent;
        dialogBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String selectedTime = dialogBuilder.getTimeText();
        if (dialogBuilder.is24Hour()) {
            outer.fragment.openTimeText.setText(selectedTime);
        } else {
            outer.fragment.openTimeText.setText(selectedTime);
        }
        // Set even when offline. The alarm switch and auto-open below change only while connected.
        outer.fragment.openTimeChanged = true;
        if (outer.fragment.isConnected()) {
            outer.fragment.alarmEnabled = true;
            outer.fragment.alarmSwitch.setChecked(true);
            outer.fragment.setAutoOpen(true);
        }
    }
}
