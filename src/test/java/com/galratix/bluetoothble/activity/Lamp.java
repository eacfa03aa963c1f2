package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import java.time.Duration;

/**
 * Steps of the light/scene tests: the user connects a FakeLamp (a BUILDWI lamp, no handshake)
 * from the settings tab as the app does it, then works a tab; the lamp shows what it received.
 */
final class Lamp {
    /**
     * Shared across tests; each connect replaces it.
     */
    static FakeLamp lamp;

    static void connect(MainActivity activity) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.home_rtbn_set).performClick();
        // A BUILDWI lamp needs no handshake, so the link counts as connecting right after accept.
        lamp = new FakeLamp("BUILDWI1");
        activity.findViewById(R.id.scanbtn).performClick();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(lamp.device, -40, FakeLamp.record("BUILDWI1", 22));
        ((ListView) activity.findViewById(R.id.scanbtlist)).performItemClick(null, 0, 0);
        lamp.accept();
        idle(0);
        assertTrue(baseAppContent.getInstance().deviceManager.isConnecting());
        // Returns to the light tab, which the light tests then work.
        activity.findViewById(R.id.home_rbtn_light).performClick();
        idle(0);
    }

    /** The lamp drops the link. */
    static void disconnect() {
        shadowOf(lamp.gatt).notifyDisconnection(FakeLamp.ADDRESS);
        idle(0);
    }

    /** The last bytes the lamp received, and the characteristic they were written to. */
    static void assertSent(String uuid, int... expected) {
        byte[] bytes = new byte[expected.length];
        for (int i = 0; i < bytes.length; i++) {
            // The narrowing wraps 128..255 to negative bytes, so callers pass values from 0 to
            // 255.
            bytes[i] = (byte) expected[i];
        }
        assertArrayEquals(bytes, lamp.written());
        // Checks both the write log and the characteristic's value, which together pin the bytes
        // to that UUID.
        assertArrayEquals(bytes, lamp.characteristic(uuid).getValue());
    }

    /** A finger put down and lifted at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same down time, lifted 10 ms later with no meta state: a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the clock 200 ms so work the view posts with a delay after the tap also runs.
        idle(200);
    }

    static void idle(long ms) {
        // Advances the looper clock by ms and runs what falls due; with 0, only work due now runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
