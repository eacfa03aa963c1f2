/*
 * Rx callback that ignores the emitted Long and simulates a tap on the fragment's scan button, so
 * it runs the same path as a user press.
 */
package com.galratix.bluetoothble.activity;

import io.reactivex.functions.Consumer;

class AutoClickConsumer implements Consumer<Long> {
    final DeviceScanFragment fragment;

    AutoClickConsumer(DeviceScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        fragment.scanButton.performClick();
    }
}
