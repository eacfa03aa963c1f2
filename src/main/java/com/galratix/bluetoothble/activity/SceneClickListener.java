/*
 * Reacts to a tap on a scene icon. While a connection is reported, it moves the selection in the
 * owning SceneFragment, sends the scene and sets a series of flags on the shared device manager.
 * Otherwise it shows the no-connection message through the manager's session info.
 */
package com.galratix.bluetoothble.activity;

import android.view.Gravity;
import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

class SceneClickListener implements View.OnClickListener {
    final SceneAdapter owner;
    final int position;

    SceneClickListener(SceneAdapter sceneAdapter, int position) {
        owner = sceneAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (baseAppContent.getInstance().deviceManager.isConnecting()) {
            // refresh both the previously selected and the newly selected item
            owner.notifyItemChanged(owner.owner.selectedScene);
            owner.notifyItemChanged(position);
            // selectedScene is read for the old item before it is overwritten, so both items
            // rebind with the right icon.
            owner.owner.selectedScene = position;

            owner.owner.sendScene(position);
            baseAppContent.getInstance().deviceManager.setAlerted(true);
            baseAppContent.getInstance().deviceManager.setSelectedIndex(position);
            // Scene index 6 gets its own flags: pending send on and reading off. Every other index
            // clears pending send and waiting-ack and turns reading on.
            if (position == 6) {
                baseAppContent.getInstance().deviceManager.setPendingSend(true);
                baseAppContent.getInstance().deviceManager.setReadEnabled(false);
            } else {
                baseAppContent.getInstance().deviceManager.setPendingSend(false);
                baseAppContent.getInstance().deviceManager.setWaitingAck(false);
                baseAppContent.getInstance().deviceManager.setReadEnabled(true);
            }
            baseAppContent.getInstance().deviceManager.setRetrying(false);
            baseAppContent.getInstance().deviceManager.setHandshakeDone(true);
            return;
        }
        baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.no_bt_connect, 1000, Gravity.CENTER);
    }
}
