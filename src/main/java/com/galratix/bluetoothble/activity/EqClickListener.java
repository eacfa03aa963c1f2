/*
 * Launches EqActivity through the held music activity's startActivityFromRight whenever the view
 * it is attached to is clicked.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;
import android.view.View;

class EqClickListener implements View.OnClickListener {
    final NativeMusicActivity activity;

    EqClickListener(NativeMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityFromRight(new Intent(activity, EqActivity.class));
    }
}
