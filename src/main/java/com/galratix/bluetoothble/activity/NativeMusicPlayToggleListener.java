package com.galratix.bluetoothble.activity;

import android.view.Gravity;
import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

/**
 * 本地音乐播放开关 按钮监听
 */
class NativeMusicPlayToggleListener implements  View.OnClickListener{

    final NativeMusicActivity activity;

    NativeMusicPlayToggleListener(NativeMusicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (baseAppContent.getInstance().deviceManager.isConnected()) {
            byte[] data = new byte[1];
            if (!baseAppContent.getInstance().deviceManager.isMusicMode()) {
                baseAppContent.getInstance().deviceManager.setMusicModeRequested(true);
            } else {
                baseAppContent.getInstance().deviceManager.setMusicModeRequested(false);
            }
            if (baseAppContent.getInstance().deviceManager.isMusicMode()) {
                baseAppContent.getInstance().deviceManager.setDeviceMode(6);
                data[0] = 6;
                baseAppContent.getInstance().deviceManager.writeCommand("BLMD", data);
                baseAppContent.getInstance().deviceManager.setMusicMode(true);
                baseAppContent.getInstance().deviceManager.setMusicMode(true);
                baseAppContent.getInstance().deviceManager.setDevicePlaying(false);
                activity.updatePending = true;
                baseAppContent.getInstance().deviceManager.setPlayerEnabled(false);
            } else {
                baseAppContent.getInstance().deviceManager.setDevicePlaying(false);
                activity.updatePending = false;
                baseAppContent.getInstance().deviceManager.setDeviceMode(-1);
                data[0] = 12;
                baseAppContent.getInstance().deviceManager.writeCommand("BLMD", data);
                baseAppContent.getInstance().deviceManager.setMusicMode(false);
                baseAppContent.getInstance().deviceManager.setMusicModeRequested(false);
            }
        } else {
            activity.musicSwitch.setChecked(false);
            baseAppContent.getInstance().deviceManager.getToaster().showMessage(R.string.no_bt_connect, 1000, Gravity.CENTER);
        }
    }
}
