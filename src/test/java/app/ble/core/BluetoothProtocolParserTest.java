package app.ble.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The frames the lamp notifies become the broadcasts BluetoothProtocolParser sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothProtocolParserTest {

    /**
     * Feeds each frame in turn to a fresh parser and returns every broadcast the application sent,
     * in order.
     */
    private List<Intent> parse(byte[]... frames) {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothProtocolParser parser = new BluetoothProtocolParser(app);
        for (byte[] frame : frames) parser.onCharacteristicChanged(null, frame);
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void deviceFramesBecomeBroadcasts() {
        // "CSMU", then big-endian 16-bit fields: current 3, total 10, play time 20, total time
        // 200, then state byte 1. (byte) 200 checks that the low byte is read unsigned.
        byte[] status = {'C', 'S', 'M', 'U', 0, 3, 0, 10, 0, 20, 0, (byte) 200, 1};
        List<Intent> sent = parse("BTPLAY".getBytes(), "BTNEXT".getBytes(), "OK".getBytes(), status);

        // There is one broadcast per frame, in the order the frames were given.
        assertEquals(4, sent.size());
        assertEquals("com.xiankexun.bluetoothplay.MUSICPHYSICSBTNDOWM", sent.get(0).getAction());
        assertEquals("PLAY", sent.get(0).getStringExtra("state"));
        assertEquals("com.xiankexun.bluetoothplay.MUSICPHYSICS_NEXT", sent.get(1).getAction());
        assertEquals("com.xiankexun.bluetoothplay.MODIFYDEVICENAME", sent.get(2).getAction());
        assertEquals("OK", sent.get(2).getStringExtra("state"));
        Intent state = sent.get(3);
        assertEquals("com.xiankexun.bluetoothplay.SDMUSICSTATE", state.getAction());
        assertEquals(3, state.getIntExtra("mCurrentPlay", -1));
        assertEquals(10, state.getIntExtra("totlemusic", -1));
        assertEquals(20, state.getIntExtra("currentplaytime", -1));
        assertEquals(200, state.getIntExtra("totletime", -1));
        assertEquals(1, state.getIntExtra("currentplaystate", -1));
    }

    @Test
    public void shortOrUnknownFramesSendNothing() {
        // Frames that are too short or unknown send nothing, including bare prefixes of valid ones
        // such as "CSMU" with no fields or "BTPL".
        assertTrue(parse("B".getBytes(), "XYZW".getBytes(), "CSMU".getBytes(), "BTPL".getBytes()).isEmpty());
    }
}
