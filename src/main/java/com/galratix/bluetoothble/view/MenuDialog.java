/*
 * Dialog that runs the given callback after each dismiss. The callback must not be null, since
 * dismiss calls it without a check.
 */
package com.galratix.bluetoothble.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 菜单对话框，关闭时通知回调
 */
public class MenuDialog extends Dialog {

    private DismissCallback dismissCallback;

    public MenuDialog(Context context, DismissCallback dismissCallback) {
        super(context);
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dismissCallback.onDismiss();
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
