/*
 * Edit text that attaches an InputTextWatcher at construction. The watcher shares the byte limit
 * (20 by default), the last accepted text and the toast helper through package fields.
 */
package com.galratix.bluetoothble.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import app.ble.util.ToastHelper;

/**
 * 限制字节数的输入框
 */
public class InputText extends EditText {

    int         maxBytes      = 20;
    String      lastValidText = "";
    ToastHelper toaster;
    TextWatcher textWatcher   = new InputTextWatcher(this);

    public InputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        toaster = new ToastHelper(context);
        addTextChangedListener(textWatcher);
    }
}
