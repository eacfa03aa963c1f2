/*
 * Handles the confirm button of the disconnect dialog. It closes the comm link, shows a
 * disconnecting progress dialog and schedules a DelayedMessageTask 1500 ms later on a new Timer.
 * It then arms auto-connect, marks the activity as scanning, and clears the current device, the
 * selected position, the address and the device in the manager.
 */
package com.galratix.bluetoothble.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import java.util.Timer;

//连接框确定后
class DisconnectDialogListener implements DialogInterface.OnClickListener {
    final DeviceListClickListener owner;

    DisconnectDialogListener(DeviceListClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        baseAppContent.getInstance().deviceManager.getCommService().disconnect();
        ((MainActivity) owner.fragment.getActivity()).autoSearch = false;
        baseAppContent.getInstance().deviceManager.setConnecting(false);

        //开启断开等待框
        owner.fragment.connectDialog = ProgressDialog.show(owner.fragment.getActivity(), "", owner.fragment.getResources().getString(R.string.bluetoothdisconnect));
        Timer timer = new Timer();
        timer.schedule(new DelayedMessageTask(this), 1500);
        dialog.dismiss();
        ((MainActivity) owner.fragment.getActivity()).scanning = true;
        owner.fragment.autoConnect = true;

        MainActivity.currentDevice = null;
        baseAppContent.getInstance().deviceManager.setSelectedPosition(-1);
        baseAppContent.getInstance().deviceManager.selectedAddress = "";
        baseAppContent.getInstance().deviceManager.selectedAddress = null;
        baseAppContent.getInstance().deviceManager.setDevice(null);
    }
}
