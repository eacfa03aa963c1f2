/*
 * Confirm-dialog callback for the privacy notice. Agreeing dismisses the dialog, starts the
 * session and stores AGREE_PRIVACY as true; cancel does nothing.
 */
package com.galratix.bluetoothble.activity;

import app.ble.common.adapter.ConfirmCallback;
import com.galratix.bluetoothble.base.baseAppContent;

class PrivacyAgreeCallback implements ConfirmCallback {
    final LoginActitvity activity;

    PrivacyAgreeCallback(LoginActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        activity.privacyDialog.dismiss();
        activity.startSession();
        baseAppContent.getInstance().putPref("AGREE_PRIVACY", true);
    }

    @Override
    public void cancel() {

    }
}
