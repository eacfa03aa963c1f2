/*
 * Handles taps on the preset buttons of ColorLightFragment by writing fixed levels into the
 * fragment's fields and then sending them. The white, yellow, neutral and night presets set
 * whiteLevel and yellowLevel, move both seek bars, switch the fragment into color-temperature mode
 * and call sendWhite. The red, green and blue presets set the RGB fields, move the color picker's
 * marker, switch into color-light mode, push the brightness bar to full and call sendRgb.
 */
package com.galratix.bluetoothble.activity;

import android.view.Gravity;
import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.ClickImageView;

class ColorClickListener implements ClickImageView.ClickListener {
    final ColorLightFragment owner;

    ColorClickListener(ColorLightFragment colorLightFragment) {
        owner = colorLightFragment;
    }

    @Override
    public void onClick(View view) {
        // With no connection reported, the tap only shows a one-second centered toast, so no field
        // changes and nothing is sent.
        if (!baseAppContent.getInstance().deviceManager.isConnecting()) {
            owner.toaster.show(R.string.no_bt_connect, 1000, Gravity.CENTER);
            return;
        }
        int id = view.getId();
        if (id == R.id.white_ctrl_btn || id == R.id.yellow_ctrl_btn || id == R.id.neutral_ctrl_btn || id == R.id.night_ctrl_btn) {
            switch (view.getId()) {
                case R.id.white_ctrl_btn:
                    owner.whiteLevel = 255;
                    owner.yellowLevel = 0;
                    owner.lightSeekBar.setProgress(255);
                    owner.temperatureSeekBar.setProgress(0);
                    break;
                case R.id.yellow_ctrl_btn:
                    owner.whiteLevel = 0;
                    owner.yellowLevel = 255;
                    owner.lightSeekBar.setProgress(255);
                    owner.temperatureSeekBar.setProgress(255);
                    break;
                case R.id.neutral_ctrl_btn:
                    owner.lightSeekBar.setProgress(255);
                    // Neutral puts the temperature bar at 127, halfway between the 0 used by white
                    // and the 255 used by yellow, with both channels at full 255.
                    owner.temperatureSeekBar.setProgress((127));
                    owner.whiteLevel = 255;
                    owner.yellowLevel = 255;
                    break;
                case R.id.night_ctrl_btn:
                    // Night halves the brightness bar to 127 and lowers both channels to 48.
                    owner.lightSeekBar.setProgress(127);
                    owner.temperatureSeekBar.setProgress((127));
                    owner.whiteLevel = 48;
                    owner.yellowLevel = 48;
                    break;
            }
            // The two mode switches are kept opposite: temperature mode on, color light off,
            // before the levels are sent.
            if (!owner.colorTemperatureSwitch.isChecked()) {
                owner.colorTemperatureSwitch.setChecked(true);
            }
            if (owner.colorLightSwitch.isChecked()) {
                owner.colorLightSwitch.setChecked(false);
            }
            owner.sendWhite();
        } else if (view.getId() == R.id.red_ctrl_btn || view.getId() == R.id.green_ctrl_btn || view.getId() == R.id.blue_ctrl_btn) {
            switch (view.getId()) {
                case R.id.red_ctrl_btn:
                    owner.red = 255;
                    owner.green = 0;
                    owner.blue = 0;
                    // The picker takes an ARGB color with full alpha; 0xffff0000 is opaque red,
                    // and green and blue below follow the same layout.
                    owner.colorPicker.setMinCircleColorToPosition(0xffff0000);
                    break;
                case R.id.green_ctrl_btn:
                    owner.red = 0;
                    owner.green = 255;
                    owner.blue = 0;
                    owner.colorPicker.setMinCircleColorToPosition(0xff00ff00);
                    break;
                case R.id.blue_ctrl_btn:
                    owner.red = 0;
                    owner.green = 0;
                    owner.blue = 255;
                    owner.colorPicker.setMinCircleColorToPosition(0xff0000ff);
                    break;
            }
            // The reverse of the preset branch: color light on, temperature mode off, and the
            // brightness bar moves to 255 before sendRgb.
            if (!owner.colorLightSwitch.isChecked()) {
                owner.colorLightSwitch.setChecked(true);
            }
            if (owner.colorTemperatureSwitch.isChecked()) {
                owner.colorTemperatureSwitch.setChecked(false);
            }
            owner.lightSeekBar.setProgress(255);
            owner.sendRgb();
        }
    }
}
