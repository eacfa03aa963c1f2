package com.galratix.bluetoothble.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galratix.bluetoothble.base.baseAppContent;

class DisconnectReceiver extends BroadcastReceiver {
    final SceneFragment owner;

    DisconnectReceiver(SceneFragment sceneFragment) {
        owner = sceneFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // device disconnected: no scene is running any more
        baseAppContent.getInstance().deviceManager.setSelectedIndex(-1);
        owner.selectedScene = -1;
        // Refresh the list so that no scene row stays highlighted.
        owner.adapter.notifyDataSetChanged();
    }
}
