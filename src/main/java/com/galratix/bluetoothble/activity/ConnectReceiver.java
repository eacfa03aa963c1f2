package com.galratix.bluetoothble.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galratix.bluetoothble.base.baseAppContent;

class ConnectReceiver extends BroadcastReceiver {
    final SceneFragment owner;

    ConnectReceiver(SceneFragment sceneFragment) {
        owner = sceneFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // device disconnected: no scene is running any more
        baseAppContent.getInstance().deviceManager.setSelectedIndex(-1);
        owner.selectedScene = -1;
        owner.adapter.notifyDataSetChanged();
    }
}
