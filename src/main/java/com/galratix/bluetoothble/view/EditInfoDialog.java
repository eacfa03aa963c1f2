/*
 * Modal dialog with a title, a hint-bearing text field, a clear icon and confirm/cancel buttons,
 * which passes button presses to a caller-supplied listener. The constructor only stores the
 * texts; the views are inflated and filled in onCreate, so the input field exists only once the
 * dialog has been created. Confirm and cancel never dismiss the dialog here. The listener decides
 * what happens and can read the typed text through getInputText.
 */
package com.galratix.bluetoothble.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.bluetoothble.R;

/**
 *自定义修改信息对话框
 */
public class EditInfoDialog extends Dialog {

    private Context context;
    private EditActionListener editListener;
    private InputText inputText;
    private TextView titleView;
    private ImageView clearIcon;
    private String title, confirmText, cancelText, hint;

    public EditInfoDialog(Context context, String title, String cancelText, String confirmText,String hint) {
        super(context);
        this.context = context;
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.hint = hint;
    }

    private void initViews() {
        View layout = LayoutInflater.from(context).inflate(R.layout.editinfo_dialog, null);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(layout);

        titleView = (TextView) layout.findViewById(R.id.tv_edit_title);
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        TextView confirm = (TextView) layout.findViewById(R.id.confirm);

        inputText = (InputText) layout.findViewById(R.id.ed_btname);
        inputText.setHint(hint);
        clearIcon = (ImageView) layout.findViewById(R.id.iv_clean);

        titleView.setText(title);
        confirm.setText(confirmText);
        cancel.setText(cancelText);

        confirm.setOnClickListener(new ButtonClickHandler());
        cancel.setOnClickListener(new ButtonClickHandler());
        clearIcon.setOnClickListener(new ButtonClickHandler());
    }

    /**
     * Valid only after onCreate has run; before that inputText is still null.
     */
    public String getInputText() {
        return inputText.getText().toString();
    }

    public void setEditListener(EditActionListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Same precondition as getInputText: the dialog must already be created.
     */
    public void setInputText(String text) {

        inputText.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before initViews calls setContentView, because
        // window features cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    private class ButtonClickHandler implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One handler class serves all three views and tells them apart by view id; any other
            // id is ignored.
            switch (v.getId()) {
                case R.id.confirm:
                    // Requires setEditListener to have been called before the user taps confirm or
                    // cancel.
                    editListener.onConfirm();
                    break;
                case R.id.cancel:
                    editListener.onCancel();
                    break;
                case R.id.iv_clean:
                    inputText.setText(null);
                    break;
                default:
                    break;
            }
        }
    }

    public interface EditActionListener {
        void onConfirm();

        void onCancel();
    }
}
