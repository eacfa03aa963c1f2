package com.galratix.bluetoothble.activity;

import static app.ble.util.GattUuidNames.SEVENTH_UUID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import app.voice.SpeechManager;

import com.baidu.speech.EventManager;
import com.baidu.tts.client.SpeechSynthesizer;
import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J14 voice search (online page voice button) and J15 voice light control (light tab voice button):
 * the Baidu stand-in recognises the utterance handed to it; the athena server is a mockwebserver.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {
    MainActivity main;

    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    @Before
    public void start() {
        AppStart.idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle();
        // what LoginActitvity's AppInitConsumer does at every start
        SpeechManager.getInstance().initEventManagers(main.getApplicationContext());
    }

    @Test
    public void voiceSearchFillsTheBoxAndOpensTheSearch() {
        main.findViewById(R.id.home_rbtn_music).performClick();
        main.findViewById(R.id.music_title_online).performClick();
        EventManager.setUtterance("love song");
        main.findViewById(R.id.web_voice).performClick();
        AppStart.idle();
        assertEquals("love song", ((EditText) main.findViewById(R.id.searchinput)).getText().toString());
        assertEquals(6, ((ViewPager) main.findViewById(R.id.framg_view)).getCurrentItem());
        assertEquals("http://music.baidu.com/search?key=love%20song", shadowOf((WebView) main.findViewById(R.id.tagreweb)).getLastLoadedUrl());

        main.findViewById(R.id.web_voice).performClick();   // nothing said: the recognition error
        AppStart.idle();
        assertEquals("No recognition result match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceLightCommandSendsTheFrameAndSpeaksTheAnswer() throws Exception {
        MockWebServer athena = new MockWebServer();
        athena.enqueue(new MockResponse().setBody("{\"rc\":0,\"service\":\"SANCOCHIP.SCCAI_Light\",\"semantic\":[{\"intent\":\"light_color\","
                + "\"slots\":[{\"name\":\"color\",\"value\":\"红色\",\"normValue\":\"light_color_red\"}]}]}"));
        athena.start();
        System.setProperty("voice.athena.url", athena.url("/athena/iss").toString());
        try {
            EventManager.setUtterance("把灯调成红色");
            main.findViewById(R.id.voice_iv).performClick();    // not connected: toast, no recognition
            assertEquals(main.getString(R.string.no_bt_connect), ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());

            Lamp.connect(main);
            main.findViewById(R.id.voice_iv).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            for (int i = 0; i < 500 && loading.isShowing(); i++) {
                Thread.sleep(10);
                AppStart.idle();
            }
            Lamp.assertSent(SEVENTH_UUID, 255, 0, 0, 0, 0);
            assertEquals("好的", SpeechSynthesizer.getLastText());
            assertFalse(loading.isShowing());
            assertEquals("把灯调成红色", athena.takeRequest().getRequestUrl().queryParameter("text"));
            assertEquals(1, athena.getRequestCount());
        } finally {
            System.clearProperty("voice.athena.url");
            athena.shutdown();
        }
    }
}
