// J10 timers: the timer tab (AlarmSettingActivity, HomeFragment's page 4 in MainActivity): a time
// picked in the dialog goes into its row, turns its switch on and is sent to the device; pm times
// go out in 24 h; the long-press menu cancels a setting; not connected nothing is sent; the
// settings on are re-sent when the tab resumes.
package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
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

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.NumberPicker;

import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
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
    private BluetoothGatt gatt;

    @Before
    public void openTimerTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.home_rbtn_timer).performClick();
        idle();
        assertEquals(4, ((ViewPager) controller.get().findViewById(R.id.framg_view)).getCurrentItem());
        page = controller.get().getWindow().getDecorView();
    }

    /** The lamp as the app holds it after a handshake (or before it, when handshake is false). */
    private void connect(boolean handshake) {
        BluetoothController ctrl = baseAppContent.getInstance().deviceManager;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        ctrl.getCommService().connect(device);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(GattUuidNames.SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(GattUuidNames.ELEVENTH_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        gatt.discoverServices();
        baseAppContent.getInstance().configStore.parseServices(ctrl.getCommService().getGattServices(), controller.get());
        if (handshake) {
            ctrl.onServicesReady();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] sent() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    private void set24Hour(boolean on) {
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

    @Test
    public void timerOneSetFromTheDialogIsSentToTheDevice() {
        connect(true);
        set24Hour(true);
        pick(R.id.timer1_linear, 7, 30, null);
        assertEquals("07:30", text(R.id.timer1_time));
        assertTrue(box(R.id.timer1_switch).isChecked());
        assertArrayEquals(new byte[]{4, 7, 30, 1}, sent());
    }

    @Test
    public void pmTimesAreSentIn24Hours() {
        connect(true);
        set24Hour(false);
        pick(R.id.timer2_linear, 7, 30, "PM");
        assertEquals("07:30 pm", text(R.id.timer2_time));
        assertArrayEquals(new byte[]{5, 19, 30, 1}, sent());
        // auto-close: close time 12:05 am (= 0:05) and play time 01:15 am
        pick(R.id.auto_closetime_linear, 12, 5, "AM");
        pick(R.id.autoclose_playtime_linear, 1, 15, "AM");
        assertTrue(box(R.id.autoclose_switch).isChecked());
        assertArrayEquals(new byte[]{7, 0, 5, 1, 15, 1}, sent());
    }

    @Test
    public void longPressMenuCancelsTheSetting() {
        connect(true);
        box(R.id.autoopen_switch).performClick();
        assertArrayEquals(new byte[]{6, 0, 0, 0, 0, 1}, sent());
        page.findViewById(R.id.autoopen_playtime_linear).performLongClick();
        idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals(controller.get().getString(R.string.timer1_menu_text), items.getAdapter().getItem(0).toString());
        shadowOf(items).performItemClick(0);
        idle();
        assertFalse(box(R.id.autoopen_switch).isChecked());
        assertArrayEquals(new byte[]{6, 0, 0, 0, 0, 0}, sent());
    }

    @Test
    public void notConnectedTimesAreShownButNothingIsSent() {
        connect(false);
        set24Hour(true);
        pick(R.id.timer1_linear, 7, 30, null);
        assertEquals("07:30", text(R.id.timer1_time));
        assertFalse(box(R.id.timer1_switch).isChecked());
        box(R.id.timer1_switch).performClick();
        assertFalse(box(R.id.timer1_switch).isChecked());
        assertEquals(controller.get().getString(R.string.no_bt_connect), ShadowToast.getTextOfLatestToast());
        assertNull(sent());
    }

    @Test
    public void settingsOnAreResentWhenTheTabResumes() {
        connect(true);
        box(R.id.autoopen_switch).performClick();
        box(R.id.timer2_switch).performClick();
        assertArrayEquals(new byte[]{5, 0, 0, 1}, sent());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertArrayEquals(new byte[]{6, 0, 0, 0, 0, 1}, sent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertArrayEquals(new byte[]{5, 0, 0, 1}, sent());
    }
}
