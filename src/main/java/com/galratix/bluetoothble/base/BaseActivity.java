/*
 * Base activity that hides the window title, sends preference reads and writes to the shared
 * baseAppContent instance, and pairs opening or closing screens with horizontal slide animations.
 */
package com.galratix.bluetoothble.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.galratix.bluetoothble.R;

public class BaseActivity extends FragmentActivity {

    public int getIntPref(String key, int defaultValue) {
        return baseAppContent.getInstance().getIntPref(key, defaultValue);
    }

    public Boolean getBooleanPref(String key, boolean defaultValue) {
        return baseAppContent.getInstance().getBooleanPref(key, defaultValue);
    }

    public String getStringPref(String key, String defaultValue) {
        return baseAppContent.getInstance().getStringPref(key, defaultValue);
    }

    public void startActivityFromRight(Intent intent) {
        startActivity(intent);
        // This must follow startActivity so that it replaces the default transition: the new
        // screen slides in from the right.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    public void putPref(String key, Object value) {
        baseAppContent.getInstance().putPref(key, value);
    }

    public void closeActivity() {
        finish();

        // This runs right after finish so the closing screen slides out to the right, mirroring
        // startActivityFromRight.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

}
