package com.galratix.bluetoothble.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

/**
 * 定时页: 定时1、定时2、自动开、自动关
 * Timer tab: timer 1, timer 2, auto-open (open time + play time), auto-close (close time + play time).
 *
 * Frames sent to the device (BluetoothController.sendIntArray, characteristic 11), hours in 24 h,
 * on = 1 / off = 0:
 *   timer 1     [4, hour, minute, on]
 *   timer 2     [5, hour, minute, on]
 *   auto-open   [6, open hour, open minute, play hour, play minute, on]
 *   auto-close  [7, close hour, close minute, play hour, play minute, on]
 */
public class AlarmSettingActivity extends Fragment implements View.OnClickListener {

    private static final byte AUTO_OPEN_COMMAND = 6;
    private static final byte AUTO_CLOSE_COMMAND = 7;

    // 自动开: 开启时间, 播放时长
    TextView openTimeText;
    TextView openPlayTimeText;
    // 自动关: 关闭时间, 播放时长
    TextView closeTimeText;
    TextView closePlayTimeText;
    // 定时1, 定时2
    TextView timer1TimeText;
    TextView timer2TimeText;

    CheckBox alarmSwitch;
    CheckBox autoCloseSwitch;
    CheckBox timerSwitch;
    CheckBox secondTimerSwitch;

    boolean openTimeChanged;
    boolean openPlayTimeChanged;
    boolean autoCloseChanged;
    boolean alarmEnabled;
    boolean timerEnabled;
    boolean secondTimerEnabled;

    /**
     * Messages 1 to 4 re-send auto-open, auto-close, timer 1 and timer 2, matching the switches in
     * onResume.
     */
    private Handler handler = new MessageHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.alarm_setting, container, false);
        timer1TimeText = (TextView) rootView.findViewById(R.id.timer1_time);
        timer2TimeText = (TextView) rootView.findViewById(R.id.timer2_time);
        openTimeText = (TextView) rootView.findViewById(R.id.auto_opentime_text);
        openPlayTimeText = (TextView) rootView.findViewById(R.id.autoopen_playtime_text);
        closeTimeText = (TextView) rootView.findViewById(R.id.auto_closetime_text);
        closePlayTimeText = (TextView) rootView.findViewById(R.id.autoclose_playtime_text);
        timerSwitch = (CheckBox) rootView.findViewById(R.id.timer1_switch);
        secondTimerSwitch = (CheckBox) rootView.findViewById(R.id.timer2_switch);
        alarmSwitch = (CheckBox) rootView.findViewById(R.id.autoopen_switch);
        autoCloseSwitch = (CheckBox) rootView.findViewById(R.id.autoclose_switch);
        timerSwitch.setOnClickListener(this);
        secondTimerSwitch.setOnClickListener(this);
        alarmSwitch.setOnClickListener(this);
        autoCloseSwitch.setOnClickListener(this);

        // Each row opens its own time picker, and long-pressing any row shows the cancel menu from
        // TimerMenuListener.
        setupRow(rootView, R.id.timer1_linear, new TimeDialogOpenListener(this));
        setupRow(rootView, R.id.timer2_linear, new SecondTimeDialogOpenListener(this));
        setupRow(rootView, R.id.auto_opentime_linear, new TimeDialogClickListener(this));
        setupRow(rootView, R.id.autoopen_playtime_linear, new AltTimeDialogClickListener(this));
        setupRow(rootView, R.id.auto_closetime_linear, new TimePickerClickListener(this));
        setupRow(rootView, R.id.autoclose_playtime_linear, new SleepTimerClickListener(this));
        return rootView;
    }

    private void setupRow(View rootView, int id, View.OnClickListener listener) {
        View row = rootView.findViewById(id);
        row.setOnClickListener(listener);
        row.setOnCreateContextMenuListener(new TimerMenuListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新发送已开启的设置, 间隔发送
        if (!isConnected()) {
            return;
        }
        if (alarmSwitch.isChecked()) {
            // The sends are spaced 200 ms apart at 100, 300, 500 and 700 ms.
            handler.sendEmptyMessageDelayed(1, 100);
        }
        if (autoCloseSwitch.isChecked()) {
            handler.sendEmptyMessageDelayed(2, 300);
        }
        if (timerSwitch.isChecked()) {
            handler.sendEmptyMessageDelayed(3, 500);
        }
        if (secondTimerSwitch.isChecked()) {
            handler.sendEmptyMessageDelayed(4, 700);
        }
    }

    // 开关
    @Override
    public void onClick(View v) {
        // Only the four CheckBoxes register this listener, so the cast holds.
        CheckBox box = (CheckBox) v;
        boolean on = box.isChecked();
        // The click has already toggled the box. When disconnected it is flipped back so that it
        // still matches the device.
        if (!isConnected()) {
            box.setChecked(!on);
            baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.no_bt_connect, 1000, Gravity.CENTER);
            return;
        }
        if (box == timerSwitch) {
            timerEnabled = on;
            sendSetting((byte) 4, timer1TimeText.getText().toString(), on);
        } else if (box == secondTimerSwitch) {
            secondTimerEnabled = on;
            sendSetting((byte) 5, timer2TimeText.getText().toString(), on);
        } else if (box == alarmSwitch) {
            setAutoOpen(on);
        } else {
            // The only remaining registered box is autoCloseSwitch.
            setAutoClose(on);
        }
    }

    // 长按菜单: 取消该项设置 (每个页面都会收到, 其他id返回false)
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each case unchecks the switch first and then sends the "off" frame built from the row's
        // current time.
        switch (item.getItemId()) {
            case 15:
                timerSwitch.setChecked(false);
                timerEnabled = false;
                sendSetting((byte) 4, timer1TimeText.getText().toString(), false);
                return true;
            case 16:
                secondTimerSwitch.setChecked(false);
                secondTimerEnabled = false;
                sendSetting((byte) 5, timer2TimeText.getText().toString(), false);
                return true;
            case 116:
            case 118:
                alarmSwitch.setChecked(false);
                setAutoOpen(false);
                return true;
            case 115:
            case 117:
                autoCloseSwitch.setChecked(false);
                setAutoClose(false);
                return true;
            default:
                return false;
        }
    }

    boolean isConnected() {
        return baseAppContent.getInstance().deviceManager.isReady();
    }

    void sendSetting(byte command, String time, boolean on) {
        int[] hm = parseTime(time);
        // The frame is [command, hour, minute, on], with the hour in 24 h format.
        baseAppContent.getInstance().deviceManager.sendIntArray(command, new int[]{hm[0], hm[1], on ? 1 : 0});
    }

    void setAutoOpen(boolean on) {
        alarmEnabled = on;
        sendPair(AUTO_OPEN_COMMAND, openTimeText, openPlayTimeText, on);
    }

    void setAutoClose(boolean on) {
        sendPair(AUTO_CLOSE_COMMAND, closeTimeText, closePlayTimeText, on);
    }

    private void sendPair(byte command, TextView time, TextView playTime, boolean on) {
        int[] start = parseTime(time.getText().toString());
        int[] play = parseTime(playTime.getText().toString());
        // The frame is [command, start hour, start minute, play hour, play minute, on].
        baseAppContent.getInstance().deviceManager.sendIntArray(command,
                new int[]{start[0], start[1], play[0], play[1], on ? 1 : 0});
    }

    // "hh:mm", 12小时制时 "hh:mm am" / "hh:mm pm" -> {24小时制的时, 分}
    private static int[] parseTime(String time) {
        // The split is on colons and spaces. "07:30 pm" gives {19, 30}, "12:05 am" gives {0, 5},
        // and "12:05 pm" gives {12, 5}. Fewer than two numbers throws.
        String[] parts = time.trim().split("[: ]+");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        if (parts.length > 2) {
            hour = hour % 12;
            // Any third part other than "pm" is treated as am.
            if ("pm".equalsIgnoreCase(parts[2])) {
                hour += 12;
            }
        }
        return new int[]{hour, minute};
    }
}
