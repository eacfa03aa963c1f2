/*
 * Stops MainActivity's scan using its scanCallback, sends STOP_MAINSEARCH only while the scan page
 * is shown, and sets mainScanStopped, which DeviceScanFragment.setUserVisibleHint later uses to
 * reset its progress view.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;

class StopScanRunnable implements Runnable {
    final MainActivity activity;

    StopScanRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.stopLeScan(activity.scanCallback);
        if (MainActivity.scanPageShown) {
            activity.sendBroadcast(new Intent("STOP_MAINSEARCH"));
        }
        MainActivity.mainScanStopped = true;
    }
}
