/*
 * Opens a time picker dialog for the alarm settings screen on click, with the set button handled
 * by CloseTimeConfirmListener and cancel by DismissClickListener.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

class TimePickerClickListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    TimePickerClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialogBuilder timePicker = new TimePickerDialogBuilder(activity.getActivity());
        timePicker.setTitle(R.string.choose_time_text);
        timePicker.setPositiveButton(R.string.dialog_btn_set, new CloseTimeConfirmListener(this, timePicker));
        timePicker.setNegativeButton(R.string.dialog_btn_cancel, new DismissClickListener(this));
        // create() builds the dialog from the title and buttons set above, so those calls must
        // come first.
        timePicker.create().show();
    }
}
