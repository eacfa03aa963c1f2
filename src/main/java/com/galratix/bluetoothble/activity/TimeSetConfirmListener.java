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
        dialog.dismiss();
        String tempTime = this.dialog.getTimeText();
        TextView target = owner.settingsActivity.timeText;
        String displayText;
        if (this.dialog.hasTimeValue()) {
            displayText = tempTime;
        } else {
            displayText = tempTime.substring(0, tempTime.length());
        }
        target.setText(displayText);
        if (owner.settingsActivity.isConnected()) {
            owner.settingsActivity.thirdAlarmSwitch.setChecked(true);
            owner.settingsActivity.thirdChanged = true;
            owner.settingsActivity.setAutoClose(true);
        }
    }
}
