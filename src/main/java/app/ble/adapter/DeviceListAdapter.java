/*
 * Feeds a ListView with scanned Bluetooth devices. The row of the device that the app-wide
 * deviceManager reports as current and ready is marked with state and edit icons. getView reuses
 * rows through a holder stored in the view tag and resets icon visibility on every bind. The
 * adapter also splits text into small framed packets for deviceManager.sendBytes and has a
 * whitespace test for outgoing command text.
 */
package app.ble.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *device扫描到的设备
 */
public class DeviceListAdapter extends  BaseAdapter{ 
	
	/**
	 * Held by reference and not copied, so the caller's later edits show after
	 * notifyDataSetChanged.
	 */
	private List<BluetoothDevice>				devices;
	Context                                     context;
	private		boolean									connecting = false;
	private		BluetoothDevice							selectedDevice;
	Handler

			handler;
	public DeviceListAdapter(List<BluetoothDevice> devices, Context context, Handler handler) {
		this.devices = devices;
		this.context = context;
		this.handler = handler;
	}

	// send the string in 14-byte chunks, each with a two-byte header
	final void sendInChunks(String message) {
		// Each packet is a two-byte header followed by payload. Byte 0 is the payload length, and
		// byte 1 is the chunk number counting from 1, or 255 on the last packet. For 30 bytes the
		// packets carry bytes 0-13 with header 14,1, then bytes 14-27 with header 14,2, then bytes
		// 28-29 with header 2,255. A 14-byte message goes out as a single last packet, and an
		// empty one sends nothing. The counter is cast to a byte, so it wraps past 127.
		byte[] tempBytes = message.getBytes();
		int pos = 0;
		int chunkCounter = 0;
		int messageLength = message.getBytes().length;
		while (pos < messageLength) {
			if ((pos + 14) < messageLength) {
				byte[] tempholder = new byte[16];
				chunkCounter++;

				// fill in the message header
				byte[] firstPart = Arrays.copyOfRange(tempBytes, pos, pos + 14);
				tempholder[0] = (byte) 14;
				tempholder[1] = (byte) chunkCounter;

				for (int i = 0; i < 14; i++) {
					tempholder[(2) + i] = firstPart[i];
				}
				baseAppContent.getInstance().deviceManager.sendBytes(tempholder);

				try {
					// Blocks the calling thread for 150 ms after each full packet; no pause
					// follows the last packet.
					Thread.sleep(150);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// last chunk, so make exact size
			else {
				byte[] fourthPart = Arrays.copyOfRange(tempBytes, pos, message.getBytes().length);
				int lengthOfLast = (messageLength - pos);
				byte[] tempholder = new byte[lengthOfLast + 2];
				tempholder[0] = (byte) lengthOfLast;
				tempholder[1] = (byte) 255;

				for (int i = 0; i < lengthOfLast; i++) {
					tempholder[(2) + i] = fourthPart[i];
				}

				baseAppContent.getInstance().deviceManager.sendBytes(tempholder);
			}
			pos += 14;
		}
	}
	// 设置被选中的设备

	public void setSelectedDevice(BluetoothDevice selectedDevice) {
		this.selectedDevice = selectedDevice;
	}   

	public void setConnecting(boolean connecting) {
		this.connecting = connecting;
	}
	// 判断发送的命令字符
	public boolean isBlank(String str) {         
		// True when the string holds no non-whitespace character, which includes the empty string.
		String regex = "\\S";
		Pattern pattern = Pattern.compile(regex);   
		Matcher matcher = pattern.matcher(str);   
		return !matcher.find();   
	}   

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 显示扫描到的设备
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		if (convertView == null) {
			holder = new DeviceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.scanbtitem, null);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.btconnectstate);
			holder.editIcon = (ImageView) convertView.findViewById(R.id.bteditname);
			holder.nameText = (TextView) convertView.findViewById(R.id.btname);

			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}
		holder.nameText.setText(devices.get(position).getName());

		// A row shows the state and edit icons only when deviceManager is ready and the row's MAC
		// address equals the current device. The else branch hides them because a recycled row may
		// still show them from an earlier position.
		if (baseAppContent.getInstance().deviceManager.isReady()
				&& baseAppContent.getInstance().deviceManager.getDevice() != null
				&& devices.get(position).getAddress().equals(
				baseAppContent.getInstance().deviceManager.getDevice().getAddress())) {
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.editIcon.setVisibility(View.VISIBLE);
			// The current device shows helloText instead of its name only when it has no
			// advertised name and a name is pending.
			if (devices.get(position).getName() == null
					&& baseAppContent.getInstance().deviceManager.hasPendingName) {
				holder.nameText.setText(baseAppContent.getInstance().deviceManager.helloText);
			}
		} else {
			holder.stateIcon.setVisibility(View.INVISIBLE);
			holder.editIcon.setVisibility(View.INVISIBLE);
		}

		final		String  blueName = devices.get(position).getName();
		// Set on every bind because a recycled icon would otherwise keep the listener and name
		// from its previous row.
		holder.editIcon.setOnClickListener(new RenameClickListener(this,blueName,holder));
		return convertView;
	}

	class DeviceViewHolder {
		TextView		nameText;
		ImageView       stateIcon;
		ImageView       editIcon;

		private DeviceViewHolder() {}
	}

}
