/*
 * Reacts to connect, disconnect, rename-result and scan broadcasts by updating the scan fragment
 * it was built with and the shared device manager from baseAppContent. On a connect it closes the
 * pending connect dialog. It then either opens an A2DP link to the selected address or, once per
 * auto-connect, sends the user to the system Bluetooth settings. On a disconnect it tears down the
 * session, cancels any rename timers and resets the scan views. Every branch writes the fragment's
 * fields directly, so the fragment must be attached to a MainActivity.
 */
package com.galratix.bluetoothble.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

class ConnectionStateReceiver extends BroadcastReceiver {
    final DeviceScanFragment fragment;

    ConnectionStateReceiver(DeviceScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断广播的action
        final String action = intent.getAction();
        if ("com.xiankexun.bluetoothplay.BTISCONNECT".equals(action)) {
           final MainActivity ma = (MainActivity) fragment.getActivity();

            if (ma == null)
                return;
            // Only a connection the manager still marks as in progress is finalised; otherwise the
            // dialog and A2DP steps are skipped and only the scan views below are refreshed.
            if (baseAppContent.getInstance().deviceManager.isConnecting()) {
                baseAppContent.getInstance().deviceManager.setConnecting(true);

                //如果正在连接，转换标志符
                fragment.deviceAdapter.setConnecting(true);
                fragment.deviceAdapter.notifyDataSetChanged();

                //关闭连接弹框
                fragment.connectPending = false;

                if (fragment.connectDialog != null && fragment.connectDialog.isShowing()) {
                    fragment.connectDialog.dismiss();
                    fragment.connectDialog = null;
                }

                // For the device name matched here, the A2DP audio link is opened right after the
                // data connection, and only when a selected address exists.
                if (baseAppContent.getInstance().deviceManager.getDeviceName().equals("RZXCLED")) { //实体灯连接我们的灯的a2dp
                    //连接成功之后马上去创建a2dp通道
                    if (baseAppContent.getInstance().deviceManager.selectedAddress != null) {
                        fragment.connectA2dp(((MainActivity) fragment.getActivity()).adapter.getRemoteDevice(baseAppContent.getInstance().deviceManager.selectedAddress));
                    }
                } else {
                    // Other devices get a one-second centred hint and the system Bluetooth
                    // settings screen; clearing autoConnect stops this repeating on later connect
                    // broadcasts.
                    if(fragment.autoConnect){
                        baseAppContent.getInstance().deviceManager.getSessionInfo().show(fragment.getResources().getString(R.string.connecta2dptips), 1000,Gravity.CENTER);
                        fragment.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        fragment.autoConnect=false;
                    }

                }
            }
            //处理完之后重置扫描标志符
            if (!((MainActivity) fragment.getActivity()).scanning) {
                // With no scan running, the spinner is swapped back for the scan button and the
                // list is redrawn against MainActivity.currentDevice.
                fragment.scanProgress.setVisibility(View.GONE);
                fragment.scanButton.setVisibility(View.VISIBLE);

                //刷新列表，判断哪里要被灰色化
                fragment.deviceAdapter.setSelectedDevice(MainActivity.currentDevice);
                fragment.deviceAdapter.notifyDataSetChanged();
            }
            MainActivity.mainScanStopped = false;
            return;
        } else if("com.xiankexun.bluetoothplay.BTISCONNECTNOT".equals(action)) {
            // While a connect attempt is pending, disconnect broadcasts are dropped, leaving that
            // attempt and its dialog untouched.
            if (fragment.connectPending ) {
                return;
            }

            final MainActivity ma = (MainActivity) fragment.getActivity();
            if (ma == null)
                return;
            if (baseAppContent.getInstance().deviceManager.getDeviceName().equals("RZXCLED")) { //实体灯连接我们的灯的a2dp
                if (baseAppContent.getInstance().deviceManager.selectedAddress != null) {
                    fragment.disconnectA2dp(((MainActivity) fragment.getActivity()).adapter.getRemoteDevice(baseAppContent.getInstance().deviceManager.selectedAddress));
                }
            }
            baseAppContent.getInstance().deviceManager.setSelectedPosition(-1);
            baseAppContent.getInstance().deviceManager.getCommService().disconnect();
            fragment.deviceAdapter.setConnecting(false);
            baseAppContent.getInstance().deviceManager.setConnecting(false);
            fragment.deviceAdapter.notifyDataSetChanged();
            if (fragment.connectDialog != null && fragment.connectDialog.isShowing()) {
                fragment.connectDialog.dismiss();
                fragment.connectDialog = null;
            }
            // A rename still showing when the link drops is abandoned: its timer and timeout task
            // are cancelled and nulled so they cannot fire later, and the scan state is updated
            // with false and then true before the spinner is shown.
            if (fragment.renameDialog != null && fragment.renameDialog.isShowing()) {
                fragment.renameDialog.dismiss();
                if (fragment.renameTimer != null) {
                    fragment.renameTimer.cancel();
                    fragment.renameTimer = null;
                }

                if (fragment.renameTimeoutTask != null) {
                    fragment.renameTimeoutTask.cancel();
                    fragment.renameTimeoutTask = null;
                }

                fragment.updateScanState(false, false, 5000);
                fragment.updateScanState(true, false, 5000);

                fragment.scanProgress.setVisibility(View.VISIBLE);
                fragment.scanButton.setVisibility(View.GONE);
            }
            if (fragment.renamePending) {
                fragment.renamePending = false;
            }
            //判断扫描状态
            if(((MainActivity) fragment.getActivity()).scanning || fragment.autoConnect){
                // A running scan or an armed auto-connect leaves the scan views as they are.
                return;
            }
            fragment.scanProgress.setVisibility(View.VISIBLE);
            fragment.scanButton.setVisibility(View.GONE);

        }else if( "com.xiankexun.bluetoothplay.MODIFYDEVICENAME".equals(action)){
            //修改蓝牙名称广播是否成功
            Bundle mBundle = intent.getExtras();
            // The extras must carry a "state" string; only "OK" marks a name as pending and posts
            // message 1369 to the fragment's handler, and any other value does nothing.
            String mType = mBundle.getString("state");
            if(mType.equals("OK")){
                baseAppContent.getInstance().deviceManager.hasPendingName = true;
                fragment.handler.sendEmptyMessage(1369);
            }
            return;
        }else if(action.equals("STOP_MAINSEARCH")){//停止扫描的时候改变搜索按钮的状态
            fragment.scanProgress.setVisibility(View.GONE);
            fragment.scanButton.setVisibility(View.VISIBLE);
            return;
        }else if(!action.equals("MAIN_SEARCH_DEVICE")){
            return;
        }
        fragment.deviceAdapter.notifyDataSetChanged();
    }
};
