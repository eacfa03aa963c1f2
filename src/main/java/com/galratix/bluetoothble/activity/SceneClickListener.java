package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

class SceneClickListener implements View.OnClickListener {
    final SceneAdapter owner;
    final int position;

    SceneClickListener(SceneAdapter sceneAdapter, int i) {
        owner = sceneAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (baseAppContent.getInstance().bleManager.isConnected()) {
            // refresh both the previously selected and the newly selected item
            owner.c(owner.owner.selectedScene);
            owner.c(position);
            owner.owner.selectedScene = position;

            owner.owner.sendScene(position);
            baseAppContent.getInstance().bleManager.setSceneMode(true);
            baseAppContent.getInstance().bleManager.setScene(position);
            if (position == 6) {
                baseAppContent.getInstance().bleManager.setSpecialScene(true);
                baseAppContent.getInstance().bleManager.setNormalScene(false);
            } else {
                baseAppContent.getInstance().bleManager.setSpecialScene(false);
                baseAppContent.getInstance().bleManager.setAuxMode(false);
                baseAppContent.getInstance().bleManager.setNormalScene(true);
            }
            baseAppContent.getInstance().bleManager.setColorMode(false);
            baseAppContent.getInstance().bleManager.setStateChanged(true);
            return;
        }
        baseAppContent.getInstance().bleManager.getToaster().show(R.string.no_bt_connect, 1000, 17);
    }
}
