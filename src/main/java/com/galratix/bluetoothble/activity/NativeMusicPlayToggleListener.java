/*
 * Handles taps on the native-music play switch by flipping the device manager's pending-send flag
 * and sending a one-byte BLMD payload whose value follows the new state. When no connection is
 * active, it unchecks the activity's melody checkbox and shows a no-connection notice for 1000 ms
 * instead.
 */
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
        if (baseAppContent.getInstance().deviceManager.isConnecting()) {
            byte[] data = new byte[1];
            // The pending-send flag doubles as the on/off state: each tap inverts it, and the
            // branch below is chosen by the value after the inversion.
            if (!baseAppContent.getInstance().deviceManager.isPendingSend()) {
                baseAppContent.getInstance().deviceManager.setPendingSend(true);
            } else {
                baseAppContent.getInstance().deviceManager.setPendingSend(false);
            }
            // Turning on selects index 6, sends byte 6 and sets melodyOn to true. Turning off
            // sends byte 12, resets the index to -1 and sets melodyOn to false.
            if (baseAppContent.getInstance().deviceManager.isPendingSend()) {
                baseAppContent.getInstance().deviceManager.setSelectedIndex(6);
                data[0] = 6;
                baseAppContent.getInstance().deviceManager.sendNamedPayloadLogged("BLMD", data);
                baseAppContent.getInstance().deviceManager.setPendingSend(true);
                baseAppContent.getInstance().deviceManager.setPendingSend(true);
                baseAppContent.getInstance().deviceManager.setReadEnabled(false);
                activity.melodyOn = true;
                baseAppContent.getInstance().deviceManager.setRetrying(false);
            } else {
                baseAppContent.getInstance().deviceManager.setReadEnabled(false);
                activity.melodyOn = false;
                baseAppContent.getInstance().deviceManager.setSelectedIndex(-1);
                data[0] = 12;
                baseAppContent.getInstance().deviceManager.sendNamedPayloadLogged("BLMD", data);
                baseAppContent.getInstance().deviceManager.setPendingSend(false);
                baseAppContent.getInstance().deviceManager.setPendingSend(false);
            }
        } else {
            // Without a connection the checkbox is forced back to unchecked, so the screen never
            // shows melody playback as on.
            activity.melodyCheckBox.setChecked(false);
            baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.no_bt_connect, 1000, Gravity.CENTER);
        }
    }
}
