/*
 * Click handler for the scan button. On API 23 and above with location services off, it shows a
 * hint and opens the system location settings instead of scanning. If location is available and
 * the device manager is not already connecting, it starts a 5000 ms scan and swaps the button for
 * a progress indicator. If the device manager is already connecting, it asks the user to
 * disconnect first.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.ble.common.util.LocationChecker;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

class LocationClickListener implements View.OnClickListener {
    final DeviceScanFragment fragment;

    LocationClickListener(DeviceScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // From API 23, Android needs location services on for BLE scans to return results, so this
        // check applies only there.
        if (!LocationChecker.isLocationEnabled(fragment.getActivity()) && Build.VERSION.SDK_INT >= 23) {
            baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.need_location, Toast.LENGTH_SHORT);
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            fragment.startActivity(locationIntent);
        } else {
            //判断是否已经与蓝牙连接
            if (!baseAppContent.getInstance().deviceManager.isConnecting()) {
                fragment.updateScanState(true, false, 5000);
                // The progress indicator takes the button's place while the scan runs;
                // StopScanTask does the reverse swap.
                fragment.scanProgress.setVisibility(View.VISIBLE);
                fragment.scanButton.setVisibility(View.GONE);

                baseAppContent.getInstance().deviceManager.reconnecting = false;
            } else {
                //当已经连上时，提示先断开
                baseAppContent.getInstance().deviceManager.getSessionInfo().show(fragment.getResources().getString(R.string.pleasedisconnect), 1000,Gravity.CENTER);
            }
        }
    }
}
