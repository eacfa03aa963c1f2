/*
 * Shows the privacy prompt as a dialog that cannot be dismissed until one of its buttons is used,
 * and holds privacyText, the Markdown policy text. The link button opens PrivacyActivity, while
 * agree and disagree go to the ConfirmCallback given through setListener. setListener must be
 * called before a user can press agree or disagree, because onClick calls the listener without a
 * null check.
 */
package com.galratix.bluetoothble.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ble.common.adapter.ConfirmCallback;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.activity.PrivacyActivity;

/**
 * 隐私政策对话框：同意 / 不同意，链接打开完整的隐私政策
 */
public class PrivacyDialogFragment extends DialogFragment implements View.OnClickListener {

    // 隐私政策全文（Markdown），PrivacyActivity 显示
    public static String privacyText = "# Privacy policy\n\n"
            + "This app controls your Bluetooth lamp-speaker. It asks for:\n\n"
            + "- **Location**: Android needs it to scan for Bluetooth LE devices.\n"
            + "- **Microphone**: voice control and voice search.\n"
            + "- **Contacts**: names for voice commands.\n"
            + "- **Storage**: the songs on your phone.\n"
            + "- **Phone state**: the music pauses during calls.\n\n"
            + "What you say is sent to the speech service to be understood; nothing else leaves your phone.";

    private ConfirmCallback listener;

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 同意之前不能关闭（返回键、点外面都不行）
        setCancelable(false);
        View view = inflater.inflate(R.layout.privacy_dialog, container, false);
        // All three buttons share this fragment as their click listener, and onClick tells them
        // apart by view id.
        view.findViewById(R.id.privacy_link).setOnClickListener(this);
        view.findViewById(R.id.privacy_agree).setOnClickListener(this);
        view.findViewById(R.id.privacy_disagree).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_link:
                // Only opens the full policy on top of the dialog; the dialog stays up and the
                // listener hears nothing, so the user still has to answer afterwards.
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
            // Neither answer dismisses the dialog here; closing it, or leaving the app, is up to
            // the ConfirmCallback.
            case R.id.privacy_agree:
                listener.onAgree();
                break;
            case R.id.privacy_disagree:
                listener.cancel();
                break;
        }
    }
}
