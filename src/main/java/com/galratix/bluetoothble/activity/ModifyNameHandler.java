/*
 * Handles DeviceScanFragment's rename and connection messages, writing straight into that
 * fragment's dialog, timer and scan fields. Codes 1369, 1376 and 1368 leave dismissDialog true, so
 * only they close the rename dialog at the end; all other codes keep it open.
 */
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
		boolean dismissDialog = true;

		switch (msg.what) {
		case 1366:
			dismissDialog = false;
			owner.renameDialog = ProgressDialog.show(owner.getActivity(), "",
					owner.getResources().getString(R.string.Waitingmodfiyname));
			owner.renameTimeoutTask = new ModifyNameTimeoutTask(this);
			owner.renameTimer = new Timer();
			// The timeout task fires once, 15000 ms (15 seconds) after the dialog appears, unless
			// message 1369 or 1376 cancels the timer first.
			owner.renameTimer.schedule(owner.renameTimeoutTask, 15000);
			owner.renamePending = true;
			break;
		case 1377:
			dismissDialog = false;
			// Reconnects to the device deviceManager currently holds.
			baseAppContent
					.getInstance().deviceManager.getCommService().connect(baseAppContent.getInstance().deviceManager.getDevice());
			break;
		case 1369:
			// 设备已应答，取消超时
			if (owner.renameTimer != null) owner.renameTimer.cancel();
			baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.modifynamesuccess, 1000);
			break;
		case 1376:
			if (owner.renameTimer != null) owner.renameTimer.cancel();
			baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.modifynamefalse, 1000);
			break;
		case 1378:
			dismissDialog = false;
			if ((owner.connectDialog != null)
					&& (owner.connectDialog.isShowing())) {
				owner.connectDialog.dismiss();
				owner.connectDialog = null;
			}
			// 若已连接，不再更新设备指示图标
			if (baseAppContent.getInstance().deviceManager.isConnecting()) {
				break;
			}

			owner.deviceAdapter.setConnecting(false);
			
		    baseAppContent
					.getInstance().deviceManager.setConnecting(false);
			owner.deviceAdapter.notifyDataSetChanged();


			// Stopping and then starting the scan restarts it, with the same 5000 value for both
			// calls.
			owner.updateScanState(false, false, 5000);
			owner.updateScanState(true, false, 5000);
			break;
		case 1368:
			baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.modifynameovertime, 1000);
			owner.deviceAdapter.setConnecting(false);
			baseAppContent
					.getInstance().deviceManager.setConnecting(false);
			owner.deviceAdapter.notifyDataSetChanged();
			owner.updateScanState(false, false, 5000);
			owner.updateScanState(true, false, 5000);

			// After a timeout the scan shows as in progress and the scan button is hidden.
			owner.scanProgress.setVisibility(View.VISIBLE);
			owner.scanButton.setVisibility(View.GONE);
			break;
		default:
			dismissDialog = false;
			break;
		}

		// The dialog must exist and be showing; the field keeps its reference after dismiss.
		if ((owner.renameDialog != null)
				&& (owner.renameDialog.isShowing() && (dismissDialog == true))) {
			owner.renameDialog.dismiss();
		}
	}
}
