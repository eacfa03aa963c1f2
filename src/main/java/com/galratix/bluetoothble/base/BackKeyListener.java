/*
 * Routes back-key presses on a fragment's view to that fragment's onBackPressed, consuming them.
 */
package com.galratix.bluetoothble.base;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final BaseFragment owner;

    BackKeyListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acting only on key-down makes one press call onBackPressed once; its key-up falls
        // through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                owner.onBackPressed();
                return true;
            }
        }
        return false;
    }
}
