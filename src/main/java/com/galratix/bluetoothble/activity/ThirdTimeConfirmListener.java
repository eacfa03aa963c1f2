package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

class ThirdTimeConfirmListener implements DialogInterface.OnClickListener {
    final TimePickerClickListener outer;
    final TimePickerDialogBuilder dialogBuilder;

    ThirdTimeConfirmListener(TimePickerClickListener parent, TimePickerDialogBuilder builder) {
        outer = parent;
        dialogBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String selectedTime = dialogBuilder.getTimeText();
        if (dialogBuilder.hasTimeValue()) {
            outer.activity.thirdTimeText.setText(selectedTime);
        } else {
            outer.activity.thirdTimeText.setText(selectedTime.substring(0, selectedTime.length()));
        }
        if (outer.activity.isConnected()) {
            outer.activity.thirdAlarmSwitch.setChecked(true);
            outer.activity.thirdChanged = true;
            outer.activity.setAutoClose(true);
        }
    }
}
