package com.galratix.bluetoothble.activity;

import android.widget.SeekBar;

import app.ble.core.BluetoothController;

import com.galratix.bluetoothble.base.baseAppContent;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NativeMusicActivity activity;

    VolumeSeekBarListener(NativeMusicActivity musicActivity) {
        activity = musicActivity;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        activity.pendingIndex = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        BluetoothController ctrl = baseAppContent.getInstance().deviceManager;
        if (ctrl.isReady()) {
            byte[] data = new byte[]{(byte) activity.pendingIndex};
            baseAppContent.getInstance().deviceManager.sendAlternate(data);
            baseAppContent.getInstance().putPref("voluemset", Integer.valueOf(activity.pendingIndex));
        } else {
            activity.audioManager.setStreamVolume(3, activity.pendingIndex, 0);
        }
    }
}
