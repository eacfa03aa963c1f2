package com.galratix.bluetoothble.activity;

import static app.ble.util.GattUuidNames.FIRST_UUID;
import static app.ble.util.GattUuidNames.SEVENTH_UUID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Colour light: the light tab of MainActivity's HomeFragment sends [r,g,b,warm,white] frames on
 * characteristic 7 and AT#EXON/AT#EXOFF on characteristic 1 of a connected lamp; prefs come back.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorLightFragmentTest {
    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }
    private ActivityController<MainActivity> controller;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs only the main-looper work already due after setup, without moving the clock, so the
        // first test step meets a settled screen.
        Lamp.idle(0);
    }

    private <T extends View> T view(int id) {
        return controller.get().findViewById(id);
    }

    @Test
    public void presetsPickerAndSlidersSendFrames() {
        Lamp.connect(controller.get());
        view(R.id.red_ctrl_btn).performClick();
        Lamp.assertSent(SEVENTH_UUID, 255, 0, 0, 0, 0);
        view(R.id.white_ctrl_btn).performClick();
        Lamp.assertSent(SEVENTH_UUID, 0, 0, 0, 0, 255);
        assertTrue(this.<CheckBox>view(R.id.colortemperatures_sw).isChecked());
        assertFalse(this.<CheckBox>view(R.id.colorlight_sw).isChecked());

        // temperature slider: white = progress, warm = 255 - white (brightness 255 from the preset)
        SeekBar temperature = view(R.id.colortemperatures_seekbar);
        // The tap lands at 70% of the width, near the top edge. The test reads the resulting
        // progress back instead of computing it, so it only bounds it to 1..254.
        Lamp.tap(temperature, temperature.getWidth() * 0.7f, 1);
        int white = temperature.getProgress();
        assertTrue(white > 0 && white < 255);
        // For example, a progress of 178 must send 0,0,0,77,178.
        Lamp.assertSent(SEVENTH_UUID, 0, 0, 0, 255 - white, white);

        // the picker's top point is hue 270; the brightness slider scales it
        this.<SeekBar>view(R.id.colorlight_seekbar).setProgress(127);
        View picker = view(R.id.colorpick);
        // Horizontal centre, 8 px down: the point the comment above takes as hue 270.
        Lamp.tap(picker, picker.getWidth() / 2f, 8);
        int c = Color.HSVToColor(new float[]{270f, 1f, 1f});
        float s = 127 / 255f;
        // The casts truncate, so this expects each channel scaled by 127/255 and rounded down.
        Lamp.assertSent(SEVENTH_UUID, (int) (Color.red(c) * s), (int) (Color.green(c) * s), (int) (Color.blue(c) * s), 0, 0);
        assertTrue(this.<CheckBox>view(R.id.colorlight_sw).isChecked());

        view(R.id.device_sw).performClick();
        // The chars widen to ints and assertSent narrows them back to bytes, so this is the ASCII
        // text.
        Lamp.assertSent(FIRST_UUID, 'A', 'T', '#', 'E', 'X', 'O', 'N');
        view(R.id.device_sw).performClick();
        Lamp.assertSent(FIRST_UUID, 'A', 'T', '#', 'E', 'X', 'O', 'F', 'F');
    }

    @Test
    public void brightnessFloorSwitchesAndNotConnected() {
        Lamp.connect(controller.get());
        view(R.id.red_ctrl_btn).performClick();
        // Tapping at x = 0 drives the slider to 0, yet red still goes out as 12, not 0: a
        // brightness of 0 does not blank the colour.
        Lamp.tap(view(R.id.colorlight_seekbar), 0, 1);
        assertEquals(0, this.<SeekBar>view(R.id.colorlight_seekbar).getProgress());
        Lamp.assertSent(SEVENTH_UUID, 12, 0, 0, 0, 0);

        CheckBox colour = view(R.id.colorlight_sw), temperature = view(R.id.colortemperatures_sw);
        temperature.performClick();
        assertFalse(colour.isChecked());
        colour.performClick();
        assertFalse(temperature.isChecked());
        // Turning colour back on re-sends the last colour frame, still at the floor value.
        Lamp.assertSent(SEVENTH_UUID, 12, 0, 0, 0, 0);
        colour.performClick();
        // Turning colour off sends an all-zero frame.
        Lamp.assertSent(SEVENTH_UUID, 0, 0, 0, 0, 0);

        Lamp.disconnect();
        // The reference taken here is compared by identity after the taps below; unchanged means
        // the lamp recorded no newer write.
        byte[] last = Lamp.lamp.written();
        view(R.id.green_ctrl_btn).performClick();
        colour.performClick();
        // While disconnected, the switch refuses to turn on and a toast explains why.
        assertFalse(colour.isChecked());
        assertSame(last, Lamp.lamp.written());
        assertEquals(controller.get().getString(R.string.no_bt_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prefsRestoredWhenTheTabComesBack() {
        Lamp.connect(controller.get());
        view(R.id.night_ctrl_btn).performClick();
        // Full teardown, so the next activity can only get its slider and switch state from stored
        // prefs.
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Lamp.idle(0);
        assertEquals(127, this.<SeekBar>view(R.id.colorlight_seekbar).getProgress());
        assertEquals(127, this.<SeekBar>view(R.id.colortemperatures_seekbar).getProgress());
        assertTrue(this.<CheckBox>view(R.id.colortemperatures_sw).isChecked());
        assertFalse(this.<CheckBox>view(R.id.colorlight_sw).isChecked());
        // the night levels (48/48) come back too: the temperature switch re-sends them
        view(R.id.colortemperatures_sw).performClick();
        view(R.id.colortemperatures_sw).performClick();
        // 48 * 127 / 255 = 23.9, truncated to 23 for both warm and white.
        Lamp.assertSent(SEVENTH_UUID, 0, 0, 0, (int) (48 * 127 / 255f), (int) (48 * 127 / 255f));
    }
}
