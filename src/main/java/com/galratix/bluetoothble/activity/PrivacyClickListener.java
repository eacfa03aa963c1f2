/*
 * Click listener that opens PrivacyActivity from the scan fragment, with the fragment's host
 * activity as the intent context.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;
import android.view.View;

class PrivacyClickListener implements View.OnClickListener{
    final DeviceScanFragment fragment;

    PrivacyClickListener(DeviceScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), PrivacyActivity.class));

    }
}
