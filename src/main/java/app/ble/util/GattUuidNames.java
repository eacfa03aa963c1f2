/*
 * Holds the lamp's GATT service and characteristic UUID strings, plus a static table that maps
 * each string to a display name. nameFor looks a name up and falls back to the caller's default.
 */
package app.ble.util;

import java.util.HashMap;

/**
 * 灯的 GATT 服务与特征 UUID，以及它们的名称
 */
public class GattUuidNames {
	public static final String SERVICE_UUID  = "0000fff0-0000-1000-8000-00805f9b34fb";
	public static final String FIRST_UUID    = "0000fff1-0000-1000-8000-00805f9b34fb";
	public static final String SECOND_UUID   = "0000fff2-0000-1000-8000-00805f9b34fb";
	public static final String THIRD_UUID    = "0000fff3-0000-1000-8000-00805f9b34fb";
	public static final String FOURTH_UUID   = "0000fff4-0000-1000-8000-00805f9b34fb";
	public static final String FIFTH_UUID    = "0000fff5-0000-1000-8000-00805f9b34fb";
	public static final String SEVENTH_UUID  = "0000fff7-0000-1000-8000-00805f9b34fb";
	public static final String EIGHTH_UUID   = "0000fff8-0000-1000-8000-00805f9b34fb";
	public static final String NINTH_UUID    = "0000fff9-0000-1000-8000-00805f9b34fb";
	public static final String TENTH_UUID    = "0000fffa-0000-1000-8000-00805f9b34fb";
	public static final String ELEVENTH_UUID = "0000fffb-0000-1000-8000-00805f9b34fb";

	/**
	 * Keys are the exact lowercase strings above, and lookup is plain string equality. Callers
	 * must pass the lowercase form, as UUID.toString produces, because an uppercase string falls
	 * back to the default.
	 */
	private static HashMap<String, String> names = new HashMap<String, String>();

	static {
		names.put(SERVICE_UUID, "Lamp Service");
		names.put(FIRST_UUID, "Switch");
		names.put(SECOND_UUID, "Characteristic 2");
		names.put(THIRD_UUID, "Handshake Reply");
		names.put(FOURTH_UUID, "Volume");
		names.put(FIFTH_UUID, "Device Data");
		names.put(SEVENTH_UUID, "Light");
		names.put(EIGHTH_UUID, "Characteristic 8");
		names.put(NINTH_UUID, "Timer");
		names.put(TENTH_UUID, "Device Name");
		names.put(ELEVENTH_UUID, "Command");
	}

	/**
	 * A null or unknown uuid returns defaultName, which may itself be null.
	 */
	public static String nameFor(String uuid, String defaultName) {
		String name = names.get(uuid);
		return name == null ? defaultName : name;
	}
}
