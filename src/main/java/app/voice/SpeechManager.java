/*
 * Lazily created singleton that owns the recognition and wake-up event managers and the TTS
 * synthesizer. initEventManagers must run before startRecognition or cancelRecognition, which call
 * into the recognizer it creates. speak and stopSpeaking do nothing unless TTS setup succeeded.
 * Relays built in the constructor forward SDK events back to this instance, and the
 * package-visible listener fields tell them whom to notify.
 */
package app.voice;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.galratix.bluetoothble.R;

import java.util.HashMap;
import java.util.Map;

public class SpeechManager {
    private static SpeechManager instance;
    private EventManager asrEventManager;
    private EventManager wakeupEventManager;

    private EventListener asrListener;
    private EventListener wakeupListener;
    private boolean initialized;
    protected SpeechSynthesizer synthesizer;
    private SpeechSynthesizerListener ttsListener;
    RecognitionListener recognitionListener;
    VoiceEventListener voiceEventListener;
    SpeechListener ttsCallback;

    private SpeechManager() {
        this.initialized = false;
        this.asrListener = new RecognizerEventRelay(this);
        this.wakeupListener = new WakeupEventRelay(this);
        this.ttsListener = new SynthesizerListenerRelay(this);
    }

    /**
     * The first call creates the instance; later calls return the same object.
     */
    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    public void initEventManagers(Context context) {
        this.asrEventManager = EventManagerFactory.create(context, "asr");
        this.wakeupEventManager = EventManagerFactory.create(context, "wp");
        this.asrEventManager.registerListener(this.asrListener);
        this.wakeupEventManager.registerListener(this.wakeupListener);
        initTts(context);
    }

    public void initTts(Context context) {
        this.synthesizer = SpeechSynthesizer.getInstance();
        this.synthesizer.setContext(context);
        this.synthesizer.setSpeechSynthesizerListener(this.ttsListener);
        // Holds the result reported by TtsInitializer and gates every later synthesizer call in
        // speak and stopSpeaking.
        this.initialized = TtsInitializer.initTts(this.synthesizer, context);
    }

    /**
     * Each call replaces the stored listener, so recognition events go to the latest caller. The
     * options are sent as JSON, and the sound entries point at raw resources for each recording
     * outcome.
     */
    public void startRecognition(RecognitionListener listener) {
        this.recognitionListener = listener;
        Map<String, Object> map = new HashMap<>();
        map.put("pid", Integer.valueOf(1936));
        map.put("accept-audio-volume", true);
        map.put("disable-punctuation", true);
        map.put("vad", "dnn");
        map.put("sound_start", Integer.valueOf(R.raw.record_start));
        map.put("sound_end", Integer.valueOf(R.raw.record_end));
        map.put("sound_success", Integer.valueOf(R.raw.record_success));
        map.put("sound_error", Integer.valueOf(R.raw.record_fail));
        map.put("sound_cancel", Integer.valueOf(R.raw.record_cancel));
        map.put("vad.endpoint-timeout", 300);
        String json = new JSONObject(map).toString();
        this.asrEventManager.send("asr.start", json, null, 0, 0);
    }

    public void cancelRecognition() {
        this.asrEventManager.send("asr.cancel", "{}", null, 0, 0);
    }

    public void speak(String text, String utteranceId, SpeechListener callback) {
        if (this.initialized) {
            this.ttsCallback = callback;
            // Stops any current utterance first, so only the newest text plays while ttsCallback
            // refers to its caller.
            this.synthesizer.stop();

            this.synthesizer.speak(text, utteranceId);
        }
    }

    public void stopSpeaking() {
        if (this.initialized) {
            this.synthesizer.stop();
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Each part is released only if present, so repeated calls are harmless. Afterward,
     * recognition calls throw NullPointerException until initEventManagers runs again.
     */
    public void release() {
        if (this.wakeupEventManager != null && this.wakeupListener != null) {
            this.wakeupEventManager.send("wp.stop", null, null, 0, 0);
            this.wakeupEventManager.unregisterListener(this.wakeupListener);
            this.wakeupEventManager = null;
        }
        if (this.asrEventManager != null && this.asrListener != null) {
            this.asrEventManager.send("asr.cancel", null, null, 0, 0);
            this.asrEventManager.unregisterListener(this.asrListener);
            this.asrEventManager = null;
        }
        if (this.synthesizer != null) {
            this.synthesizer.release();
            this.synthesizer = null;
        }
    }
}
