/*
 * Holds its NativeMusicActivity and handles a compound button's checked changes with a handler
 * body that has no statements.
 */
package com.galratix.bluetoothble.activity;

import android.widget.CompoundButton;

class NativeMusicCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final NativeMusicActivity activity;

    NativeMusicCheckedListener(NativeMusicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

}
