/*
 * Confirm handler for the time picker opened by SleepTimerClickListener: it dismisses the dialog
 * and copies the picked time text into the settings screen's close-time label. Only if the
 * settings screen reports a connection does it also check the auto-close switch, mark it changed
 * and enable auto close.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

class TimeSetConfirmListener implements DialogInterface.OnClickListener {
    final SleepTimerClickListener owner;
    final TimePickerDialogBuilder dialog;

    TimeSetConfirmListener(SleepTimerClickListener owner, TimePickerDialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter is the shown dialog; this.dialog is the builder that holds the chosen
        // time.
        dialog.dismiss();
        String tempTime = this.dialog.getTimeText();
        TextView target = owner.settingsActivity.closePlayTimeText;
        String displayText;
        if (this.dialog.is24Hour()) {
            displayText = tempTime;
        } else {
            displayText = tempTime;
        }
        target.setText(displayText);
        if (owner.settingsActivity.isConnected()) {
            owner.settingsActivity.autoCloseSwitch.setChecked(true);
            owner.settingsActivity.autoCloseChanged = true;
            owner.settingsActivity.setAutoClose(true);
        }
    }
}
