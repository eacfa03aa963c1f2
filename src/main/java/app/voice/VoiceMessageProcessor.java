package app.voice;

import android.content.Context;

import app.ble.core.TaggedValue;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理语义解析结果: 灯光事件交给 ColorLightFragment, 回答用语音播报
 */
public class VoiceMessageProcessor implements MessageProcessor {

    @Override
    public MessageMode processEventMessage(Context context, MessageMode message) {
        if (message.getEventAction().startsWith("LIGHT_")) {
            TaggedValue event = new TaggedValue("LIGHT_COLOR", message);
            event.setLabel("Light");
            EventBus.getDefault().post(event);
        }
        return message;
    }

    @Override
    public MessageMode processAnswerMessage(Context context, MessageMode message) {
        SpeechManager.getInstance().speak(message.getAnswer(), message.getEventAction(), null);
        return message;
    }
}
