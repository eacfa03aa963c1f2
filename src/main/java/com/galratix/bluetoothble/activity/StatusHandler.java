/*
 * Handler for SceneFragment. On any message it ignores the message content, reads the shared
 * device manager's selected index and, if one is set, marks that scene selected and redraws the
 * list.
 */
package com.galratix.bluetoothble.activity;

import android.os.Handler;
import android.os.Message;

import com.galratix.bluetoothble.base.baseAppContent;

class StatusHandler extends Handler {
    final SceneFragment owner;

    StatusHandler(SceneFragment sceneFragment) {
        owner = sceneFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // -1 means nothing is selected, so the fragment is left unchanged; for example, index 2
        // sets selectedScene to 2 and then refreshes the adapter.
        if (baseAppContent.getInstance().deviceManager.getSelectedIndex() != -1) {
            owner.selectedScene = baseAppContent.getInstance().deviceManager.getSelectedIndex();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
