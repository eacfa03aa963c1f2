package app.voice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.ble.core.BluetoothController;
import app.ble.core.TaggedValue;

import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.service.MusicPlayService;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 处理语义解析结果: 灯光事件交给 ColorLightFragment, 音乐交给播放服务, 音量同播放界面的音量条, 电话直接拨打; 回答用语音播报
 */
public class VoiceMessageProcessor implements MessageProcessor {

    @Override
    public MessageMode processEventMessage(Context context, MessageMode message) {
        BluetoothController controller = baseAppContent.getInstance().deviceManager;
        MusicPlayService music = controller.getMusicService();
        switch (message.getEventAction()) {
            case "LIGHT_CLOSE_TIME":
                // answerIndex 分钟后关灯, 同 LIGHT_CLOSE_LATER
                final MessageMode later = new MessageMode();
                later.setEventAction("LIGHT_CLOSE_LATER");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postLight(later);
                    }
                }, message.getAnswerIndex() * 60000L);
                break;
            case "MUSIC_PREV":
                music.playPrevious();
                break;
            case "MUSIC_NEXT":
                music.playNext(true);
                break;
            case "MUSIC_PLAY":
                // Index -1 means no track has been chosen, so start at track 0. Otherwise toggle
                // only when paused, because toggling a playing track would pause it.
                if (music.getCurrentIndex() == -1) {
                    music.play(0);
                } else if (!music.isPlaying()) {
                    music.togglePlayPause();
                }
                break;
            case "MUSIC_PAUSE":
                // Toggle only when playing, so that a pause request never starts playback.
                if (music.isPlaying()) {
                    music.togglePlayPause();
                }
                break;
            case "MUSIC_STOP":
                music.stopPlayback();
                break;
            case "MUSIC_PLAY_SINGLE":
                setPlayMode(music, 1);
                break;
            case "MUSIC_PALY_RANDOM":
                setPlayMode(music, 2);
                break;
            case "MUSIC_PLAY_ORDER":
                setPlayMode(music, 3);
                break;
            case "VOLUME_CHANGE_PLUS":
            case "VOLUME_CHANGE_MINUS":
            case "VOLUME_CHANGE_MAX":
            case "VOLUME_CHANGE_MIN":
                // 连接时设备音量 0-15, 否则手机音乐音量
                if (controller.isReady()) {
                    // The device level is stored under "voluemset" with a default of 7 and a range
                    // of 0..15. For example, PLUS at 15 stays at 15.
                    int volume = volumeFor(message.getEventAction(), baseAppContent.getInstance().getIntPref("voluemset", 7), 15);
                    // The whole level is sent as one byte.
                    controller.sendAlternate(new byte[]{(byte) volume});
                    baseAppContent.getInstance().putPref("voluemset", Integer.valueOf(volume));
                } else {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // A flag of 0 changes the volume without showing the system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeFor(message.getEventAction(),
                            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
                }
                break;
            case "MUSIC_X":
            case "ONLINE_RESOURCE":
                // The spoken result replaces the whole playlist, and playback starts at its first
                // item.
                music.replacePlayList(message.getMediaList());
                music.play(0);
                break;
            case "TELEPHONE_CODE":
                call(context, message.getPhoneNumber());
                break;
            case "TELEPHONE_YES":
            case "TELEPHONE_INDEX":
                // 第几个号码, 从 1 开始
                List<Map<String, String>> contactList = message.getContactList();
                int index = message.getContactsIndex();
                // An index of 0 or past the list end leaves the answer unchanged and places no
                // call.
                if (index >= 1 && index <= contactList.size()) {
                    // The answer is rewritten, so processAnswerMessage speaks the contact's name.
                    message.setAnswer("为您拨打:" + contactList.get(index - 1).get("name"));
                    call(context, contactList.get(index - 1).get("number"));
                }
                break;
            default:
                // Other LIGHT_ actions go to the light handler unchanged. Any other unknown action
                // is ignored.
                if (message.getEventAction().startsWith("LIGHT_")) {
                    postLight(message);
                }
                break;
        }
        return message;
    }

    @Override
    public MessageMode processAnswerMessage(Context context, MessageMode message) {
        SpeechManager.getInstance().speak(message.getAnswer(), message.getEventAction(), null);
        return message;
    }

    private static void postLight(MessageMode message) {
        // Subscribers get the whole message wrapped with tag "LIGHT_COLOR" and label "Light".
        TaggedValue event = new TaggedValue("LIGHT_COLOR", message);
        event.setLabel("Light");
        EventBus.getDefault().post(event);
    }

    // 同播放界面的模式按键: 1 单曲, 2 随机, 3 循环, 并保存
    private static void setPlayMode(MusicPlayService music, int playMode) {
        music.setPlayMode(playMode);
        baseAppContent.getInstance().putPref("currentplaymode", Integer.valueOf(playMode));
    }

    /**
     * Results are clamped to 0..max. For example, PLUS at 7 with max 15 gives 8, and MINUS at 0
     * stays 0.
     */
    private static int volumeFor(String action, int volume, int max) {
        switch (action) {
            case "VOLUME_CHANGE_MAX":
                return max;
            case "VOLUME_CHANGE_MIN":
                return 0;
            case "VOLUME_CHANGE_PLUS":
                return Math.min(volume + 1, max);
            default:
                return Math.max(volume - 1, 0);
        }
    }

    private static void call(Context context, String number) {
        // ACTION_CALL dials immediately with no confirmation screen and needs the CALL_PHONE
        // permission.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }
}
