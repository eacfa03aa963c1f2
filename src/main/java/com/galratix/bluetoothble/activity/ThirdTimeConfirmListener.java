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
            outer.fragment.thirdTimeText.setText(selectedTime);
        } else {
            outer.fragment.thirdTimeText.setText(selectedTime.substring(0, selectedTime.length()));
        }
        if (outer.fragment.isAlarmSet()) {
            outer.fragment.thirdAlarmSwitch.setChecked(true);
            outer.fragment.thirdChanged = true;
            AlarmSettingActivity.applyThirdAlarm(outer.fragment, true);
        }
    }
}
