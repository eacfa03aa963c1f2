package com.galratix.bluetoothble.activity;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ble.adapter.ListAdapterBase;
import app.ble.core.BluetoothController;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseActivity;
import com.galratix.bluetoothble.base.StatusBarHelper;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Map;

/**
 * Eight-band equalizer screen. Band i uses levels[i], seekBars index i and the pref key "eq_seek"
 * + (i + 1), so these three must stay in the same order.
 */
public class EqActivity extends BaseActivity
        implements VerticalSeekBar.ProgressCallback, View.OnClickListener {

    ListAdapterBase modeAdapter;
    TextView modeText;
    BluetoothController player;
    /**
     * -1 means no preset is selected and the mode is custom.
     */
    int selectedMode = -1;
    /**
     * Must hold exactly one entry per seek bar, because syncSeekBarsToLevels indexes levels by
     * seek bar position.
     */
    int[] levels = new int[8];
    private VerticalSeekBar seekBar8;
    private VerticalSeekBar seekBar7;
    private VerticalSeekBar seekBar6;
    private VerticalSeekBar seekBar5;
    private VerticalSeekBar seekBar4;
    private VerticalSeekBar seekBar3;
    private VerticalSeekBar seekBar2;
    private VerticalSeekBar seekBar1;
    private ArrayList<VerticalSeekBar> seekBars;
    private TextView resetText;
    private ImageView backButton;
    private RecyclerView modeList;
    private int statusBarHeight;
    private long lastSendTime = 0;
    /**
     * Each row holds eight values in band order. Row 0 is 12 in every band, which is the same
     * value that reset and the missing-pref default use.
     */
    public static final int[][] EQ_PRESETS = new int[][]{
            new int[]{12, 12, 12, 12, 12, 12, 12, 12},
            new int[]{18, 13, 15, 14, 9, 14, 17, 17},
            new int[]{16, 15, 14, 13, 11, 12, 15, 15},
            new int[]{8, 7, 17, 20, 11, 10, 10, 15},
            new int[]{7, 8, 14, 16, 15, 11, 9, 7},
            new int[]{11, 11, 12, 13, 14, 14, 11, 11}
    };

    /**
     * Builds one map per entry of eq_mode_text. The icon arrays are read at the same index, so
     * each needs at least as many entries. A missing resource id becomes 0.
     */
    private ArrayList<Map<String, Object>> buildModeList() {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        TypedArray texts = getResources().obtainTypedArray(R.array.eq_mode_text);
        TypedArray icons = getResources().obtainTypedArray(R.array.eq_mode_item);
        TypedArray pressIcons = getResources().obtainTypedArray(R.array.eq_mode_item_press);
        for (int i = 0; i < texts.length(); i++) {
            Map<String, Object> map = new android.support.v4.util.ArrayMap<>();
            map.put("text", texts.getString(i));
            map.put("img", icons.getResourceId(i, 0));
            map.put("imgPress", pressIcons.getResourceId(i, 0));
            list.add(map);
        }
        // TypedArrays must be recycled after use. This happens after the loop because every value
        // has already been copied into the maps.
        texts.recycle();
        icons.recycle();
        pressIcons.recycle();
        return list;
    }

    private void initViews() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.eq_title);
        // Relies on statusBarHeight, which setupStatusBarPadding sets before initViews runs. The
        // title's layout params must be LinearLayout.LayoutParams.
        applyTopMargin(titleLayout);
        modeList = (RecyclerView) findViewById(R.id.eq_list);
        new LinearLayoutManager(this);
        modeAdapter = new EqAdapter(this, this, buildModeList(), new EqItemProvider(this));
        modeList.setAdapter(modeAdapter);
        modeList.setLayoutManager(new GridLayoutManager(this, 4));
        seekBar1 = (VerticalSeekBar) findViewById(R.id.eq_seekbar1);
        seekBar2 = (VerticalSeekBar) findViewById(R.id.eq_seekbar2);
        seekBar3 = (VerticalSeekBar) findViewById(R.id.eq_seekbar3);
        seekBar4 = (VerticalSeekBar) findViewById(R.id.eq_seekbar4);
        seekBar5 = (VerticalSeekBar) findViewById(R.id.eq_seekbar5);
        seekBar6 = (VerticalSeekBar) findViewById(R.id.eq_seekbar6);
        seekBar7 = (VerticalSeekBar) findViewById(R.id.eq_seekbar7);
        seekBar8 = (VerticalSeekBar) findViewById(R.id.eq_seekbar8);
        seekBars = new ArrayList<>();
        seekBars.add(seekBar1);
        seekBars.add(seekBar2);
        seekBars.add(seekBar3);
        seekBars.add(seekBar4);
        seekBars.add(seekBar5);
        seekBars.add(seekBar6);
        seekBars.add(seekBar7);
        seekBars.add(seekBar8);
        // The tag i comes back as the index in the progress callbacks. The list order therefore
        // decides which band each bar writes.
        for (int i = 0, size = seekBars.size(); i < size; i++) {
            seekBars.get(i).setTaggedListener(this, i);
        }
        backButton = (ImageView) findViewById(R.id.eq_back);
        backButton.setOnClickListener(this);

        modeText = (TextView) findViewById(R.id.tv_mode);
        modeText.setOnClickListener(this);
        resetText = (TextView) findViewById(R.id.tv_reset);
        resetText.setOnClickListener(this);
    }

    private void setupStatusBarPadding() {
        // Before KitKat the status bar is not translucent and statusBarHeight stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void applyTopMargin(RelativeLayout layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            lp.setMargins(0, statusBarHeight, 0, 0);
            layout.setLayoutParams(lp);
        }
    }

    final void syncSeekBarsToLevels() {
        for (int i = 0; i < seekBars.size(); i++) {
            seekBars.get(i).setProgress(levels[i]);
        }
    }

    /**
     * Sends the whole array on commit, regardless of the 300 ms throttle. This way the last value
     * of a drag still reaches the device even if that change was skipped.
     */
    @Override
    public void onProgressCommitted(int value, int index) {
        levels[index] = value;
        player.sendIntArray(3, levels);
    }

    @Override
    public void onProgressChanged(VerticalSeekBar bar, int progress, boolean fromUser, int index) {
        // Only user drags switch the screen to custom. Programmatic setProgress calls from
        // syncSeekBarsToLevels are ignored here.
        if (fromUser) {
            if (selectedMode != -1) {
                selectedMode = -1;
                modeAdapter.notifyDataSetChanged();
            }
            modeText.setText(getString(R.string.eq_custom));
            levels[index] = progress;
            // Throttle: send only if more than 300 ms passed since the previous change
            if (System.currentTimeMillis() - lastSendTime > 300) {
                player.sendIntArray(3, levels);
            }
            // Updated on every change, including skipped ones. Changes at 0, 200, 400 and 600 ms
            // send only the first, and the commit sends the final value.
            lastSendTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eq_back:
                closeActivity();
                break;
            case R.id.tv_reset:
                // 12 matches preset row 0 and the default used when no pref is saved.
                for (int i = 0; i < levels.length; ++i) {
                    levels[i] = 12;
                }
                syncSeekBarsToLevels();
                modeText.setText(getString(R.string.eq_custom));
                // Must run before selectedMode is cleared so the previously selected item redraws.
                modeAdapter.notifyItemChanged(selectedMode);
                selectedMode = -1;
                player.sendIntArray(3, levels);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBarPadding();
        setContentView(R.layout.eq_fragment);
        // The controller must be set before initViews wires the seek bar callbacks that use it.
        player = baseAppContent.getInstance().deviceManager;
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        closeActivity();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restored on every start; the keys must match those written in onStop. With no saved
        // data, the mode is custom and every band is 12.
        selectedMode = getIntPref("eq_index", -1);
        for (int i = 0; i < levels.length; i++) {
            levels[i] = getIntPref("eq_seek" + (i + 1), 12);
        }
        syncSeekBarsToLevels();
        modeText.setText(getStringPref("eq_mode", getString(R.string.eq_custom)));
    }

    @Override
    protected void onStop() {
        super.onStop();
        putPref("eq_index", Integer.valueOf(selectedMode));
        // The label is saved as displayed text, separately from the index.
        putPref("eq_mode", modeText.getText().toString());
        for (int i = 0; i < levels.length; i++) {
            putPref("eq_seek" + (i + 1), Integer.valueOf(levels[i]));
        }
    }
}
