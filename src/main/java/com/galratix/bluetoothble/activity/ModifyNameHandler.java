package com.galratix.bluetoothble.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import java.util.Timer;

class ModifyNameHandler extends Handler {

	final DeviceScanFragment owner;

	ModifyNameHandler(DeviceScanFragment m) {
		owner = m;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// the waiting dialog is dismissed only after a rename result or timeout
		boolean callTimer = true;

		switch (msg.what) {
		case 1366:
			callTimer = false;
			owner.disconnectDialog = ProgressDialog.show(owner.d(), "",
					owner.getResources().getString(R.string.Waitingmodfiyname));
			owner.scanTimerTask = new ModifyNameTimeoutTask(this);
			owner.scanTimer = new Timer();
			owner.scanTimer.schedule(owner.scanTimerTask, 15000);
			owner.scanEnabled = true;
			break;
		case 1377:
			callTimer = false;
			baseAppContent
					.getInstance().deviceManager.getBleController().connect(baseAppContent.getInstance().deviceManager.getLastDevice());
			break;
		case 1369:
			owner.a(R.string.modifynamesuccess);
			break;
		case 1376:
			owner.a(R.string.modifynamefalse);
			break;
		case 1378:
			callTimer = false;
			if ((owner.connectDialog != null)
					&& (owner.connectDialog.isShowing())) {
				owner.connectDialog.dismiss();
				owner.connectDialog = null;
			}
			// 若已连接，不再更新设备指示图标
			if (baseAppContent.getInstance().deviceManager.isConnected()) {
				break;
			}

			owner.deviceAdapter.setLoading(false);
			
		    baseAppContent
					.getInstance().deviceManager.setConnecting(false);
			owner.deviceAdapter.notifyDataSetChanged();


			baseAppContent.getInstance().deviceManager.getBleController().stopScan();
			baseAppContent.getInstance().deviceManager.getBleController().startScan();
			break;
		case 1368:
			owner.a(R.string.modifynameovertime);
			owner.deviceAdapter.setLoading(false);
			baseAppContent
					.getInstance().deviceManager.setConnecting(false);
			owner.deviceAdapter.notifyDataSetChanged();
			owner.updateScanState(false, false, 5000);
			owner.updateScanState(true, false, 5000);

			owner.scanProgress.setVisibility(View.VISIBLE);
			owner.scanButton.setVisibility(View.GONE);
			break;
		default:
			callTimer = false;
			break;
		}

		if ((owner.disconnectDialog != null)
				&& (owner.disconnectDialog.isShowing() && (callTimer == true))) {
			owner.disconnectDialog.dismiss();
		}
	}
}
