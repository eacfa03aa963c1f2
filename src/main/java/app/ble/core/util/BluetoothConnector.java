/*
 * Looks up a public connect(BluetoothDevice) method on the given profile class by reflection and
 * invokes it on the proxy, returning its boolean result. Reflection failures propagate to the
 * caller.
 */
package app.ble.core.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.lang.reflect.Method;

/**
 * 通过反射连接音频通道
 */
public class BluetoothConnector {
	public static boolean connect(Class<?> profileClass, BluetoothProfile proxy, BluetoothDevice device) throws Exception {
		Method method = profileClass.getMethod("connect", BluetoothDevice.class);
		return (Boolean) method.invoke(proxy, device);
	}
}
