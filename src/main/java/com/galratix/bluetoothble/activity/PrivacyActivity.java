/*
 * Shows the privacy text, rendered as Markdown by Markwon, under a title bar in a window with a
 * translucent status bar. onCreate first measures the status bar height and sets the translucent
 * flag. It then inflates the layout and pushes the title bar down by that height. Both the
 * on-screen back view and the hardware back key leave through closeActivity.
 */
package com.galratix.bluetoothble.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseActivity;
import com.galratix.bluetoothble.base.StatusBarHelper;
import com.galratix.bluetoothble.view.PrivacyDialogFragment;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled only on KitKat or newer and used as the title bar's top margin; it stays 0 on older
     * versions.
     */
    private int statusBarHeight;

    private void initViews() {
        applyTopMargin((RelativeLayout) findViewById(R.id.eq_title));
        TextView contentView = (TextView) findViewById(R.id.privacy_content);
        io.noties.markwon.Markwon.create(this).setMarkdown(contentView, PrivacyDialogFragment.privacyText);
        findViewById(R.id.privacy_back).setOnClickListener(this);
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void applyTopMargin(RelativeLayout titleBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast requires the title bar's parent to be a LinearLayout, otherwise a
            // ClassCastException is thrown.
            LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
            newParams.setMargins(0, statusBarHeight, 0, 0);
            titleBar.setLayoutParams(newParams);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.privacy_back) {
            closeActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews so that statusBarHeight is already set when
        // applyTopMargin reads it.
        setupStatusBar();
        setContentView(R.layout.activity_privacy);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is treated like the back view, and returning true consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
