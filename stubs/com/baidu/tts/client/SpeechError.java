// Stand-in for Baidu TTS SDK's com.baidu.tts.client.SpeechError: the error code and description.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
