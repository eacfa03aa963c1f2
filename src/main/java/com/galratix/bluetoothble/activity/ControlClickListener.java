package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

class ControlClickListener implements View.OnClickListener {
    final ColorLightFragment owner;

    ControlClickListener(ColorLightFragment colorLightFragment) {
        owner = colorLightFragment;
    }

    @Override
    public void onClick(View view) {
        if (!baseAppContent.getInstance().bleManager.isConnected()) {
            owner.toaster.show(R.string.no_bt_connect, 1000, 17);
        } else {
            owner.loadingDialog.show();
        }
    }
}
