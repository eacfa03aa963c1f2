/*
 * Hides the soft keyboard for the fragment's activity on every touch and returns false, so the
 * touch is not consumed and the view still handles it normally.
 */
package com.galratix.bluetoothble.activity;

import android.view.MotionEvent;
import android.view.View;

import app.ble.common.KeyboardUtil;

class HideOnTouchListener implements android.view.View.OnTouchListener {
	final HomeFragment fragment;

	HideOnTouchListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		KeyboardUtil.hideKeyboard(fragment.getActivity());
		return false;
	}
}
