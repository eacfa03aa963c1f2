/*
 * On a view click, builds and shows a time picker dialog for AlarmSettingActivity; the set button
 * goes to TimeDialogConfirmListener, which gets this listener and the builder, and cancel goes to
 * DialogCancelListener, which dismisses the dialog.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.view.dialog.TimePickerDialogBuilder;

class TimeDialogClickListener implements View.OnClickListener {
    final AlarmSettingActivity fragment;

    TimeDialogClickListener(AlarmSettingActivity context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialogBuilder dialogBuilder = new TimePickerDialogBuilder(fragment.getContext());
        dialogBuilder.setTitle(R.string.choose_time_text);
        dialogBuilder.setPositiveButton(R.string.dialog_btn_set, new TimeDialogConfirmListener(this, dialogBuilder));
        dialogBuilder.setNegativeButton(R.string.dialog_btn_cancel, new DialogCancelListener(this));
        dialogBuilder.create().show();
    }
}
