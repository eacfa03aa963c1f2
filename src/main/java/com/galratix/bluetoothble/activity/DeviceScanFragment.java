/*
 * Scans for BLE devices and lists them. Found devices go into four parallel lists owned by the
 * shared device manager (devices, names, addresses and scan records), and the list adapter is
 * given the device list. initViews wires the list, registers stateReceiver for the actions in
 * createIntentFilter and asks for an A2DP profile proxy; onDetach undoes both. updateScanState
 * either clears the lists, starts a scan and posts a StopScanTask after the given delay, or stops
 * the scan and restores the scan button. handleScanResult reads each advertisement at fixed byte
 * offsets, appends one entry to every list, and for a matching RZXCLED record stops scanning and
 * subscribes an AutoClickConsumer.
 */
package com.galratix.bluetoothble.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ble.adapter.DeviceListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Device scan fragment class
 */
public class DeviceScanFragment extends Fragment {

    private View rootView;
    private ListView deviceListView;
    ProgressBar scanProgress;
    ImageView scanButton;
    DeviceListAdapter deviceAdapter;
    boolean connectPending;
    BluetoothA2dp a2dpProfile;

    ProgressDialog connectDialog;
    ProgressDialog renameDialog;

    Timer renameTimer;
    TimerTask renameTimeoutTask;
    boolean renamePending = false;
    boolean autoConnect = false;

    /**
     * Given to DeviceListAdapter in initViews; it is built with this fragment as its target.
     */
    Handler handler = new ModifyNameHandler(this);

    /**
     * Registered in initViews and unregistered in onDetach; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver stateReceiver = new ConnectionStateReceiver(this);

    /**
     * Receives the A2DP proxy requested in initViews; onDetach closes the proxy held in
     * a2dpProfile.
     */
    private BluetoothProfile.ServiceListener profileListener = new A2dpServiceListener(this);

    /**
     * Only updateScanState posts here, and it removes every pending callback before posting, so at
     * most one StopScanTask is queued.
     */
    private Handler uiHandler = new Handler();

    /**
     * The same instance must be passed to startLeScan and stopLeScan; stopping with a different
     * callback object would leave the scan running.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new LeScanCallbackImpl(this);


    private AdapterView.OnItemClickListener itemClickListener = new DeviceListClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setfragment, null);
        // initViews must run first because it assigns scanButton, which setClickListeners
        // dereferences.
        initViews();
        setClickListeners();
        return rootView;
    }

    private void initViews() {
        // get device list
        deviceListView = (ListView) rootView.findViewById(R.id.scanbtlist);
        // get scan button
        scanButton = (ImageView) rootView.findViewById(R.id.scanbtn);
        scanProgress = (ProgressBar) rootView.findViewById(R.id.scanning);
        // setup device list listener
        deviceListView.setOnItemClickListener(itemClickListener);
        // setup adapter for device list
        deviceAdapter = new DeviceListAdapter(baseAppContent.getInstance().deviceManager.getDevices(), getActivity(), handler);
        deviceListView.setAdapter(deviceAdapter);
        // register state change receiver
        getActivity().registerReceiver(stateReceiver, createIntentFilter());
        ((MainActivity) getActivity()).adapter.getProfileProxy(getActivity(), profileListener, BluetoothProfile.A2DP);
        TextView privacy = (TextView) rootView.findViewById(R.id.privacy_tv);
        // setFlags replaces every paint flag with underline alone rather than adding underline to
        // the existing flags.
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rootView.findViewById(R.id.privacy_tv).setOnClickListener(new PrivacyClickListener(this));
    }

    /**
     * Covers the connect and disconnect broadcasts sent by GattUpdateReceiver and the
     * STOP_MAINSEARCH broadcast sent by StopScanRunnable, plus two other actions.
     */
    private static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xiankexun.bluetoothplay.BTISCONNECT");
        intentFilter.addAction("com.xiankexun.bluetoothplay.BTISCONNECTNOT");
        intentFilter.addAction("com.xiankexun.bluetoothplay.MODIFYDEVICENAME");
        intentFilter.addAction("STOP_MAINSEARCH");
        intentFilter.addAction("MAIN_SEARCH_DEVICE");
        return intentFilter;
    }

    private void setClickListeners() {
        scanButton.setOnClickListener(new LocationClickListener(this));
    }

    /**
     * With startScan true, the list state is reset before scanning so results from an earlier scan
     * never mix with new ones; millis sets when StopScanTask runs, e.g. 10000 runs it 10 s later.
     */
    void updateScanState(boolean startScan, boolean timerScan, int millis) {
        if (startScan) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new StopScanTask(this), millis);
            // clear device list
            baseAppContent.getInstance().deviceManager.setSelectedPosition(-1);
            baseAppContent.getInstance().deviceManager.getDevices().clear();
            baseAppContent.getInstance().deviceManager.getDeviceNames().clear();
            baseAppContent.getInstance().deviceManager.addresses.clear();
            baseAppContent.getInstance().deviceManager.scanRecords.clear();
            deviceAdapter.notifyDataSetChanged();
            // getActivity returns null once the fragment is detached, and a late call then leaves
            // the adapter alone.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).adapter.startLeScan(leScanCallback);
            }
        } else {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).adapter.stopLeScan(leScanCallback);
                scanButton.setVisibility(View.VISIBLE);
                scanProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(stateReceiver);
        ((MainActivity) getActivity()).adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // deviceAdapter stays null until onCreateView has run, and this hint can arrive before
        // that.
        if (isVisibleToUser && deviceAdapter != null) {
            if (baseAppContent.getInstance().deviceManager.isConnecting()) {
                if (deviceAdapter != null) {
                    deviceAdapter.setConnecting(true);
                    deviceAdapter.setSelectedDevice(baseAppContent.getInstance().deviceManager.getDevice());
                    deviceAdapter.notifyDataSetChanged();
                }
            }
            // Marks MainActivity's current device as selected only while no main scan is running
            // and the activity's isActive flag is set.
            if (!((MainActivity) getActivity()).scanning && ((MainActivity) getActivity()).isActive) {
                deviceAdapter.setSelectedDevice(MainActivity.currentDevice);
                deviceAdapter.notifyDataSetChanged();
            }
            // StopScanRunnable sets mainScanStopped; it is consumed here, resetting the progress
            // indicator once and clearing the flag.
            if (MainActivity.mainScanStopped && scanProgress.getVisibility() == View.VISIBLE) {
                scanProgress.setVisibility(View.GONE);
                scanButton.setVisibility(View.VISIBLE);
                MainActivity.mainScanStopped = false;
            }
        }
    }

    static final char[] HEX_DIGITS = {

            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',

            'A', 'B', 'C', 'D', 'E', 'F'};

    private static String bytesToHex(byte[] b) {

        // Each byte yields two hex digits, high nibble first, so 0x1A gives '1' then 'A'.
        char[] buf = new char[b.length * 2];

        for (int i = 0; i < b.length; i++) {

            // Masking with 0xff turns negative bytes into 0–255, so both nibble values index
            // HEX_DIGITS within range.
            int bh = 0xff & b[i];

            buf[2 * i] = HEX_DIGITS[bh >>> 4];

            buf[2 * i + 1] = HEX_DIGITS[bh & 0xf];

        }
        // Digit pairs are each followed by a colon, and the final substring drops the last one:
        // {0x1A, 0x02} becomes "1A:02:" and then "1A:02".
        String addr = "";
        for (int i = 0; i < b.length; i++) {
            char[] temp = new char[2];
            temp[0] = buf[2 * i];
            temp[1] = buf[2 * i + 1];
            addr += new String(temp) + ":";
        }
        return addr.substring(0, addr.length() - 1);
    }

    void disconnectA2dp(BluetoothDevice require) {
        try {
            // connect and disconnect are reached through reflection on the proxy; any failure is
            // only printed, so callers get no error signal.
            Method method = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
            method.invoke(a2dpProfile, require);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void connectA2dp(BluetoothDevice require) {
        try {
            Method method = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            method.invoke(a2dpProfile, require);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At least 22 bytes are needed because the last field read, the six address bytes, ends at
     * offset 21.
     */
    void handleScanResult(final BluetoothDevice bluetoothDevice, final byte[] scanRecord) {
        if (scanRecord == null || scanRecord.length < 22) {
            return;
        }
        // The offsets are fixed: seven name bytes from offset 9, six address bytes from 16, and
        // five bytes from 5 kept as the record string; the name is decoded with the platform
        // default charset.
        String name = new String(scanRecord, 9, 7);
        byte[] bt_address = new byte[6];
        System.arraycopy(scanRecord, 16, bt_address, 0, bt_address.length);
        byte[] production_date = new byte[5];
        System.arraycopy(scanRecord, 5, production_date, 0, production_date.length);
        // Devices already listed are skipped, and devices without a name are not added, although
        // the adapter is still refreshed.
        if (!baseAppContent.getInstance().deviceManager.getDevices().contains(bluetoothDevice)) {
            if (bluetoothDevice.getName() != null && bluetoothDevice.getName().length() > 0) {
                baseAppContent.getInstance().deviceManager.getDevices().add(bluetoothDevice);
                baseAppContent.getInstance().deviceManager.getDeviceNames().add(name);
                baseAppContent.getInstance().deviceManager.addresses.add(bytesToHex(bt_address));
                // Stored in Arrays.toString form, such as "[1, 2, 3, 4, 5]", which is the same
                // form GattUpdateReceiver searches selectedRecord for.
                baseAppContent.getInstance().deviceManager.scanRecords.add(Arrays.toString(production_date));
                // For a name containing RZXCLED whose first three address bytes equal the
                // character '0', scanning stops and AutoClickConsumer is called on the main thread
                // 100 ms later.
                if (name.contains("RZXCLED") && bt_address[0] == '0' && bt_address[1] == '0' && bt_address[2] == '0') {
                    ((MainActivity) getActivity()).adapter.stopLeScan(leScanCallback);
                    Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new AutoClickConsumer(this));
                }
            }
            deviceAdapter.notifyDataSetChanged();
        }
    }

}
