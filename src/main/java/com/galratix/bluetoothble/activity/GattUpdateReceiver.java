/*
 * Reacts to GATT and Bluetooth broadcasts on behalf of MainActivity. It updates the shared device
 * manager and the activity's flags, and announces the result with BTISCONNECT or BTISCONNECTNOT
 * broadcasts, which DeviceScanFragment listens for. When services are discovered, the device name
 * decides the path: XKXLED and RZXCLED devices get a one-byte handshake code and a 5 s timer task,
 * BUILDWI devices or a matching scan record are accepted at once, and any other device is
 * disconnected. A later HANDSHAKE broadcast completes or aborts a pending handshake using the
 * code, pending flag and timer stored on the activity.
 */
package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import app.ble.core.util.HandshakeCode;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import java.util.Timer;

class GattUpdateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    GattUpdateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // One outgoing intent, shared by the branches that broadcast the connection result.
        Intent intent1 = new Intent();
        if ("com.xiankexun.bluetooth.ble.ACTION_GATT_CONNECTED".equals(action)) {
            Log.e("TAG", "onReceive:  ");
        } else if ("com.xiankexun.bluetooth.ble.ACTION_GATT_DISCONNECTED".equals(action)) {
            // A disconnect clears the ready flag and the six stored characteristics so nothing
            // refers to the closed link.
            baseAppContent.getInstance().deviceManager.setReady(false);
            baseAppContent.getInstance().characteristics.setEleventhCharacteristic(null);
            baseAppContent.getInstance().characteristics.setFirstCharacteristic(null);
            baseAppContent.getInstance().characteristics.setSeventhCharacteristic(null);
            baseAppContent.getInstance().characteristics.setSixthCharacteristic(null);
            baseAppContent.getInstance().characteristics.setThirdCharacteristic(null);
            baseAppContent.getInstance().characteristics.setFourthCharacteristic(null);
            baseAppContent.getInstance().deviceManager.setConnecting(false);
            baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.failure_connect_bt, 1000, Gravity.CENTER);
            intent1.setAction("com.xiankexun.bluetoothplay.BTISCONNECTNOT");
            activity.sendBroadcast(intent1);
            baseAppContent.getInstance().deviceManager.setDisconnecting(false);
            // The 10 s reconnect check is posted only if autoSearch was already true; the flag is
            // then set true, so each later disconnect schedules a check.
            if (activity.autoSearch) {
                activity.handler.postDelayed(activity.reconnectCheck, 10000);
            }
            activity.autoSearch = true;
            // If no scan was running, isActive becomes true; if a scan was running, the scanning
            // flag is cleared and isActive becomes false.
            if (!activity.scanning) {
                activity.isActive = true;
                return;
            } else {
                activity.scanning = false;
            }
            activity.isActive = false;
        } else if ("com.xiankexun.bluetooth.ble.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            Log.e("TAG", "SERVICES_DISCOVERED: ");
            baseAppContent.getInstance().characteristics.parseServices(baseAppContent.getInstance().deviceManager.getCommService().getGattServices(), activity);
            baseAppContent.getInstance().deviceManager.onServicesReady();
            baseAppContent.getInstance().dataSender.start();
            String str = "";
            if(baseAppContent.getInstance().deviceManager.getDeviceName().length()>0){
                str = baseAppContent.getInstance().deviceManager.getDeviceName().substring(0, baseAppContent.getInstance().deviceManager.getDeviceName().length() - 1);
            }
            String deviceName = baseAppContent.getInstance().deviceManager.getDeviceName();
            baseAppContent.getInstance().deviceManager.setConnecting(true);
            // contains guarantees a non-empty name, so charAt on the last index cannot fail;
            // "XKXLED1" continues to the handshake, while "XKXLED2" returns with connecting still
            // true.
            if (deviceName.contains("XKXLED")) {
                if (!String.valueOf(baseAppContent.getInstance().deviceManager.getDeviceName().charAt(baseAppContent.getInstance().deviceManager.getDeviceName().length()-1)).equals("1")) {
                    return;
                }
                // send a handshake code; the link is dropped if no matching reply comes within 5 s
                activity.handshakeCode = HandshakeCode.generate();
                activity.handshakePending = true;
                baseAppContent.getInstance().deviceManager.sendHandshake("SH", new byte[]{activity.handshakeCode});
                activity.handshakeTimer = new Timer();
                activity.handshakeTimer.schedule(new DisconnectTask(this), 5000);
            } else if (deviceName.contains("RZXCLED")) {
                // This is the same handshake as the XKXLED branch, but the timeout runs
                // ResetConnectionTask, which clears connecting, disconnects and closes GATT.
                activity.handshakeCode = HandshakeCode.generate();
                activity.handshakePending = true;
                baseAppContent.getInstance().deviceManager.sendHandshake("SH", new byte[]{activity.handshakeCode});
                activity.handshakeTimer = new Timer();
                activity.handshakeTimer.schedule(new ResetConnectionTask(this), 5000);
            } else if (deviceName.contains("BUILDWI") || (baseAppContent.getInstance().deviceManager.selectedRecord.contains("[48, 35, 0, 1, 81]"))) {
                activity.handshakePending = false;
                intent1.setAction("com.xiankexun.bluetoothplay.BTISCONNECT");
                activity.sendBroadcast(intent1);
                baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.success_connect_bt, 1000, Gravity.CENTER);
                baseAppContent.getInstance().deviceManager.setConnecting(true);
                activity.isActive = false;
            } else {
                // Any other device is refused: connecting is cleared and the GATT link is
                // disconnected and closed.
                baseAppContent.getInstance().deviceManager.setConnecting(false);
                baseAppContent.getInstance().deviceManager.getCommService().disconnect();
                baseAppContent.getInstance().deviceManager.getCommService().closeGatt();
            }

        } else if ("com.xiankexun.bluetooth.ble.ACTION_DATA_AVAILABLE".equals(action)) {
        } else if ("com.xiankexun.bluetooth.ble.ACTION_WRITE_COMPLETE".equals(action)) {
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        } else if ("ISINWEBPLAY".equals(action)) {
            // A missing extra reads as false.
            activity.webMode = intent.getBooleanExtra("inwebplayflag", false);
        } else if ("HANDSHAKE".equals(action)) {
            // The pending flag is cleared first, so only the first HANDSHAKE after a send is
            // checked and later ones are ignored.
            if (activity.handshakePending) {
                activity.handshakePending = false;
                // the reply must echo the handshake code that was sent
                byte[] byteArrayExtra = intent.getByteArrayExtra("data");
                // The reply's third byte must equal the sent code. With code 42, {1, 2, 42}
                // passes, while {1, 2, 7}, a two-byte array or no data cancels the timer and drops
                // the link.
                if (byteArrayExtra == null || byteArrayExtra.length < 3 || activity.handshakeCode != byteArrayExtra[2]) {
                    if (activity.handshakeTimer != null) activity.handshakeTimer.cancel();
                    baseAppContent.getInstance().deviceManager.setConnecting(false);
                    baseAppContent.getInstance().deviceManager.getCommService().disconnect();
                    baseAppContent.getInstance().deviceManager.getCommService().closeGatt();
                    return;
                }
                // On success the timeout is cancelled before the connected broadcast goes out.
                if(activity.handshakeTimer!=null){
                    activity.handshakeTimer.cancel();
                }
                baseAppContent.getInstance().deviceManager.setConnecting(true);
                intent1.setAction("com.xiankexun.bluetoothplay.BTISCONNECT");
                activity.sendBroadcast(intent1);
                baseAppContent.getInstance().deviceManager.setConnecting(true);
                activity.isActive = false;
            }
        } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // A missing state extra defaults to 0, which equals STATE_DISCONNECTED, so it is
            // handled as a disconnect; the GATT link is then dropped only while connecting is set.
            if (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0) == BluetoothProfile.STATE_DISCONNECTED) {
                if ((baseAppContent.getInstance().deviceManager.getCommService() != null) && baseAppContent.getInstance().deviceManager.isConnecting()) {
                    baseAppContent.getInstance().deviceManager.getCommService().disconnect();
                }
            }
        }
    }
}
