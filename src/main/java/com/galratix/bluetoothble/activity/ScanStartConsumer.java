package com.galratix.bluetoothble.activity;

class ScanStartConsumer implements c.b.d.f_2<Long> {
    final MainActivity activity;

    ScanStartConsumer(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void accept(Long tick) {
        activity.bluetoothAdapter.startLeScan(activity.leScanCallback);
    }
}
