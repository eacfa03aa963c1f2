package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseActivity;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.PrivacyDialogFragment;

import java.util.concurrent.TimeUnit;

/**
 * Entry screen. It needs a Bluetooth adapter and privacy consent before it starts the session and
 * asks for permissions.
 */
public class LoginActitvity extends BaseActivity implements View.OnClickListener {

    private boolean guideMode = false;
    public BluetoothAdapter bluetoothAdapter;
    PrivacyDialogFragment privacyDialog;

    /**
     * Init work runs on io threads. The permission request is made right away without waiting for
     * it.
     */
    final void startSession() {
        io.reactivex.Observable
                .create(new EmptyStringSubscriber(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new AppInitConsumer(this));
        requestPermissions();
    }

    private void enterMainAfterDelay() {
        // Cleared before moving on, so later launches no longer count as the first start.
        baseAppContent.getInstance().putPref("Firststart", Boolean.valueOf(false));
        // The 10 ms timer moves the jump to main onto the main thread, after the toast has been
        // queued.
        io.reactivex.Observable
                .timer(10L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginToMainConsumer(this));
    }

    private void requestPermissions() {
        // requestEachCombined emits one combined result for all of these permissions.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .requestEachCombined("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.READ_CONTACTS",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CALL_PHONE",
                        "android.permission.READ_PHONE_STATE")
                .subscribe(new PermissionResultConsumer(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.experience_btn:
            case R.id.skip_btn:
                baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.into_app_tip, 2000, Gravity.CENTER);
                enterMainAfterDelay();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (guideMode) {
            setContentView(R.layout.guide_layout);
        } else {
            setContentView(R.layout.login_layout);
        }
        privacyDialog = new PrivacyDialogFragment();
        privacyDialog.setListener(new PrivacyAgreeCallback(this));
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means the device has no Bluetooth. The activity finishes and none of the
        // steps below run.
        if (bluetoothAdapter == null) {
            finish();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // The enable prompt does not block; the privacy check below runs straight after it.
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
        } else if (guideMode) {
        }
        // The session starts only after consent was given. Otherwise the dialog is shown and its
        // listener takes over.
        if (baseAppContent.getInstance().getBooleanPref("AGREE_PRIVACY")) {
            startSession();
        } else {
            privacyDialog.show(getSupportFragmentManager(), "privacy");
        }
    }
}
