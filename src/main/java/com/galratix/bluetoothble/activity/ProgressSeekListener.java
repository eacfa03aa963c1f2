/*
 * Calls applyCurrentMode on each progress change made by the user while a connection is reported.
 * On release it always posts message 2 to the fragment's handler 150 ms later.
 */
package com.galratix.bluetoothble.activity;

import android.widget.SeekBar;

import com.galratix.bluetoothble.base.baseAppContent;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorLightFragment owner;

    ProgressSeekListener(ColorLightFragment colorLightFragment) {
        owner = colorLightFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Calls to setProgress from code, such as the preset buttons, report fromUser false and
        // are skipped.
        if (baseAppContent.getInstance().deviceManager.isConnecting() && fromUser) {
            owner.applyCurrentMode();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.handler.sendEmptyMessageDelayed(2, 150);
    }
}
