package com.galratix.bluetoothble.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import java.util.Timer;

class DeviceListClickListener implements AdapterView.OnItemClickListener {
    final DeviceScanFragment fragment;

    DeviceListClickListener(DeviceScanFragment deviceScanFragment) {
        this.fragment = deviceScanFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (baseAppContent.getInstance().deviceManager.isConnected() &&
                baseAppContent.getInstance().deviceManager.getConnectedDevice() !=
                        null && !baseAppContent.getInstance().deviceManager.getDevices().get(position)
                .getAddress().equals(baseAppContent.getInstance().deviceManager
                        .getConnectedDevice().getAddress())) {
            baseAppContent.getInstance().deviceManager.getToast().showText(fragment.a(R.string.pleasedisconnect), 1000, Gravity.CENTER);
            return;
        }
        fragment.scanProgress.setVisibility(View.GONE);
        fragment.scanButton.setVisibility(View.VISIBLE);
        fragment.updateScanState(false, false, 5000);
        if (baseAppContent.getInstance().deviceManager.isConnected()) {//排查连接
            if (baseAppContent.getInstance().deviceManager.getConnectedDevice() != null) {
                if (baseAppContent.getInstance().deviceManager.getDevices().get(position)
                        .getAddress().equals(baseAppContent.getInstance().deviceManager
                                .getConnectedDevice().getAddress())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.d());
                    builder.setMessage(fragment.t().getString(R.string.DisconnectRequest));
                    builder.setTitle(fragment.t().getString(R.string.bluetoothtip));
                    builder.setPositiveButton(fragment.t().getString(R.string.confirmbtn_text), new DisconnectDialogListener(this));
                    builder.setNegativeButton(fragment.t().getString(R.string.cancel_text), new DismissDialogListener(this));
                    builder.create().show();
                }
            }
        } else {
            baseAppContent.getInstance().deviceManager.setSelectedIndex(position);
            baseAppContent.getInstance().deviceManager.setSelectedName(baseAppContent.getInstance().deviceManager.getDeviceNames().get(position));
            baseAppContent.getInstance().deviceManager.getConnection().setDevice(baseAppContent.getInstance().deviceManager.getDevices().get(position));
            baseAppContent.getInstance().deviceManager.selectedAddress = baseAppContent.getInstance().deviceManager.addresses.get(position);
            baseAppContent.getInstance().deviceManager.setCurrentDevice(baseAppContent.getInstance().deviceManager.getDevices().get(position));
            baseAppContent.getInstance().deviceManager.selectedName = baseAppContent.getInstance().deviceManager.getDevices().get(position).getName();
            baseAppContent.getInstance().deviceManager.selectedRecord = baseAppContent.getInstance().deviceManager.scanRecords.get(position).toString();
            MainActivity.currentDevice = baseAppContent.getInstance().deviceManager.getConnectedDevice();
            fragment.deviceAdapter.setSelectedDevice(baseAppContent.getInstance().deviceManager.getConnectedDevice());
            fragment.connectPending = true;
            ((MainActivity) fragment.d()).autoSearch = true;
            fragment.autoConnect = true;
            fragment.connectDialog = ProgressDialog.show(fragment.d(), "", fragment.t().getString(R.string.bluetoothdconnect));
            new Timer().schedule(new DeviceConnectTimeoutTask(this), 8000);
        }
    }
}
