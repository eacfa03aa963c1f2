/*
 * Rx callback that ignores the emitted value, opens MainActivity and finishes the login activity,
 * so pressing back does not return to login.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;

import io.reactivex.functions.Consumer;

class LoginToMainConsumer implements Consumer<Long> {
    final LoginActitvity activity;

    LoginToMainConsumer(LoginActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) {
        // 跳转到主界面
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
