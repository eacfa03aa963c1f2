package com.galratix.bluetoothble.activity;

import static app.ble.util.GattUuidNames.ELEVENTH_UUID;
import static app.ble.util.GattUuidNames.FOURTH_UUID;
import static app.ble.util.GattUuidNames.SEVENTH_UUID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.VerticalSeekBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The player's device controls: volume byte on characteristic 4, melody BLMD 6/12 on 7,
 * EQ presets [1,i] and sliders [3,l1..l8] on 11 (saved); with no device nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeMusicActivityTest {
    MainActivity main;
    NativeMusicActivity player;

    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    @Before
    public void start() {
        // Saved volume, mode and EQ choice from earlier tests are cleared, so the player starts
        // from its defaults.
        baseAppContent.getInstance().getPrefs().edit().clear().commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Lamp.idle(0);
    }

    void openPlayer() {
        ShadowChoreographer.setPaused(true); // frames by the clock: the player's album art turns forever
        player = Robolectric.buildActivity(NativeMusicActivity.class).setup().get();
        Lamp.idle(100);
    }

    ActivityController<EqActivity> openEq() {
        ActivityController<EqActivity> eq = Robolectric.buildActivity(EqActivity.class).setup();
        Lamp.idle(100);
        return eq;
    }

    static void tapPreset(EqActivity eq, int index) {
        RecyclerView presets = eq.findViewById(R.id.eq_list);
        presets.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    @Test
    public void volumeMelodyAndEqReachTheDevice() {
        Lamp.connect(main);
        openPlayer();
        // With cleared prefs the player sends volume 7 as soon as it opens.
        Lamp.assertSent(FOURTH_UUID, 7);
        SeekBar volume = player.findViewById(R.id.volume_seekbar);
        // A tap at 80% of the width must land above the default 7. The level is sent as one byte
        // and saved under "voluemset".
        Lamp.tap(volume, volume.getWidth() * 0.8f, 1);
        int level = volume.getProgress();
        assertTrue(level > 7);
        Lamp.assertSent(FOURTH_UUID, level);
        assertEquals(level, baseAppContent.getInstance().getIntPref("voluemset", 0));

        CheckBox melody = player.findViewById(R.id.cb_melody);
        melody.performClick();
        // The first tap checks the box and sends 6. The second unchecks it and sends 12.
        Lamp.assertSent(SEVENTH_UUID, 'B', 'L', 'M', 'D', 6);
        melody.performClick();
        Lamp.assertSent(SEVENTH_UUID, 'B', 'L', 'M', 'D', 12);

        player.findViewById(R.id.tv_eq).performClick();
        ActivityController<EqActivity> eq = openEq();
        tapPreset(eq.get(), 2);
        Lamp.assertSent(ELEVENTH_UUID, 1, 2);
        // The EQ screen is closed fully, so the reopened one must read the saved choice.
        eq.pause().stop().destroy();
        // the choice comes back; a slider sends all eight levels, reset sends all 12
        eq = openEq();
        EqActivity screen = eq.get();
        assertEquals("Rock", ((TextView) screen.findViewById(R.id.tv_mode)).getText().toString());
        VerticalSeekBar first = screen.findViewById(R.id.eq_seekbar1);
        // Preset 2 (Rock) sets slider 1 to 16. The other seven levels, 15, 14, 13, 11, 12, 15, 15,
        // are checked in the next frame.
        assertEquals(16, first.getProgress());
        // A tap at a quarter of the bar's height moves slider 1 away from 16 and switches the mode
        // label to custom.
        Lamp.tap(first, first.getWidth() / 2f, first.getHeight() / 4f);
        int l1 = first.getProgress();
        assertTrue(l1 != 16);
        Lamp.assertSent(ELEVENTH_UUID, 3, l1, 15, 14, 13, 11, 12, 15, 15);
        assertEquals(screen.getString(R.string.eq_custom), ((TextView) screen.findViewById(R.id.tv_mode)).getText().toString());
        screen.findViewById(R.id.tv_reset).performClick();
        Lamp.assertSent(ELEVENTH_UUID, 3, 12, 12, 12, 12, 12, 12, 12, 12);
    }

    @Test
    public void notConnectedNothingSent() {
        Lamp.connect(main);
        Lamp.disconnect();
        // The last written array is kept. assertSame then shows that no new write happened.
        byte[] last = Lamp.lamp.written();
        openPlayer();
        SeekBar volume = player.findViewById(R.id.volume_seekbar);
        Lamp.tap(volume, volume.getWidth() * 0.5f, 1);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // With no device, the slider sets the phone's music stream volume.
        assertEquals(volume.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        CheckBox melody = player.findViewById(R.id.cb_melody);
        melody.performClick();
        // The melody box unchecks itself and shows the no-connection toast.
        assertFalse(melody.isChecked());
        assertEquals(player.getString(R.string.no_bt_connect), ShadowToast.getTextOfLatestToast());

        tapPreset(openEq().get(), 1);
        assertSame(last, Lamp.lamp.written());
    }
}
