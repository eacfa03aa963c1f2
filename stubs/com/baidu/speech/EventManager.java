// Stand-in for Baidu speech SDK's com.baidu.speech.EventManager. There is no microphone or
// Baidu server here: "asr.start" recognises the utterance a run or test handed to
// setUtterance(..) and delivers it as Baidu does ("asr.partial" with a final_result, then
// "asr.finish"); with no utterance, "asr.finish" carries Baidu's "no match" error.
package com.baidu.speech;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private static String utterance;
    private final List<EventListener> listeners = new ArrayList<>();

    public static void setUtterance(String text) {
        utterance = text;
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        if (!"asr.start".equals(name)) {
            return;
        }
        String text = utterance;
        utterance = null;
        for (EventListener listener : new ArrayList<>(listeners)) {
            if (text != null) {
                String result = com.alibaba.fastjson.JSON.toJSONString(text);
                listener.onEvent("asr.partial", "{\"result_type\":\"final_result\",\"results_recognition\":[" + result + "]}", null, 0, 0);
                listener.onEvent("asr.finish", "{\"error\":0,\"desc\":\"Speech Recognize success.\"}", null, 0, 0);
            } else {
                listener.onEvent("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}", null, 0, 0);
            }
        }
    }
}
