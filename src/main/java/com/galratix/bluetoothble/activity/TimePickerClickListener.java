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
        TimePickerDialogBuilder timePPic = new TimePickerDialogBuilder(activity.getActivity());
        timePPic.setTitle(R.string.choose_time_text);
        timePPic.setPositiveButton(R.string.dialog_btn_set, new ThirdTimeConfirmListener(this, timePPic));
        timePPic.setNegativeButton(R.string.dialog_btn_cancel, new DismissClickListener(this));
        timePPic.create().show();
    }
}
