/*
 * On each RxJava tick, starts a BLE scan on MainActivity's adapter, reporting results through its
 * scanCallback.
 */
package com.galratix.bluetoothble.activity;

class ScanStartConsumer implements io.reactivex.functions.Consumer<Long> {
    final MainActivity activity;

    ScanStartConsumer(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void accept(Long tick) {
        activity.adapter.startLeScan(activity.scanCallback);
    }
}
