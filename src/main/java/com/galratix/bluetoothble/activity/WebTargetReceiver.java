/*
 * Broadcast receiver bound to a WebTargetFragment that acts on two actions. A back-button
 * broadcast steps the fragment's WebView back one page, and a stop broadcast closes the web view;
 * any other action is ignored.
 */
package com.galratix.bluetoothble.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebTargetReceiver extends BroadcastReceiver {
    final WebTargetFragment owner;

    WebTargetReceiver(WebTargetFragment webTargetFragment) {
        owner = webTargetFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant keeps a null action from throwing; a null action simply
        // matches neither branch.
        if ("WEB_TARGET_BACKBTN".equals(action)) {
            // On the first page there is no history, so the back broadcast does nothing.
            if (owner.webView.canGoBack()) {
                owner.webView.goBack();
            }
        } else if ("STOPWEBPLAY".equals(action)) {
            owner.closeWeb();
        }
    }
}
