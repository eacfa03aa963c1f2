package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

/**
 * Positive-button handler for the alternate time picker. The picked time always goes into
 * openPlayTimeText; the alarm state is only touched when connected.
 */
class AltTimeConfirmListener implements DialogInterface.OnClickListener {
    final AltTimeDialogClickListener outer;
    final TimePickerDialogBuilder dialogBuilder;

    AltTimeConfirmListener(AltTimeDialogClickListener parent, TimePickerDialogBuilder builder) {
        outer = parent;
        dialogBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String selectedTime = dialogBuilder.getTimeText();
        if (dialogBuilder.is24Hour()) {
            outer.fragment.openPlayTimeText.setText(selectedTime);
        } else {
            outer.fragment.openPlayTimeText.setText(selectedTime);
        }
        // Offline only the text changes: openPlayTimeChanged, the alarm switch and auto-open are
        // all left as they were.
        if (outer.fragment.isConnected()) {
            outer.fragment.openPlayTimeChanged = true;
            outer.fragment.alarmEnabled = true;
            outer.fragment.alarmSwitch.setChecked(true);
            outer.fragment.setAutoOpen(true);
        }
    }
}
