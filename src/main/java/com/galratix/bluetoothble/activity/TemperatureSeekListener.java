/*
 * Maps the temperature bar onto two complementary channels: whiteLevel takes the progress and
 * yellowLevel gets 255 minus it. User drags while connected force temperature mode on and color
 * light off, then send at once. Release stores the final levels even without a connection and
 * posts message 1 to the fragment's handler 150 ms later.
 */
package com.galratix.bluetoothble.activity;

import android.widget.SeekBar;

import com.galratix.bluetoothble.base.baseAppContent;

class TemperatureSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorLightFragment owner;

    TemperatureSeekListener(ColorLightFragment colorLightFragment) {
        owner = colorLightFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (baseAppContent.getInstance().deviceManager.isConnecting() && fromUser) {
            if (!owner.colorTemperatureSwitch.isChecked()) {
                owner.colorTemperatureSwitch.setChecked(true);
            }
            if (owner.colorLightSwitch.isChecked()) {
                owner.colorLightSwitch.setChecked(false);
            }
            owner.whiteLevel = progress;
            // For example, progress 200 gives whiteLevel 200 and yellowLevel 55.
            owner.yellowLevel = (int) (255.0f - owner.whiteLevel);
            owner.sendWhite();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.whiteLevel = seekBar.getProgress();
        owner.yellowLevel = (int) (255.0f - owner.whiteLevel);
        owner.handler.sendEmptyMessageDelayed(1, 150);
    }
}
