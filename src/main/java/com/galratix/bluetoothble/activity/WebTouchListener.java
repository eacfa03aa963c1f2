/*
 * Hides the soft keyboard on any touch of the attached view, and returns false so the view still
 * handles the touch.
 */
package com.galratix.bluetoothble.activity;

import android.view.MotionEvent;
import android.view.View;

import app.ble.common.KeyboardUtil;

class WebTouchListener implements View.OnTouchListener {
    final WebPlayFragment owner;

    WebTouchListener(WebPlayFragment webPlayFragment) {
        owner = webPlayFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(owner.getActivity());
        return false;
    }
}
