package com.galratix.bluetoothble.activity;

import android.view.MotionEvent;
import android.view.View;

import app.ble.common.KeyboardUtil;

class HideOnTouchListener implements android.view.View.OnTouchListener {
	final HomeFragment activity;

	HideOnTouchListener(HomeFragment activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		KeyboardUtil.hideKeyboard(activity.getActivity());
		return false;
	}
}
