/*
 * Reports location as enabled when either the GPS provider or the network provider is on.
 */
package app.ble.common.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务是否打开（扫描需要）
 */
public class LocationChecker {
	public static boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
