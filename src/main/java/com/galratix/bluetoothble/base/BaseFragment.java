/*
 * Base fragment that calls loadData each time it becomes user-visible. When a subclass calls
 * enableBackKey before it resumes, the fragment also routes the back key to onBackPressed.
 */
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
    public void onResume() {
        super.onResume();
        // The listener is attached in onResume, so enableBackKey must run before then. The view
        // must already exist here, and focus is needed for key events to reach it.
        if (keyListenerEnabled) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new BackKeyListener(this));
        }
    }

    public void startActivityFromRight(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visible hint runs onVisible, so loadData repeats on every show unless onVisible is
        // overridden.
        if (getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onHidden();
        }
    }


}
