/*
 * Each time the fragment's menu dialog reports a dismissal through its callback, this installs a
 * new DialogDismissListener on that dialog.
 */
package com.galratix.bluetoothble.activity;

import com.galratix.bluetoothble.view.MenuDialog;

class DismissChainListener implements MenuDialog.DismissCallback {
    final WebPlayFragment owner;

    DismissChainListener(WebPlayFragment webPlayFragment) {
        owner = webPlayFragment;
    }

    @Override
    public void onDismiss() {
        // A fresh listener is built on each call, replacing whatever listener the dialog held
        // before.
        owner.menuDialog.setOnDismissListener(new DialogDismissListener(this));
    }
}
