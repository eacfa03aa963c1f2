/*
 * Handles each permission result from RxPermissions. A grant starts a one-second timer whose tick,
 * delivered on the main thread, goes to StartMainConsumer to open the main screen. Either kind of
 * denial is only logged, and the login screen stays open.
 */
package com.galratix.bluetoothble.activity;

import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

class PermissionResultConsumer implements Consumer<Permission> {
    final LoginActitvity activity;

    PermissionResultConsumer(LoginActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Permission permission) {
        if (permission.granted) { //所有权限都授予
            Log.e("tag", "All permissions are granted !");
            //延时进入界面
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StartMainConsumer(this));
        } else if (permission.shouldShowRequestPermissionRationale) { //用户拒绝权限
            Log.e("tag", "At least one denied permission without ask never again !");
        } else { //用户拒绝并勾上不再提示
            Log.e("tag", "At least one denied permission with ask never again");
        }
    }
}
