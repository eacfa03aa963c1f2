package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.ble.core.BluetoothController;
import app.media.MediaItem;
import app.ble.util.GattUuidNames;

import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.service.MusicPlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The device from the settings tab, with FakeLamp (Robolectric's Bluetooth shadows) as the lamp: scan,
 * connect with the "SH" handshake, disconnect, rename, a key press notified by the lamp; and the
 * branches they rest on: short records, unnamed devices, unknown models, a wrong or missing reply.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanFragmentTest {

    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    /**
     * Handshake replies arrive on the third characteristic.
     */
    private static final String REPLY = GattUuidNames.THIRD_UUID;
    /**
     * Rename acknowledgements and key presses arrive on the fifth characteristic.
     */
    private static final String DATA = GattUuidNames.FIFTH_UUID;

    private MainActivity activity;
    private ListView list;
    private BluetoothController ble;

    @Before
    public void openSettingsTab() {
        // Runs queued main-looper work before faking the adapter and location, which must both be
        // on before the scan button is pressed.
        idle();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) baseAppContent.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.home_rtbn_set).performClick();
        idle();
        list = (ListView) activity.findViewById(R.id.scanbtlist);
        ble = baseAppContent.getInstance().deviceManager;
    }

    @After
    public void stopHandshakeTimer() {
        // The handshake timer runs on wall-clock time, as the five-second test shows, so it is
        // cancelled to keep it from firing into a later test.
        if (activity.handshakeTimer != null) activity.handshakeTimer.cancel();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FakeLamp scan(String model, int recordLength) {
        FakeLamp lamp = new FakeLamp(model);
        activity.findViewById(R.id.scanbtn).performClick();
        // Only one LE scan callback may be registered; the scan button must have started exactly
        // one scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(lamp.device, -40, FakeLamp.record(model, recordLength));
        return lamp;
    }

    private FakeLamp connect(String model) {
        // A length of 22 carries the whole record, up to the last audio MAC byte at index 21.
        FakeLamp lamp = scan(model, 22);
        list.performItemClick(null, 0, 0);
        lamp.accept();
        return lamp;
    }

    private FakeLamp connectWithHandshake() {
        FakeLamp lamp = connect("XKXLED1");
        lamp.notify(REPLY, lamp.written());   // the lamp echoes the code
        return lamp;
    }

    private boolean sent(String action) {
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents())
            if (action.equals(intent.getAction())) return true;
        return false;
    }

    private View row() {
        // Each call builds a fresh row view, so it reflects the adapter's state at the time of the
        // call.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void scanListsNamedDevicesFromTheirRecords() {
        scan("XKXLED1", 22);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("XKXLED1", ((TextView) row().findViewById(R.id.btname)).getText().toString());
        assertEquals("XKXLED1", ble.getDeviceNames().get(0));
        // The listed address is the audio MAC from the record, not the device's own address,
        // FakeLamp.ADDRESS.
        assertEquals("11:22:33:44:55:66", ble.addresses.get(0));
    }

    @Test
    public void shortRecordsAndUnnamedDevicesAreNotListed() {
        // A length of 21 cuts off the last MAC byte, and such a record is not listed.
        scan("XKXLED1", 21);
        // No name is set on this device, even though its record is complete.
        BluetoothDevice unnamed = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(unnamed, -40, FakeLamp.record("XKXLED1", 22));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void matchingHandshakeReplyConnects() {
        FakeLamp lamp = connect("XKXLED1");
        byte[] handshake = lamp.written();
        assertEquals("SH", new String(handshake, 0, 2));
        // The handshake also stays as the value of the eleventh characteristic, where it was
        // written.
        assertArrayEquals(handshake, lamp.characteristic(GattUuidNames.ELEVENTH_UUID).getValue());

        lamp.notify(REPLY, handshake);
        assertTrue(sent("com.xiankexun.bluetoothplay.BTISCONNECT"));
        assertTrue(ble.isConnecting());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, row().findViewById(R.id.btconnectstate).getVisibility());
    }

    @Test
    public void wrongReplyDisconnects() {
        FakeLamp lamp = connect("XKXLED1");
        byte[] reply = lamp.written().clone();
        // Changing one byte after "SH" is enough for the reply to be refused.
        reply[2]++;
        lamp.notify(REPLY, reply);
        assertTrue(sent("com.xiankexun.bluetoothplay.BTISCONNECTNOT"));
        assertFalse(ble.isConnecting());
        assertFalse(ble.isReady());
        assertFalse(shadowOf(lamp.gatt).isConnected());
    }

    @Test
    public void unknownModelGetsNoHandshakeAndIsDropped() {
        FakeLamp lamp = connect("NOLAMP1");
        // An unknown model gets nothing written to the handshake characteristic.
        assertNull(lamp.characteristic(GattUuidNames.ELEVENTH_UUID).getValue());
        assertTrue(sent("com.xiankexun.bluetoothplay.BTISCONNECTNOT"));
        assertFalse(ble.isConnecting());
    }

    @Test
    public void noReplyWithinFiveSecondsDisconnects() throws InterruptedException {
        FakeLamp lamp = connect("XKXLED1");
        // This waits in real time, because the timeout runs on a real timer: the five seconds plus
        // a two-second margin.
        long end = System.currentTimeMillis() + 7000;
        while (shadowOf(lamp.gatt).isConnected() && System.currentTimeMillis() < end) Thread.sleep(100);
        // Lets the disconnect's broadcasts and UI updates queued on the main looper run before the
        // checks.
        idle();
        assertTrue(sent("com.xiankexun.bluetoothplay.BTISCONNECTNOT"));
        assertFalse(ble.isConnecting());
    }

    @Test
    public void confirmedTapOnConnectedRowDisconnects() {
        FakeLamp lamp = connectWithHandshake();
        list.performItemClick(null, 0, 0);
        // Confirms the "disconnect?" dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sent("com.xiankexun.bluetoothplay.BTISCONNECTNOT"));
        assertFalse(ble.isReady());
        assertNull(ble.getDevice());
        assertTrue(shadowOf(lamp.gatt).isClosed());
        assertEquals(View.INVISIBLE, row().findViewById(R.id.btconnectstate).getVisibility());
    }

    @Test
    public void renameGoesOutInChunksAndOkShowsSuccess() {
        FakeLamp lamp = connectWithHandshake();
        row().findViewById(R.id.bteditname).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.ed_btname)).setText("LivingRoomLamp01");   // 16 bytes: two chunks
        edit.findViewById(R.id.confirm).performClick();
        idle();
        // Only the last write is compared; it ends with the name's final two characters, "01".
        assertArrayEquals(new byte[]{2, (byte) 255, '0', '1'}, lamp.written());
        // The dialog stays open until the lamp answers "OK".
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // waiting for the lamp

        lamp.notify(DATA, "OK".getBytes());
        assertEquals(activity.getString(R.string.modifynamesuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nextKeyNotifiedByTheLampPlaysTheNextSong() {
        FakeLamp lamp = connectWithHandshake();
        MusicPlayService music = baseAppContent.getInstance().musicService;
        // no songs on the phone, the player open: the keys play nothing, in any mode
        music.replacePlayList(new ArrayList<>());
        ShadowChoreographer.setPaused(true);   // the player's album art turns forever
        Robolectric.buildActivity(NativeMusicActivity.class).setup();
        // Covers every play mode from 1 to 3, both keys each time.
        for (int mode = 1; mode <= 3; mode++) {
            music.setPlayMode(mode);
            lamp.notify(DATA, "BTNEXT".getBytes());
            lamp.notify(DATA, "BTPREV".getBytes());
            Lamp.idle(100);   // frames by the clock
        }
        assertFalse(music.isPlaying());

        MediaItem first = new MediaItem(), second = new MediaItem();
        first.setPath("/sdcard/Music/first.mp3");
        second.setPath("/sdcard/Music/second.mp3");
        for (MediaItem song : new MediaItem[]{first, second})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        music.setPlayList(Arrays.asList(first, second));
        music.play(0);

        lamp.notify(DATA, "BTNEXT".getBytes());
        Lamp.idle(100);
        // Index 1 is the second song.
        assertEquals(1, music.getCurrentIndex());
    }

    @Test
    public void pageShownBeforeItIsAttachedWaitsForItsView() {
        DeviceScanFragment page = new DeviceScanFragment();
        page.setUserVisibleHint(true);   // a pager may do so before it adds the page
        // Passing here means setting the hint before the page has a view throws nothing.
        assertTrue(page.getUserVisibleHint());
    }
}
