/*
 * Handles a tap on the scanned-device list by either refusing it, offering a disconnect, or
 * starting a connection. Every path reads and writes the device manager held by the app-wide
 * baseAppContent singleton. Its device, name, address and scan-record lists are all indexed by the
 * same list position, so they must stay aligned with the rows. Starting a connection also sets
 * flags on the owning DeviceScanFragment and MainActivity and shows a progress dialog. It then
 * schedules DeviceConnectTimeoutTask to fire 8000 ms later.
 */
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
        // When isConnecting() is true and a current device exists, tapping a row with a different
        // address only shows a 1000 ms centered notice and returns before scan state changes; e.g.
        // linked to address A, tapping address B ends here.
        if (baseAppContent.getInstance().deviceManager.isConnecting() &&
                baseAppContent.getInstance().deviceManager.getDevice() !=
                        null && !baseAppContent.getInstance().deviceManager.getDevices().get(position)
                .getAddress().equals(baseAppContent.getInstance().deviceManager
                        .getDevice().getAddress())) {
            baseAppContent.getInstance().deviceManager.getSessionInfo().show(fragment.getString(R.string.pleasedisconnect), 1000, Gravity.CENTER);
            return;
        }
        // Past the guard, the scan indicator is swapped back to the scan button and
        // updateScanState(false, false, 5000) runs before either remaining branch.
        fragment.scanProgress.setVisibility(View.GONE);
        fragment.scanButton.setVisibility(View.VISIBLE);
        fragment.updateScanState(false, false, 5000);
        // If isConnecting() is true here, the guard guarantees the tapped row is the current
        // device, so a confirm dialog is offered; with a null current device nothing is shown.
        if (baseAppContent.getInstance().deviceManager.isConnecting()) {//排查连接
            if (baseAppContent.getInstance().deviceManager.getDevice() != null) {
                if (baseAppContent.getInstance().deviceManager.getDevices().get(position)
                        .getAddress().equals(baseAppContent.getInstance().deviceManager
                                .getDevice().getAddress())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setMessage(fragment.getResources().getString(R.string.DisconnectRequest));
                    builder.setTitle(fragment.getResources().getString(R.string.bluetoothtip));
                    // Both dialog listeners receive this click listener and reach the fragment
                    // through its field.
                    builder.setPositiveButton(fragment.getResources().getString(R.string.confirmbtn_text), new DisconnectDialogListener(this));
                    builder.setNegativeButton(fragment.getResources().getString(R.string.cancel_text), new DismissDialogListener(this));
                    builder.create().show();
                }
            }
        } else {
            // The same position indexes getDevices(), getDeviceNames(), addresses and scanRecords,
            // so every one of these lists must have an entry at it.
            baseAppContent.getInstance().deviceManager.setSelectedPosition(position);
            baseAppContent.getInstance().deviceManager.setDeviceName(baseAppContent.getInstance().deviceManager.getDeviceNames().get(position));
            baseAppContent.getInstance().deviceManager.getCommService().connect(baseAppContent.getInstance().deviceManager.getDevices().get(position));
            baseAppContent.getInstance().deviceManager.selectedAddress = baseAppContent.getInstance().deviceManager.addresses.get(position);
            baseAppContent.getInstance().deviceManager.setDevice(baseAppContent.getInstance().deviceManager.getDevices().get(position));
            baseAppContent.getInstance().deviceManager.selectedName = baseAppContent.getInstance().deviceManager.getDevices().get(position).getName();
            baseAppContent.getInstance().deviceManager.selectedRecord = baseAppContent.getInstance().deviceManager.scanRecords.get(position).toString();
            // The chosen device is also published to MainActivity's static currentDevice and
            // marked as selected in the adapter.
            MainActivity.currentDevice = baseAppContent.getInstance().deviceManager.getDevice();
            fragment.deviceAdapter.setSelectedDevice(baseAppContent.getInstance().deviceManager.getDevice());
            // These three flags mark that a connection was requested from this tap.
            fragment.connectPending = true;
            ((MainActivity) fragment.getActivity()).autoSearch = true;
            fragment.autoConnect = true;
            // The progress dialog is stored in the fragment's connectDialog field so other code
            // holds a reference to it.
            fragment.connectDialog = ProgressDialog.show(fragment.getActivity(), "", fragment.getResources().getString(R.string.bluetoothdconnect));
            // A new Timer is created per tap; after 8000 ms its thread runs
            // DeviceConnectTimeoutTask, which posts message 1378 to the fragment's handler.
            new Timer().schedule(new DeviceConnectTimeoutTask(this), 8000);
        }
    }
}
