/*
 * Hosts the home fragment and runs Bluetooth LE discovery, filling the shared device manager's
 * device list and its companion name, address and scan-record lists from scan results. When
 * Bluetooth turns on, a receiver restarts a ten-second scan, and a runnable posted on the UI
 * handler ends each scan. onCreate registers two receivers, which onDestroy unregisters, restores
 * a recent-music list from preferences and loads contacts on an io thread; each resume reloads and
 * sorts local songs. The back key is routed by mode: web page, list, or a double press that goes
 * home.
 */
package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseActivity;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.sortlistview.SongNameComparator;

import app.ble.core.DeviceInfo;
import app.ble.core.HandlerHost;
import app.voice.SpeechManager;
import app.media.MediaItem;
import app.media.SongLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {
    /**
     * Static, so these flags and the current device are shared by every instance and readable from
     * other classes without a reference to the activity.
     */
    public static boolean  mainScanStopped;
    public static boolean      scanPageShown;
    public static BluetoothDevice currentDevice;
    /**
     * Created when the activity is constructed and committed in onCreate; a transaction can be
     * committed only once, so later fragment changes need a new one.
     */
    private android.support.v4.app.FragmentTransaction  fragmentTransaction = getSupportFragmentManager().beginTransaction();
    boolean					webMode = false;
    static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public boolean scanning = false;
    public boolean isActive = false;
    public boolean autoSearch = true;
    boolean                 handshakePending = false;
    Handler                 handler        = new MainHandler(this);
    private BroadcastReceiver               receiver       = new GattUpdateReceiver(this);
    private Handler             uiHandler      = new Handler();
    public  HandlerHost        handlerHost;
    BluetoothAdapter.LeScanCallback scanCallback   = new ScanCallback(this);

    Runnable reconnectCheck = new StatusCheckRunnable(this);
    Timer            handshakeTimer;
    public BluetoothAdapter adapter;
    private BluetoothStateReceiver stateReceiver;
    private int                    sendDataCode;
    private long                   lastBackPressTime;
    private BluetoothAdapter enabledAdapter;
    private SongNameComparator songComparator;
    byte      handshakeCode;

    /**
     * Formats bytes as uppercase hex pairs joined by colons, e.g. {0x1A, (byte)0xFF} gives
     * "1A:FF". Masking with 0xFF turns a negative byte such as -1 into 255, so v>>>4 stays in
     * 0..15. The final substring drops the trailing colon; the only caller here passes six bytes,
     * so there is always one to drop.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];

        String a = "";
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
            String str = new String(new char[]{hexChars[j * 2], hexChars[j * 2 + 1]});
            a += str + ":";
        }

        return a.substring(0, a.length() - 1);
    }

    void onDeviceFound(BluetoothDevice device, byte[] code) {
        // scan record: bytes 5..9 version, 9..15 model name, 16..21 MAC
        String appid = new String(code, 9, 7);
        new DeviceInfo(device, appid);
        byte[] mac = new byte[6];
        System.arraycopy(code, 16, mac, 0, mac.length);
        byte[] version = new byte[5];

        System.arraycopy(code, 5, version, 0, version.length);
        // A device already listed, or one with no name, is ignored, so repeated advertisements
        // from one device add a single entry to each of the four lists.
        if (!baseAppContent.getInstance().deviceManager.getDevices().contains(device) && device.getName() != null && device.getName().length() > 0) {
            baseAppContent.getInstance().deviceManager.getDevices().add(device);

            baseAppContent.getInstance().deviceManager.getDeviceNames().add(appid);
            baseAppContent.getInstance().deviceManager.addresses.add(bytesToHex(mac));
            baseAppContent.getInstance().deviceManager.scanRecords.add(Arrays.toString(version));
            // For a matching model whose first three MAC bytes are all 0x30, scanning stops and
            // ScanStartConsumer runs 100 ms later on the main thread.
            if (appid.contains("RZXCLED") && (((mac[0] == 0x30) && (mac[1] == 0x30)) && (mac[2] == 0x30))) {
                adapter.stopLeScan(scanCallback);
                io.reactivex.Observable.timer(100L, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ScanStartConsumer(this));

            }
            sendBroadcast(new Intent("MAIN_SEARCH_DEVICE"));
        }
    }

    private static IntentFilter createActionFilter() {
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.xiankexun.bluetooth.ble.ACTION_GATT_CONNECTED");
        filter.addAction("com.xiankexun.bluetooth.ble.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.xiankexun.bluetooth.ble.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.xiankexun.bluetooth.ble.ACTION_DATA_AVAILABLE");
        filter.addAction("com.xiankexun.bluetooth.ble.ACTION_WRITE_COMPLETE");
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("ISINWEBPLAY");
        filter.addAction("HANDSHAKE");
        return filter;
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    /**
     * Turning on, removeCallbacksAndMessages(null) drops every pending post on the UI handler, so
     * a restart replaces the old stop timer instead of adding a second; StopScanRunnable then runs
     * after milisec ms. The selection goes to -1 and all four lists are emptied before scanning,
     * so earlier results never mix in.
     */
    public void setScanning(boolean on, boolean timeout, int milisec) {
        if (on) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new StopScanRunnable(this), milisec);
            baseAppContent.getInstance().deviceManager.setSelectedPosition(-1);
            baseAppContent.getInstance().deviceManager.setDeviceName("");
            baseAppContent.getInstance().deviceManager.getDevices().clear();
            baseAppContent.getInstance().deviceManager.getDeviceNames().clear();
            baseAppContent.getInstance().deviceManager.addresses.clear();
            baseAppContent.getInstance().deviceManager.scanRecords.clear();
            adapter.startLeScan(scanCallback);
        }
        else {
            adapter.stopLeScan(scanCallback);
        }
    }
    /**
     * Reconnects to the saved device by disconnecting first, then connecting, and marks the
     * manager as reconnecting. If no scan results exist, the device, its name and selectedAddress
     * are put into the lists so it still has an entry. Does nothing when no device is saved.
     */
    public void  initCurrentDevice(){
        if(baseAppContent.getInstance().deviceManager.getDevice() != null){
            baseAppContent.getInstance().deviceManager.getCommService().disconnect();
            baseAppContent.getInstance().deviceManager.getCommService().connect(baseAppContent.getInstance().deviceManager.getDevice());
            baseAppContent.getInstance().deviceManager.reconnecting = true;
            if(baseAppContent.getInstance().deviceManager.getDevices().size() == 0){
                baseAppContent.getInstance().deviceManager.getDevices().clear();
                baseAppContent.getInstance().deviceManager.getDeviceNames().clear();
                baseAppContent.getInstance().deviceManager.addresses.clear();
                baseAppContent.getInstance().deviceManager.getDevices().add(baseAppContent.getInstance().deviceManager.getDevice());
                baseAppContent.getInstance().deviceManager.getDeviceNames().add(baseAppContent.getInstance().deviceManager.getDeviceName());
                baseAppContent.getInstance().deviceManager.addresses.add(baseAppContent.getInstance().deviceManager.selectedAddress);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_main);
        fragmentTransaction.replace(R.id.fragmentmain, new HomeFragment());
        fragmentTransaction.commit();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Paired with the unregister in onDestroy; unregistering a receiver that was never
        // registered throws, so the two must stay together.
        registerReceiver(receiver, createActionFilter());
        handlerHost = new HandlerHost(baseAppContent.getInstance().deviceManager);
        stateReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xiankexun.bluetoothplay.MAIN_UP_CTL");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(stateReceiver, intentFilter);

        if(baseAppContent.getInstance().musicService != null){
            baseAppContent.getInstance().musicService.bindActivity(this);
        }
        // Contacts are produced and consumed on io threads, keeping that work off the UI thread.
        io.reactivex.Observable.create(new ContactsSource(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ContactsConsumer(this));

        String jsontxt =baseAppContent.getInstance().getStringPref("recentMusicList");
       List<MediaItem> items = JSON.parseArray(jsontxt,MediaItem.class);
        // A null or empty parsed list leaves earlier sent and queued items untouched. Otherwise
        // sentItems becomes the whole list and queuedItems its first three: five saved items queue
        // items 0, 1 and 2; two saved items queue both.
        if(items!=null && items.size()>0) {
            baseAppContent.getInstance().deviceManager.sentItems.clear();
            baseAppContent.getInstance().deviceManager.sentItems.addAll(items);
            baseAppContent.getInstance().deviceManager.queuedItems.clear();
            if(items.size()>=3) {
                for (int i = 0; i < 3; i++) {
                    baseAppContent.getInstance().deviceManager.queuedItems.add(items.get(i));
                }
            }else{
                baseAppContent.getInstance().deviceManager.queuedItems.addAll(items);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(stateReceiver);
        SpeechManager.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webMode) {
                sendBroadcast(new Intent("WEB_TARGET_BACKBTN"));
                return true;
            } else if (this.sendDataCode == 1) {
                Intent ups = new Intent("com.xiankexun.bluetoothplay.LISTQUEUE_MESAGE");
                ups.putExtra("updata", 1);
                sendBroadcast(ups);
                sendBroadcast(new Intent("LIST_BACK"));
                this.sendDataCode = 0;
                return true;
            } else {
                // A press at 0 ms shows the tip and records the time; another at 1500 ms is within
                // 2000 ms and starts the home screen, leaving this activity in place rather than
                // finishing it; one at 2500 ms shows the tip again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.doubleclicktips, 1500, Gravity.CENTER);
                    lastBackPressTime = System.currentTimeMillis();
                    return true;
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    return true;
                }
            }

        }
        // Volume keys only announce the change, then fall through to super, so the system still
        // handles the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            sendBroadcast(new Intent("VOLUME_CHANGE"));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TAG", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because the receiver below checks it on adapter state changes.
        enabledAdapter = BluetoothAdapter.getDefaultAdapter();
       baseAppContent.getInstance().deviceManager.pendingItems.clear();
       // Rebuilt and sorted by song name on every resume, so songs added while the activity was in
       // the background appear.
       baseAppContent.getInstance().deviceManager.pendingItems.addAll(SongLoader.loadSongs(this));
        songComparator = new SongNameComparator();
        Collections.sort(baseAppContent.getInstance().deviceManager.pendingItems, songComparator);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any broadcast carrying senddata updates the code the back key checks, whatever its
            // action.
            if (intent.hasExtra("senddata")) sendDataCode = intent.getIntExtra("senddata", -1);
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Reports the adapter off unless it is just turning on, when isEnabled is still
                // false; the missing-extra default 0 matches no state constant.
                if (enabledAdapter != null && !enabledAdapter.isEnabled() && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) != BluetoothAdapter.STATE_TURNING_ON) {
                    Intent homeIntent = new Intent("com.xiankexun.bluetoothplay.BTADPTEROFF");
                    sendBroadcast(homeIntent);
                }
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // Stopping before starting avoids two overlapping scans on one callback;
                        // the scan stops and the reconnect check runs after 10000 ms, and
                        // removeCallbacks first keeps only one check pending.
                        if (autoSearch) {
                            setScanning(false, false, 10000);
                            setScanning(true, false, 10000);
                            handler.removeCallbacks(reconnectCheck);
                            handler.postDelayed(reconnectCheck, 10000);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        break;
                }
            }
        }
    }
}
