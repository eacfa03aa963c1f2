/*
 * Android dismiss listener that keeps a reference to the DismissChainListener that created it; its
 * onDismiss takes no action when the dialog closes.
 */
package com.galratix.bluetoothble.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DismissChainListener owner;

    DialogDismissListener(DismissChainListener dismissChainListener) {
        owner = dismissChainListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
