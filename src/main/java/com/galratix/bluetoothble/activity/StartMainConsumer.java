/*
 * Receives the timer tick that PermissionResultConsumer schedules, then opens MainActivity and
 * finishes the login activity it reaches through that consumer.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;

import io.reactivex.functions.Consumer;

class StartMainConsumer implements Consumer<Long> {
    final PermissionResultConsumer outer;

    StartMainConsumer(PermissionResultConsumer outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Long aLong) {
        // 延时后跳转到主界面
        outer.activity.startActivity(new Intent(outer.activity, MainActivity.class));
        outer.activity.finish();
    }
}
