package com.galratix.bluetoothble.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galratix.bluetoothble.R;

public abstract class BaseFragment extends Fragment {
    protected boolean visible;
    protected boolean keyListenerEnabled = false;

    public BaseFragment() {
        super();
    }

    @Override
    public void O() {
        super.O();
        if (keyListenerEnabled) {
            z().setFocusableInTouchMode(true);
            z().requestFocus();
            z().setOnKeyListener(new BackKeyListener(this));
        }
    }

    public void startActivityFromRight(Intent intent) {
        a(intent);
        d().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    protected abstract void loadData();

    protected void onBackPressed() {
    }

    protected void onHidden() {
    }

    protected void onVisible() {
        loadData();
    }

    //设置返回键
    protected void enableBackKey() {
        keyListenerEnabled = true;
    }

    @Override
    public void i(boolean isVisibleToUser) {
        super.i(isVisibleToUser);
        if (y()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onHidden();
        }
    }


}
