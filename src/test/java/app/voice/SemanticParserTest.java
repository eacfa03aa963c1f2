// Voice light control: the parser rules the light commands rest on (athena answer -> LIGHT_* action
// and spoken answer; not connected; unknown answers fall back to the Unisound server, then the
// misunderstood reply).
package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import com.galratix.bluetoothble.AppStart;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SemanticParserTest {

    @BeforeClass
    public static void host() {
        // Real service binding must be on before Robolectric creates the application for this
        // class.
        AppStart.bindServices();
    }

    /**
     * Builds an answer with one slot per normValue; only normValue varies, while name and value
     * stay fixed. For example, light("light_switch", "light_switch_off") gives a single slot with
     * normValue light_switch_off.
     */
    static String light(String intent, String... normValues) {
        StringBuilder slots = new StringBuilder();
        for (String v : normValues) {
            slots.append(slots.length() == 0 ? "" : ",").append("{\"name\":\"s\",\"value\":\"v\",\"normValue\":\"").append(v).append("\"}");
        }
        return "{\"rc\":0,\"service\":\"SANCOCHIP.SCCAI_Light\",\"semantic\":[{\"intent\":\"" + intent + "\",\"slots\":[" + slots + "]}]}";
    }

    /**
     * The json is the assertion message, so a failure shows which answer broke.
     */
    static void assertParsed(String json, String action, String answer) {
        // true means a device is connected.
        MessageMode m = SemanticParser.parseSemantic(json, true);
        assertEquals(json, action, m.getEventAction());
        assertEquals(json, answer, m.getAnswer());
    }

    @Test
    public void lightActionFamilies() {
        // intents
        assertParsed(light("light_color_change"), "LIGHT_COLOR_CHANGE", "已为您改变颜色");
        assertParsed(light("light_melody_mode"), "LIGHT_MELODY_MODE", "已进入律动模式");
        // The slot value 10 becomes the answer index and is spoken as minutes.
        MessageMode later = SemanticParser.parseSemantic(light("light_close_time", "10"), true);
        assertEquals("LIGHT_CLOSE_TIME", later.getEventAction());
        assertEquals(10, later.getAnswerIndex());
        assertEquals("好的，10分钟后为您关灯", later.getAnswer());
        // switch, colours, colour + plus, brightness
        assertParsed(light("light_switch", "light_switch_off"), "LIGHT_STATUS_OFF", "已为您关灯");
        assertParsed(light("light_switch", "light_switch_on"), "LIGHT_STATUS_ON", "已为您开灯");
        assertParsed(light("light_color", "light_color_red"), "LIGHT_COLOR_RED", "好的");
        assertParsed(light("light_color", "light_color_skyblue"), "LIGHT_COLOR_SKYBLUE", "好的");
        assertParsed(light("light_color", "light_color_yellow"), "LIGHT_COLOR_YELLOW", "好的");
        // Two slots combine: plus followed by white gives one action covering both.
        assertParsed(light("light_color", "light_change_plus", "light_color_white"), "LIGHT_BRIGHT_PLUS_WHITE", "好的");
        assertParsed(light("light_color", "light_color_melody"), "LIGHT_MELODY", "好的");
        assertParsed(light("light_bright", "light_change_max"), "LIGHT_BRIGHT_MAX", "已为您调最亮");
        assertParsed(light("light_bright", "light_change_minus"), "LIGHT_BRIGHT_MINUS", "已为您调暗");

        // A known intent with an unknown value gives PARSE_NOTHING with one of the misunderstood
        // replies, not an error.
        MessageMode nothing = SemanticParser.parseSemantic(light("light_bright", "light_unknown"), true);
        assertEquals("PARSE_NOTHING", nothing.getEventAction());
        assertTrue(Arrays.asList(Replies.MISUNDERSTOOD).contains(nothing.getAnswer()));

        // While disconnected, a light command answers that no device is connected instead of
        // acting.
        MessageMode offline = SemanticParser.parseSemantic(light("light_color", "light_color_red"), false);
        assertEquals("DEVICE_DISCONNCET", offline.getEventAction());
        assertEquals("您没有连接设备", offline.getAnswer());
    }

    @Test
    public void unknownAnswerFallsBackToTalkServerThenMisunderstood() throws Exception {
        MockWebServer server = new MockWebServer();
        // The first response names an unknown service, so the talk server is asked next. Its rc 4
        // ends in the misunderstood reply.
        server.enqueue(new MockResponse().setBody("{\"rc\":0,\"service\":\"unknown.service\"}"));
        server.enqueue(new MockResponse().setBody("{\"rc\":4}"));
        server.start();
        // Both endpoints point at the mock server through system properties. They are cleared in
        // finally so later tests use the defaults.
        System.setProperty("voice.athena.url", server.url("/athena/iss").toString());
        System.setProperty("voice.talk.url", server.url("/service/iss").toString());
        try {
            AtomicReference<MessageMode> result = new AtomicReference<>();
            SemanticParser.parseAsync(new OkHttpClient(), "你好Siri", true).subscribe(result::set);
            // Waits up to about 5 s (500 × 10 ms), idling the main looper so a result delivered
            // there can arrive.
            for (int i = 0; i < 500 && result.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("PARSE_NOTHING", result.get().getEventAction());
            assertTrue(Arrays.asList(Replies.MISUNDERSTOOD).contains(result.get().getAnswer()));
            // takeRequest returns requests in arrival order: athena first, then talk.
            RecordedRequest athena = server.takeRequest();
            assertEquals("/athena/iss", athena.getRequestUrl().encodedPath());
            assertEquals("你好Siri", athena.getRequestUrl().queryParameter("text"));
            RecordedRequest talk = server.takeRequest();
            assertEquals("/service/iss", talk.getRequestUrl().encodedPath());
            assertEquals("iss.getTalk", talk.getRequestUrl().queryParameter("method"));
            assertEquals("你好Siri", talk.getRequestUrl().queryParameter("text"));   // sent as signed
        } finally {
            System.clearProperty("voice.athena.url");
            System.clearProperty("voice.talk.url");
            server.shutdown();
        }
    }
}
