/*
 * Runnable that ends a BLE scan. It stops the host activity's adapter scan with the fragment's
 * callback, then shows the scan button again in place of the progress indicator.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

//结束扫描回调
class StopScanTask implements Runnable {
    final DeviceScanFragment fragment;

    StopScanTask(DeviceScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final MainActivity ma = (MainActivity) fragment.getActivity();
        // The fragment may be detached when this runs; in that case nothing is stopped or changed.
        if (ma == null)
            return;
        //扫描完毕重置扫描标志符
        ma.adapter.stopLeScan(fragment.leScanCallback);
        fragment.scanButton.setVisibility(View.VISIBLE);
        fragment.scanProgress.setVisibility(View.GONE);
    }
}
