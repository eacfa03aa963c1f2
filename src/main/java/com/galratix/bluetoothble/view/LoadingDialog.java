package com.galratix.bluetoothble.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // A touch outside does not dismiss the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
    }
}
