package com.galratix.bluetoothble.activity;

import static app.ble.util.GattUuidNames.FOURTH_UUID;
import static app.ble.util.GattUuidNames.SEVENTH_UUID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import app.voice.SpeechManager;

import com.baidu.speech.EventManager;
import com.baidu.tts.client.SpeechSynthesizer;
import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.service.MusicPlayService;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Voice search (online page voice button) and voice control (light tab voice button: light, music,
 * volume, calls): the Baidu stand-in recognises the utterance handed to it; the athena server is a mockwebserver.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {
    MainActivity main;
    /**
     * JUnit makes a fresh instance for each test, so each test gets its own server, started in
     * start and shut down in stop.
     */
    MockWebServer athena = new MockWebServer();

    /** The phone's contacts: 张三 with two numbers. */
    public static class FakeContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The contacts URI returns the one contact. Any other URI returns both phone numbers,
            // whatever the selection.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name"});
                contacts.addRow(new Object[]{1, "张三"});
                return contacts;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
            phones.addRow(new Object[]{"13800000001"});
            phones.addRow(new Object[]{"13800000002"});
            return phones;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    @Before
    public void start() throws Exception {
        // The providers are registered before the activity is built, so its first queries reach
        // them.
        Robolectric.buildContentProvider(FakeContacts.class).create(ContactsContract.AUTHORITY);
        Robolectric.buildContentProvider(MusicTabFragmentTest.FakeMediaStore.class).create(MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MusicTabFragmentTest.SONG_MS, 0));
        athena.start();
        // The property is cleared in stop, so the next test's server address replaces it.
        System.setProperty("voice.athena.url", athena.url("/athena/iss").toString());
        AppStart.idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle();
        // what LoginActitvity's AppInitConsumer does at every start
        SpeechManager.getInstance().initEventManagers(main.getApplicationContext());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("voice.athena.url");
        athena.shutdown();
    }

    /** The athena server's next answer: one slot of a service's intent. */
    void answer(String service, String intent, String slot, String value, String normValue) {
        // The body is built by string concatenation, so the values must not contain quotes or
        // backslashes. rc 0 is the success code the app reads.
        athena.enqueue(new MockResponse().setBody("{\"rc\":0,\"service\":\"" + service + "\",\"semantic\":[{\"intent\":\"" + intent
                + "\",\"slots\":[{\"name\":\"" + slot + "\",\"value\":\"" + value + "\",\"normValue\":\"" + normValue + "\"}]}]}"));
    }

    /** The user says it through the light tab's voice button and waits for the answer. */
    void say(String utterance) throws InterruptedException {
        EventManager.setUtterance(utterance);
        main.findViewById(R.id.voice_iv).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loop polls for up to 500 × 10 ms = 5 s. Real sleeps let the HTTP round trip to the
        // mock server finish, and idle delivers the result.
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(10);
            AppStart.idle();
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void voiceSearchFillsTheBoxAndOpensTheSearch() {
        main.findViewById(R.id.home_rbtn_music).performClick();
        main.findViewById(R.id.music_title_online).performClick();
        EventManager.setUtterance("love song");
        main.findViewById(R.id.web_voice).performClick();
        AppStart.idle();
        assertEquals("love song", ((EditText) main.findViewById(R.id.searchinput)).getText().toString());
        // Page 6 is the WebView page.
        assertEquals(6, ((ViewPager) main.findViewById(R.id.framg_view)).getCurrentItem());
        // The space in the keyword is encoded as %20.
        assertEquals("http://music.baidu.com/search?key=love%20song", shadowOf((WebView) main.findViewById(R.id.tagreweb)).getLastLoadedUrl());

        main.findViewById(R.id.web_voice).performClick();   // nothing said: the recognition error
        AppStart.idle();
        assertEquals("No recognition result match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceLightCommandSendsTheFrameAndSpeaksTheAnswer() throws Exception {
        EventManager.setUtterance("把灯调成红色");
        main.findViewById(R.id.voice_iv).performClick();    // not connected: toast, no recognition
        assertEquals(main.getString(R.string.no_bt_connect), ShadowToast.getTextOfLatestToast());
        // With no device, no loading dialog opens and no request is made.
        assertNull(ShadowDialog.getLatestDialog());

        Lamp.connect(main);
        answer("SANCOCHIP.SCCAI_Light", "light_color", "color", "红色", "light_color_red");
        say("把灯调成红色");
        // Red is sent as 255, 0, 0 followed by two zero bytes.
        Lamp.assertSent(SEVENTH_UUID, 255, 0, 0, 0, 0);
        assertEquals("好的", SpeechSynthesizer.getLastText());
        // The utterance reaches the server unchanged as the "text" query parameter.
        assertEquals("把灯调成红色", athena.takeRequest().getRequestUrl().queryParameter("text"));
        assertEquals(1, athena.getRequestCount());
    }

    @Test
    public void voiceMusicVolumeCallAndTimedCloseAreCarriedOut() throws Exception {
        Lamp.connect(main);
        MusicPlayService music = baseAppContent.getInstance().deviceManager.getMusicService();
        answer("SANCOCHIP.SCCAI_Music", "music", "op", "下一首", "music_next");
        say("下一首");
        // With no song started, "next" lands on index 0 and plays it.
        assertEquals(0, music.getCurrentIndex());
        assertTrue(music.isPlaying());
        assertEquals("已为您切换", SpeechSynthesizer.getLastText());
        answer("SANCOCHIP.SCCAI_Music", "music", "mode", "随机播放", "music_mode_random");
        say("随机播放");
        // Random is mode 2, and it is saved like a mode chosen on the player.
        assertEquals(2, music.getPlayMode());
        assertEquals(2, baseAppContent.getInstance().getIntPref("currentplaymode", 0));
        answer("SANCOCHIP.SCCAI_Music", "music", "op", "暂停", "music_pause");
        say("暂停");
        assertFalse(music.isPlaying());

        // connected: the device's volume byte, one up from the saved 7
        answer("SANCOCHIP.SCCAI_Volume", "volume", "op", "大声点", "volume_change_plus");
        say("大声点");
        Lamp.assertSent(FOURTH_UUID, 8);
        // The new volume is saved as well.
        assertEquals(8, baseAppContent.getInstance().getIntPref("voluemset", 0));

        // a name with two numbers: the question; "no" leaves it asked; then "the second one"
        answer("telephone", "DIAL", "name", "张三", "张三");
        say("打电话给张三");
        // The first number is offered first.
        assertEquals("请问是要打电话给张三的13800000001吗", SpeechSynthesizer.getLastText());
        say("不是");
        answer("SANCOCHIP.SCCAI_Index", "index", "index", "第二个", "2");
        // Index "2" selects the second number, which is then dialled.
        say("第二个");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        assertEquals("为您拨打:张三", SpeechSynthesizer.getLastText());

        answer("SANCOCHIP.SCCAI_Light", "light_close_time", "time", "二十", "20");
        say("二十分钟后关灯");
        assertEquals("好的，20分钟后为您关灯", SpeechSynthesizer.getLastText());
        // At 19 minutes nothing has been switched off, so the last frame is still the volume byte.
        Lamp.idle(19 * 60000);
        Lamp.assertSent(FOURTH_UUID, 8);
        Lamp.idle(60000);
        // At 20 minutes the lamp is sent the all-zero frame.
        Lamp.assertSent(SEVENTH_UUID, 0, 0, 0, 0, 0);
    }
}
