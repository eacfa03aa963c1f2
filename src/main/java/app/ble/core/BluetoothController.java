/*
 * Holds the state of one BLE connection and writes outgoing data to the GATT characteristics found
 * by a GattCharacteristicSet. Each send method targets a fixed characteristic, stores the bytes
 * with setValue and passes the characteristic to BluetoothCommService.writeCharacteristic. Every
 * send method does nothing until ready is true. onServicesReady sets ready and enables
 * notifications, so it must come after setCommService and after parsing has filled the
 * characteristic set. Most other members are flags, lists and UI references that other classes set
 * and read through plain accessors.
 */
package app.ble.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.MediaItem;
import app.ble.util.ToastHelper;
import app.voice.Contacts;

import com.galratix.bluetoothble.service.BluetoothCommService;
import com.galratix.bluetoothble.service.MusicPlayService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BluetoothController {
	/**
	 * Shared by reference with whoever parsed the services. The send methods call its getters at
	 * send time, so a later parse changes their targets.
	 */
	private                       GattCharacteristicSet        characteristics;
	private ArrayList<BluetoothDevice>      devices                 = new ArrayList<BluetoothDevice>();
	private ArrayList<String>               deviceNames             = new ArrayList<String>();

	public  ArrayList<String>               scannedNames            = new ArrayList<String>();
	public  ArrayList<String>               pairedNames             = new ArrayList<String>();
	// 扫描列表的附加信息：MAC、版本（与 devices 同位置）
	public  ArrayList<String>               addresses               = new ArrayList<String>();
	public  ArrayList<String>               scanRecords             = new ArrayList<String>();
	public  String selectedAddress          = null;
	public  String selectedRecord           = "";
	public  String selectedName             = null;
	public  boolean reconnecting            = false;
	public  String pendingText              = null;
	public  String lastText                 = null;
	public  String helloText                = null;
	public  boolean hasPendingName              = false;
	private ArrayList<Object>               pendingObjects          = new ArrayList<>();
	private ArrayList<Object>                    sentObjects               = new ArrayList<>();
	private boolean paused                  = false;
	private                 int                     cursor                      = -1;
	private                 int                     selectedIndex               = -1;
	private                 int                     selectedPosition            = -1;
	private boolean writeEnabled;
	private boolean readEnabled;
	private boolean handshakeDone           = false;
	private boolean waitingAck          = false;
	private boolean pendingSend                 = false;
	private boolean retrying;
	private boolean alerted;
	private boolean connecting              = false;
	private boolean scanning                = false;
	private boolean disconnecting               = false;
	private                 Context                       context;
	private                 BluetoothCommService         commService;
	private                 BluetoothDevice              device;
	private boolean bound                   = false;
	private String deviceName;
	private LinearLayout                          detailLayout;
	private LinearLayout                          statusLayout;
	private String                                lastMessage               = "";
	private ToastHelper                            sessionInfo;
	/**
	 * Gate checked by every send method, set by onServicesReady or setReady.
	 */
	private boolean ready                   = false;
	private int retryCount = -1;
	private MusicPlayService                      musicService;
	private TextView titleView;

	public List<MediaItem> pendingItems = new ArrayList<>();

	public List<MediaItem> sentItems = new ArrayList<>();
	/**
	 * The 3 is only an initial capacity, not a size limit.
	 */
	public List<MediaItem> queuedItems = new ArrayList<>(3);
	public  List<Contacts>  contacts                    = new ArrayList<Contacts>();

	/**
	 * The characteristic set is kept by reference, not copied.
	 */
	public BluetoothController(Context context, GattCharacteristicSet characteristics) {
		this.context = context;
		this.characteristics = characteristics;
		sessionInfo = new ToastHelper(context);
	}

	public LinearLayout getStatusLayout() {
		return statusLayout;
	}




	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Sends the action as the first byte, followed by each int cut to its low 8 bits, on the
	 * eleventh characteristic. For example, action 3 with {1, 300} sends 3, 1, 44, because 300 &
	 * 0xFF is 44.
	 */
	public void sendIntArray(int action, int[] data) {
		if (!ready) return;

		byte[] tempbytes = new byte[data.length + 1];
		tempbytes[0]  = (byte) action;
		for(int i = 1; i < tempbytes.length; i++)
			tempbytes[i] = (byte) data[i-1];

		// Nothing is written when the characteristic was not found during parsing. commService
		// must already be set, since it is not null-checked here.
		if(characteristics.getEleventhCharacteristic()!=null
				&&(characteristics.getEleventhCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0){
			characteristics.getEleventhCharacteristic().setValue(tempbytes);
			commService.writeCharacteristic(characteristics.getEleventhCharacteristic());
		}
	}


	public void setDevice(BluetoothDevice device) {
		this.device = device;
	}

	public void setStatusLayout(LinearLayout statusLayout) {
		this.statusLayout = statusLayout;
	}

	public void setCommService(BluetoothCommService commService) {
		this.commService = commService;
	}

	public void setMusicService(MusicPlayService musicService) {
		this.musicService = musicService;
	}

	// 写数据到特征
	public void sendText(String message) {
		// Length is counted in chars, so a message of 1 to 20 chars passes even if its encoded
		// bytes run longer. It is written to the first characteristic.
		if(message.length() > 20 || message.length() == 0) return;
		if (!ready) return;

		byte[] tempbytes = message.getBytes();
		if(characteristics.getFirstCharacteristic()!=null&&(characteristics.getFirstCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0){
			characteristics.getFirstCharacteristic().setValue(tempbytes);
			commService.writeCharacteristic(characteristics.getFirstCharacteristic());
		}
	}

	// 写数据
	public void sendHandshake(String message,byte[] data) {
		if (!ready) return;
		// The value is the message bytes followed directly by data, with no separator or length
		// field, written to the eleventh characteristic.
		byte[] tempbytes = message.getBytes();
		byte[] mbytes=new byte[tempbytes.length+data.length];
		System.arraycopy(tempbytes,0,mbytes,0,tempbytes.length);
		System.arraycopy(data,0,mbytes,tempbytes.length,data.length);
		Log.e("TAG", "sendHandShake: "+ Arrays.toString(mbytes));
		if(characteristics.getEleventhCharacteristic()!=null&&(characteristics.getEleventhCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0){
			characteristics.getEleventhCharacteristic().setValue(mbytes);
			commService.writeCharacteristic(characteristics.getEleventhCharacteristic());
		}
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public void setHandshakeDone(boolean b) {
		handshakeDone = b;
	}

	// 写字节
	public void sendRaw(final byte[] characters) {
		// Writes the array unchanged to the eleventh characteristic, the same target as
		// sendIntArray and sendHandshake.
		if (!ready) return;
		if(characteristics.getEleventhCharacteristic()!=null&&(characteristics.getEleventhCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0){
			characteristics.getEleventhCharacteristic().setValue(characters);
			commService.writeCharacteristic(characteristics.getEleventhCharacteristic());
		}
	}

	public BluetoothCommService getCommService() {
		return commService;
	}
	
	public void setRetryCount(int retry) {
		this.retryCount = retry;
	}

	public void setDetailLayout(LinearLayout detailLayout) {
		this.detailLayout = detailLayout;
	}




	public void setDeviceName(String name) {
		this.deviceName = name;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void sendNamedPayload(String message, byte[] extra) {
		// Rejects messages that are empty or over 20 chars, then appends extra after the message
		// bytes. For "AB" with {1, 2} the value is 65, 66, 1, 2, written to the ninth
		// characteristic.
		if(message.length() > 20 || message.length() == 0) return;
		if (!ready) return;

		byte[] tempbytes = new byte[message.length()];

		tempbytes = message.getBytes();
		//add extra to tempbytes
		tempbytes = Arrays.copyOf(tempbytes, tempbytes.length + extra.length);
		System.arraycopy(extra, 0, tempbytes, tempbytes.length - extra.length, extra.length);
		if(characteristics.getNinthCharacteristic()!=null&&(characteristics.getNinthCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0){
			characteristics.getNinthCharacteristic().setValue(tempbytes);
			commService.writeCharacteristic(characteristics.getNinthCharacteristic());

		}
	}

	public void setPendingSend(boolean sendPending) {
		this.pendingSend = sendPending;
	}

	/**
	 * Writes the bytes unchanged to the tenth characteristic, which is the target
	 * deviceManager.sendBytes packets reach when deviceManager is this class.
	 */
	public void sendBytes(byte[] message) {
		if (!ready) return;

		if(characteristics.getTenthCharacteristic()!=null&&(characteristics.getTenthCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0) {
			characteristics.getTenthCharacteristic().setValue(message);
			commService.writeCharacteristic(characteristics.getTenthCharacteristic());
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	/**
	 * Builds the same message-plus-extra value as sendNamedPayload but writes it to the seventh
	 * characteristic. Unlike sendNamedPayload, it also skips the write when commService is null.
	 */
	public void sendNamedPayloadLogged(String message, byte[] extra) {
		if (message.length() > 20 || message.length() == 0) return;
		byte[] tempbytes = new byte[message.length()];

		tempbytes = message.getBytes();
		//add extra to tempbytes
		tempbytes = Arrays.copyOf(tempbytes, tempbytes.length + extra.length);
		System.arraycopy(extra, 0, tempbytes, tempbytes.length - extra.length, extra.length);


		if (!ready || characteristics.getSeventhCharacteristic() == null || (characteristics.getSeventhCharacteristic().getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) <= 0)
			return;

		if (commService != null) {
			characteristics.getSeventhCharacteristic().setValue(tempbytes);
			commService.writeCharacteristic(characteristics.getSeventhCharacteristic());
		}
	}

	public void setRetrying(boolean retrying) {
		this.retrying = retrying;
	}

	/**
	 * Writes to the seventh characteristic and logs the array. It returns without writing when not
	 * ready, when the characteristic is absent, or when commService is unset.
	 */
	public void sendBytesLogged(byte[] data) {
		if (!ready || characteristics.getSeventhCharacteristic() == null || (characteristics.getSeventhCharacteristic().getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) <= 0)
			return;

		if (commService != null) {
			characteristics.getSeventhCharacteristic().setValue(data);
			commService.writeCharacteristic(characteristics.getSeventhCharacteristic());
			Log.e("TAG", "" + Arrays.toString(data));
		}
	}

	public ArrayList<BluetoothDevice> getDevices() {
		return devices;
	}

	public void setWaitingAck(boolean ackPending) {
		this.waitingAck = ackPending;
	}

	/**
	 * Uses the same checks as sendBytesLogged but writes to the fourth characteristic, which
	 * resubscribeCharacteristics also enables for notifications.
	 */
	public void sendAlternate(byte[] data) {
		if (!ready || characteristics.getFourthCharacteristic() == null || (characteristics.getFourthCharacteristic().getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) <= 0)
			return;
		if (commService != null) {
			characteristics.getFourthCharacteristic().setValue(data);
			commService.writeCharacteristic(characteristics.getFourthCharacteristic());
		}
	}

	public LinearLayout getDetailLayout() {
		return detailLayout;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public void setBound(boolean bound) {
		this.bound = bound;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public ToastHelper getSessionInfo() {
		return sessionInfo;
	}

	public void setConnecting(boolean state) {
		connecting = state;
	}

	public void setDisconnecting(boolean disconnecting) {
		this.disconnecting = disconnecting;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setWriteEnabled(boolean enabled) {
		writeEnabled = enabled;
	}

	public ArrayList<String> getDeviceNames() {
		return deviceNames;
	}

	public void setScanning(boolean scanning) {
		this.scanning = scanning;
	}

	// 获取属性
	public MusicPlayService getMusicService() {
		return musicService;
	}



	public void setAlerted(boolean alerted) {
		this.alerted = alerted;
	}

	public boolean isPendingSend() {
		return pendingSend;
	}

	public void setReadEnabled(boolean enabled) {
		readEnabled = enabled;
	}

	// 判断连接
	public boolean isReady() {
		return ready;
	}

	public boolean isBound() {
		return bound;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public boolean isReadEnabled() {
		return readEnabled;
	}

	// 服务已解析：可以收发数据，打开通知
	public void onServicesReady() {
		// resubscribeCharacteristics calls commService without a null check, so setCommService
		// must have run first.
		ready = true;
		resubscribeCharacteristics();
	}

	/**
	 * Enables notifications on the third, fifth, fourth and eleventh characteristics in that
	 * order, each only if it was found. Each one also overwrites the sixth slot, so the sixth ends
	 * as the last one found: the eleventh if present, else the fourth, and so on. Calling this
	 * again repeats every enable request.
	 */
	public void resubscribeCharacteristics() {
		if(characteristics.getThirdCharacteristic()!=null&&(characteristics.getThirdCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0) {
			characteristics.setSixthCharacteristic(characteristics.getThirdCharacteristic());
			commService.enableNotification(characteristics.getThirdCharacteristic(), true);
		}
		if(characteristics.getFifthCharacteristic()!=null&&(characteristics.getFifthCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0) {
			characteristics.setSixthCharacteristic(characteristics.getFifthCharacteristic());
			commService.enableNotification(characteristics.getFifthCharacteristic(), true);
		}
		if(characteristics.getFourthCharacteristic()!=null&&(characteristics.getFourthCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0) {
			characteristics.setSixthCharacteristic(characteristics.getFourthCharacteristic());
			commService.enableNotification(characteristics.getFourthCharacteristic(), true);
		}
		if(characteristics.getEleventhCharacteristic()!=null&&(characteristics.getEleventhCharacteristic().getProperties()|BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0) {
			characteristics.setSixthCharacteristic(characteristics.getEleventhCharacteristic());
			commService.enableNotification(characteristics.getEleventhCharacteristic(), true);
		}
	}
}
