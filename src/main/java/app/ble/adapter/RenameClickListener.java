package app.ble.adapter;

import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.view.EditInfoDialog;

/**
 * 点击编辑图标：修改已连接设备的名称
 */
class RenameClickListener implements View.OnClickListener, EditInfoDialog.EditActionListener {
	final DeviceListAdapter                  adapter;
	final String                             blueName;
	final DeviceListAdapter.DeviceViewHolder holder;
	EditInfoDialog                           dialog;

	RenameClickListener(DeviceListAdapter adapter, String blueName, DeviceListAdapter.DeviceViewHolder holder) {
		this.adapter = adapter;
		this.blueName = blueName;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every tap and kept in this field, because onConfirm and
		// onCancel both act on the one now showing.
		dialog = new EditInfoDialog(adapter.context, adapter.context.getString(R.string.inputtexthint),
				adapter.context.getString(R.string.cancel_text), adapter.context.getString(R.string.confirmbtn_text),
				adapter.context.getString(R.string.inputtexthint));
		dialog.setEditListener(this);
		dialog.show();
		dialog.setInputText(blueName);
	}

	@Override
	public void onConfirm() {
		// Read the text before dismiss().
		String name = dialog.getInputText();
		dialog.dismiss();
		// 名称分段发给设备，等待设备应答
		adapter.sendInChunks(name);
		// The row shows the new name at once, without waiting for the device's reply.
		holder.nameText.setText(name);
		adapter.handler.sendEmptyMessage(1366);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
