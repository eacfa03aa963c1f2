// Timers: the timer tab (AlarmSettingActivity, HomeFragment's page 4 in MainActivity): a time
// picked in the dialog goes into its row, turns its switch on and is sent to the device; pm times
// go out in 24 h; the long-press menu cancels a setting; not connected nothing is sent; the
// settings on are re-sent when the tab resumes.
package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import app.ble.core.BluetoothController;
import app.ble.util.GattUuidNames;

import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.NumberPicker;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {

    private ActivityController<MainActivity> controller;
    private View page;
    private FakeLamp lamp;

    @BeforeClass
    public static void host() {
        // Real service binding must be on before the application is created.
        AppStart.bindServices();
    }

    @Before
    public void openTimerTab() {
        // Idling before the build lets bindings from application start finish.
        idle();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.home_rbtn_timer).performClick();
        idle();
        // The timer button must land on page 4 of the pager.
        assertEquals(4, ((ViewPager) controller.get().findViewById(R.id.framg_view)).getCurrentItem());
        page = controller.get().getWindow().getDecorView();
    }

    /** The lamp connected the way a row tap does it, with its "SH" handshake answered. */
    private void connect() {
        BluetoothController ble = baseAppContent.getInstance().deviceManager;
        lamp = new FakeLamp("XKXLED1");
        ble.setDeviceName("XKXLED1");
        ble.getCommService().connect(lamp.device);
        lamp.accept();
        // Echoing the last written bytes on THIRD_UUID answers the handshake and completes the
        // connection.
        lamp.notify(GattUuidNames.THIRD_UUID, lamp.written());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the latest write to the lamp, so each assertion checks the most recent frame.
     */
    private byte[] sent() {
        return lamp.written();
    }

    private void set24Hour(boolean on) {
        // Set before pick so the dialog opens in the wanted format.
        Settings.System.putString(controller.get().getContentResolver(), Settings.System.TIME_12_24, on ? "24" : "12");
    }

    /** Opens the row's dialog, picks hour:minute (and "AM"/"PM" in 12 h), presses Set. */
    private void pick(int rowId, int hour, int minute, String amPmText) {
        page.findViewById(rowId).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.time_hours)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.time_minutes)).setValue(minute);
        TextSwitcher amPm = (TextSwitcher) dialog.findViewById(R.id.time_switcher);
        // The switcher toggles on each click, so it is clicked only when it shows the other text.
        if (amPmText != null && !amPmText.equals(((TextView) amPm.getCurrentView()).getText().toString())) {
            amPm.performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private CheckBox box(int id) {
        return (CheckBox) page.findViewById(id);
    }

    @After
    public void stopHandshakeTimer() {
        // Cancelled so the handshake timer cannot run into the next test.
        if (controller.get().handshakeTimer != null) controller.get().handshakeTimer.cancel();
    }

    @Test
    public void timerOneSetFromTheDialogIsSentToTheDevice() {
        connect();
        set24Hour(true);
        pick(R.id.timer1_linear, 7, 30, null);
        assertEquals("07:30", text(R.id.timer1_time));
        assertTrue(box(R.id.timer1_switch).isChecked());
        // Frame: id 4 for timer 1, hour 7, minute 30, on flag 1.
        assertArrayEquals(new byte[]{4, 7, 30, 1}, sent());
    }

    @Test
    public void pmTimesAreSentIn24Hours() {
        connect();
        set24Hour(false);
        pick(R.id.timer2_linear, 7, 30, "PM");
        assertEquals("07:30 pm", text(R.id.timer2_time));
        // 7:30 PM goes out as hour 19; timer 2 uses id 5.
        assertArrayEquals(new byte[]{5, 19, 30, 1}, sent());
        // auto-close: close time 12:05 am (= 0:05) and play time 01:15 am
        pick(R.id.auto_closetime_linear, 12, 5, "AM");
        pick(R.id.autoclose_playtime_linear, 1, 15, "AM");
        assertTrue(box(R.id.autoclose_switch).isChecked());
        // Frame 7: close time 0:05, play time 1:15, on flag 1. 12 AM is sent as hour 0.
        assertArrayEquals(new byte[]{7, 0, 5, 1, 15, 1}, sent());
    }

    @Test
    public void longPressMenuCancelsTheSetting() {
        connect();
        box(R.id.autoopen_switch).performClick();
        // Turning auto-open on with no time picked sends frame 6 with zero times and on flag 1.
        assertArrayEquals(new byte[]{6, 0, 0, 0, 0, 1}, sent());
        page.findViewById(R.id.autoopen_playtime_linear).performLongClick();
        idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals(controller.get().getString(R.string.timer1_menu_text), items.getAdapter().getItem(0).toString());
        // The first menu item cancels: the same frame goes out with on flag 0.
        shadowOf(items).performItemClick(0);
        idle();
        assertFalse(box(R.id.autoopen_switch).isChecked());
        assertArrayEquals(new byte[]{6, 0, 0, 0, 0, 0}, sent());
    }

    @Test
    public void notConnectedTimesAreShownButNothingIsSent() {
        connect();
        // The disconnect comes from the GATT shadow, and before holds the last frame written
        // during connect.
        shadowOf(lamp.gatt).notifyDisconnection(FakeLamp.ADDRESS);
        idle();
        byte[] before = sent();
        set24Hour(true);
        pick(R.id.timer1_linear, 7, 30, null);
        assertEquals("07:30", text(R.id.timer1_time));
        // The time is shown but the switch stays off; clicking it is refused with a toast.
        assertFalse(box(R.id.timer1_switch).isChecked());
        box(R.id.timer1_switch).performClick();
        assertFalse(box(R.id.timer1_switch).isChecked());
        assertEquals(controller.get().getString(R.string.no_bt_connect), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, sent());
    }

    @Test
    public void settingsOnAreResentWhenTheTabResumes() {
        connect();
        box(R.id.autoopen_switch).performClick();
        box(R.id.timer2_switch).performClick();
        // Both switches send immediately, and the last write is timer 2's.
        assertArrayEquals(new byte[]{5, 0, 0, 1}, sent());
        // On resume the settings that are on are sent again: auto-open within 150 ms, timer 2
        // within the next second.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertArrayEquals(new byte[]{6, 0, 0, 0, 0, 1}, sent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertArrayEquals(new byte[]{5, 0, 0, 1}, sent());
    }
}
