package com.galratix.bluetoothble.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

import app.ble.core.BluetoothController;

import com.galratix.bluetoothble.base.baseAppContent;

/**
 * Tracks the volume while dragging and applies it only when the finger is released.
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NativeMusicActivity activity;

    VolumeSeekBarListener(NativeMusicActivity musicActivity) {
        activity = musicActivity;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        activity.volumeLevel = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        BluetoothController ctrl = baseAppContent.getInstance().deviceManager;
        if (ctrl.isReady()) {
            // The cast keeps only the low 8 bits, so levels above 255 wrap; for example, 300 is
            // sent as 44.
            byte[] data = new byte[]{(byte) activity.volumeLevel};
            baseAppContent.getInstance().deviceManager.sendAlternate(data);
            // The pref is saved only on the device path; the local stream path below does not
            // store it.
            baseAppContent.getInstance().putPref("voluemset", Integer.valueOf(activity.volumeLevel));
        } else {
            // Flags 0 changes the music stream volume without showing the system volume UI.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.volumeLevel, 0);
        }
    }
}
