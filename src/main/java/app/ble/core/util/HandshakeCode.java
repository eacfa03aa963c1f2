/*
 * Produces one random handshake byte, any of the 256 values, from a shared Random.
 */
package app.ble.core.util;

import java.util.Random;

/**
 * 握手码
 */
public class HandshakeCode {
	private static Random random = new Random();

	public static byte generate() {
		return (byte) random.nextInt(256);
	}
}
