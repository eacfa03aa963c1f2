/*
 * Parses the characteristic UUID strings from GattUuidNames once into UUID constants for the data,
 * alternate data and handshake-reply characteristics.
 */
package app.ble.core.data;

import app.ble.util.GattUuidNames;

import java.util.UUID;

/**
 * 需要转发广播的特征
 */
public class GattUuids {
	public static final UUID DATA_UUID      = UUID.fromString(GattUuidNames.FIFTH_UUID);
	public static final UUID ALT_DATA_UUID  = UUID.fromString(GattUuidNames.FOURTH_UUID);
	// 握手应答
	public static final UUID HANDSHAKE_UUID = UUID.fromString(GattUuidNames.THIRD_UUID);
}
