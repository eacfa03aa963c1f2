/*
 * Forwards a click on whatever view it is attached to into closing the held music activity.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NativeMusicActivity activity;

    BackClickListener(NativeMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
