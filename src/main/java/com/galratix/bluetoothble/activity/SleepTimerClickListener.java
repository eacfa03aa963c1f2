/*
 * On click, builds and shows a time picker dialog titled with the choose-time string. Its set
 * button goes to a TimeSetConfirmListener that receives this listener and the builder, and its
 * cancel button only dismisses.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

class SleepTimerClickListener implements View.OnClickListener {
    final AlarmSettingActivity settingsActivity;

    SleepTimerClickListener(AlarmSettingActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialogBuilder timePicker = new TimePickerDialogBuilder(settingsActivity.getContext());
        timePicker.setTitle(R.string.choose_time_text);
        timePicker.setPositiveButton(R.string.dialog_btn_set, new TimeSetConfirmListener(this, timePicker));
        timePicker.setNegativeButton(R.string.dialog_btn_cancel, new TimeSetCancelListener(this));
        timePicker.create().show();
    }
}
