/*
 * Turns a user's utterance into a MessageMode that carries an event action for the app and a
 * spoken answer. parseAsync and handleConfirmation build RxJava chains that send the text through
 * TalkApi.createAthenaQuery, map the raw reply with AsyncParseFunction, then flatMap it with a
 * second function, doing the work on a new thread and delivering on the Android main thread.
 * parseSemantic reads the first-stage JSON into a new MessageMode, choosing the action by the
 * reply's "service" field and its slot values. parseResult fills an existing MessageMode from a
 * differently shaped reply and turns any error into PARSE_NOTHING. dispatchFallback decides which
 * results get a second query through TalkApi.createTalkQuery.
 */
package app.voice;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galratix.bluetoothble.base.baseAppContent;

import app.media.MediaItem;
import app.core.assistant.media.MusicLookup;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语义解析器
 */

public class SemanticParser {

    /**
     * Chains three steps in order: the query from TalkApi.createAthenaQuery, a map through
     * AsyncParseFunction that receives hasConnect, and a flatMap through ResponseMapFunction that
     * receives the same session and text, so the second stage can issue further requests with the
     * original utterance.
     */
    public static Observable<MessageMode> parseAsync(final OkHttpClient session, final String text, final boolean hasConnect) {
        Observable<String> queryObservable = TalkApi.createAthenaQuery(session, text);
        Observable<MessageMode> filterObservable = queryObservable.map(new AsyncParseFunction(hasConnect));
        Observable<MessageMode> parseObservable = filterObservable.flatMap(new ResponseMapFunction(session, text));
        // subscribeOn starts a fresh thread for each subscription so the network work stays off
        // the UI thread, and observeOn hands every emission and error back to the main thread so
        // subscribers can update views directly.
        return parseObservable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn((io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
    }

    /**
     * Only the MUSIC_X, OPENQA and PARSE_NOTHING actions trigger a second request: the same text
     * goes to TalkApi.createTalkQuery and its reply is mapped by a MessageAttachFunction that
     * holds the first result. Every other action is emitted unchanged through Observable.just,
     * with no further network call.
     */
    static Observable<MessageMode> dispatchFallback(final OkHttpClient session, final String text, MessageMode result) {
        // Logs the whole first-stage result at error level under the tag "TAG" before the action
        // is checked.
        Log.e("TAG", "科大讯飞: " + result.toString());
        switch (result.getEventAction()) {
            case "MUSIC_X":
            case "OPENQA":
            case "PARSE_NOTHING":
                return TalkApi.createTalkQuery(session, text)
                        .map(new MessageAttachFunction(result));
            default:
                return Observable.just(result);
        }
    }

    /**
     * Checks the whole text for exact confirmation words before any network call. "是" or "是的" set
     * TELEPHONE_YES and a contacts index of 1, "不是" sets TELEPHONE_NO, and "取消" sets
     * TELEPHONE_CANCEL with the reply "已取消". These cases change the passed result in place and
     * emit that same object; any other text is parsed afresh.
     */
    public static Observable<MessageMode> handleConfirmation(final OkHttpClient session, final String text,
                                                                             final MessageMode result,
                                                                             final boolean hasConnect) {
        Observable<MessageMode> parseObservable;
        // A switch on a String throws NullPointerException when text is null. Matching is exact,
        // so text with trailing punctuation or spaces, such as "是的。", falls through to the default
        // branch.
        switch (text) {
            case "是":
            case "是的":
                result.setEventAction("TELEPHONE_YES");
                result.setContactsIndex(1);
                parseObservable = Observable.just(result);
                break;
            case "不是":
                result.setEventAction("TELEPHONE_NO");
                parseObservable = Observable.just(result);
                break;
            case "取消":
                result.setEventAction("TELEPHONE_CANCEL");
                result.setAnswer("已取消");
                parseObservable = Observable.just(result);
                break;
            default:
                // Not a confirmation word, so the passed result is ignored and the text runs
                // through the same query and AsyncParseFunction steps as parseAsync, ending in
                // TalkQueryFunction instead of ResponseMapFunction.
                Observable<String> queryObservable = TalkApi.createAthenaQuery(session, text);
                Observable<MessageMode> filterObservable = queryObservable.map(new AsyncParseFunction(hasConnect));
                parseObservable = filterObservable.flatMap(new TalkQueryFunction(session, text));
                break;
        }
        // Uses the same threading as parseAsync, so the three local cases are also delivered on
        // the main thread rather than synchronously.
        return parseObservable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn((io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
    }

    /**
     * Fills the given MessageMode from a reply with "rc", "service", "general", "semantic" and
     * "data" fields, and returns that same instance. Every exception inside the try is caught and
     * turned into PARSE_NOTHING with a random misunderstood reply, so callers always get a result
     * back: a malformed string, a missing "rc" that fails unboxing, a null service in the switch,
     * or a missing nested object all end there.
     */
    @SuppressWarnings("unchecked")
    static MessageMode parseResult(String stringResult, MessageMode result) {
        try {
            String answer;
            JSONObject asr = JSON.parseObject(stringResult);
            // Any non-zero rc means the reply holds no usable meaning, so the method stops early
            // with PARSE_NOTHING.
            if (0 != asr.getInteger("rc")) {
                result.setEventAction("PARSE_NOTHING");
                result.setAnswer(Replies.randomMisunderstoodReply());
                return result;
            }

            // general may be null; of the branches that can run, only the chat branch reads it,
            // and it checks for null first.
            JSONObject general = asr.getJSONObject("general");
            switch (asr.getString("service")) {
                case "cn.yunzhisheng.music":
                    List<MediaItem> items = new ArrayList<>();
                    if (items.isEmpty()) {
                        // Song and artist come from semantic.intent; if either object is missing,
                        // the chained call throws and the catch below produces PARSE_NOTHING.
                        JSONObject musicData = asr.getJSONObject("semantic").getJSONObject("intent");
                        String songName = musicData.getString("song");
                        String artist = musicData.getString("artist");
                        // With neither field there is nothing to look up. If only one is present,
                        // MusicLookup.find gets the other as null.
                        if (songName == null && artist == null) {
                            result.setEventAction("PARSE_NOTHING");
                            answer = Replies.randomMisunderstoodReply();
                        } else {
                            // A hit gives a one-item media list, MUSIC_X and "为您播放:" followed by
                            // the title. A miss gives OPENQA with a not-found message; both
                            // actions are among those dispatchFallback sends on to the talk query.
                            MediaItem currentItem = MusicLookup.find(songName, artist);
                            if (currentItem != null) {
                                items.add(currentItem);
                                result.setMediaList(items);
                                result.setEventAction("MUSIC_X");
                                answer = "为您播放:" + currentItem.getTitle();
                            } else {
                                result.setEventAction("OPENQA");
                                answer = "抱歉没有找到此歌曲";
                            }
                        }
                        result.setAnswer(answer);
                    } else {
                        result.setMediaList(items);
                        if (null == general) {
                            if (!items.isEmpty()) {
                                result.setEventAction("MUSIC_X");
                                answer = "为您播放:" + items.get(0).getTitle();
                                result.setAnswer(answer);
                            }
                        } else {
                            result.setEventAction("MUSIC_X");
                            answer = general.getString("text");
                            result.setAnswer(answer);
                        }
                    }
                    break;
                // Chat replies change the result only when general and its style are both present;
                // otherwise the event action and answer stay whatever the caller put in the passed
                // MessageMode.
                case "cn.yunzhisheng.chat":
                    if (null != general) {
                        String style = general.getString("style");
                        if(null!=style){
                            switch (style) {
                                case "joke":
                                    // A "joke" style becomes one ONLINE_RESOURCE media item built
                                    // from general's imageUrl, url and title, and the answer is
                                    // "请欣赏:" followed by that title.
                                    result.setEventAction("ONLINE_RESOURCE");
                                    List<MediaItem> mediaList = new ArrayList<>();
                                    MediaItem item = new MediaItem();
                                    item.setCoverUrl(general.getString("imageUrl"));
                                    // A missing url makes Uri.parse throw, and the catch then
                                    // marks the whole result PARSE_NOTHING.
                                    item.setUri(Uri.parse(general.getString("url")));
                                    item.setTitle(general.getString("title"));
                                    mediaList.add(item);
                                    result.setMediaList(mediaList);
                                    answer = "请欣赏:" + general.getString("title");
                                    result.setAnswer(answer);
                                    break;
                                default:

                                    // Any other style is read as a text answer with OPENQA; when
                                    // general has no text, the result is left as passed in.
                                    if (null != general.getString("text")) {
                                        result.setEventAction("OPENQA");
                                        answer = general.getString("text");
                                        result.setAnswer(answer);
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                case "cn.yunzhisheng.alarm":
                case "cn.yunzhisheng.weather":

                    // Alarm and weather share one case label, and this check splits them again:
                    // alarm gives PARSE_NOTHING, while weather gives OPENQA with data.header as
                    // the answer. A missing data object throws and is caught.
                    if ("cn.yunzhisheng.alarm".equals(asr.getString("service"))) {
                        result.setEventAction("PARSE_NOTHING");
                        answer = Replies.randomMisunderstoodReply();
                    } else {
                        result.setEventAction("OPENQA");
                        answer = asr.getJSONObject("data").getString("header");
                    }
                    result.setAnswer(answer);
                    break;
                default:
                    result.setEventAction("PARSE_NOTHING");
                    answer = Replies.randomMisunderstoodReply();
                    result.setAnswer(answer);
                    break;
            }
        } catch (Exception ignore) {
            result.setEventAction("PARSE_NOTHING");
            result.setAnswer(Replies.randomMisunderstoodReply());
        }
        // Runs after both the normal path and the catch, so every raw reply is logged before the
        // same result object is returned.
        Log.e("TAG", "parseUCC: " + stringResult);
        return result;
    }

    /**
     * Builds a new MessageMode from a first-stage reply. It collects the slots of the first
     * "semantic" element into three lists (normValue, name and value), then picks an action by the
     * "service" field, mostly by testing which normValues or slot names are present. There is no
     * try/catch here, so a null or malformed string, a missing "answer" or "data" object, or a
     * non-numeric slot throws out of this method.
     */
    static MessageMode parseSemantic(String stringResult, boolean hasConnect) {
        MessageMode result = new MessageMode();
        String answer;
        JSONObject asr = JSON.parseObject(stringResult);
        String service = asr.getString("service");
        List<String> normValues = new ArrayList<>();
        List<String> slotsNames = new ArrayList<>();
        List<String> values = new ArrayList<>();

        Log.e("TAG", "AIUI原文 " + stringResult);

        // Only element 0 of the semantic array is read. When the array is missing or empty, all
        // three lists stay empty and every normValues.contains test below is false.
        if (null != asr.getJSONArray("semantic") && !asr.getJSONArray("semantic").isEmpty()) {
            JSONArray semantic = asr.getJSONArray("semantic").getJSONObject(0).getJSONArray("slots");
            if (null != semantic && !semantic.isEmpty()) {
                // Each list skips nulls on its own, so the lists line up by index only when every
                // slot has all three fields; the telephone branch looks up values by the index of
                // a name and depends on that.
                for (int i = 0; i < semantic.size(); i++) {
                    JSONObject o = semantic.getJSONObject(i);
                    String value = o.getString("normValue");
                    if (null != value) {
                        normValues.add(value);
                    }
                    String name = o.getString("name");
                    if (null != name) {
                        slotsNames.add(name);
                    }
                    String va = o.getString("value");
                    if (null != va) {
                        values.add(va);
                    }
                }
            }
        }
        // A null or empty service gives PARSE_NOTHING; the answer is stored by the shared
        // setAnswer call at the end.
        if (null == service || service.equals("")) {
            result.setEventAction("PARSE_NOTHING");
            answer = Replies.randomMisunderstoodReply();
        } else {
            switch (service) {
                // The device connection is checked before the intent. Without it the method
                // returns at once with DEVICE_DISCONNCET, setting its answer here because the
                // early return skips the shared setAnswer at the end.
                case "SANCOCHIP.SCCAI_Light":

                    if (!hasConnect) {
                        result.setEventAction("DEVICE_DISCONNCET");
                        answer = "您没有连接设备";
                        result.setAnswer(answer);
                        return result;
                    }
                    // Reads the intent straight from semantic element 0, so this line throws if
                    // the semantic array is missing or empty. Intent matches are tested before any
                    // slot value, and among slot values the first matching else-if wins:
                    // normValues ["light_color_white","light_change_plus"] give
                    // LIGHT_BRIGHT_PLUS_WHITE, while ["light_change_plus"] alone reaches
                    // LIGHT_BRIGHT_PLUS.
                    String intent = asr.getJSONArray("semantic").getJSONObject(0).getString("intent");
                    if (TextUtils.equals(intent,"light_color_change")){
                        result.setEventAction("LIGHT_COLOR_CHANGE");
                        answer = "已为您改变颜色";
                    }else if (TextUtils.equals(intent,"light_light_change")){
                        result.setEventAction("LIGHT_LIGHT_CHANGE");
                        answer = "已为您改变灯光";
                    }else if (TextUtils.equals(intent,"light_color_mode")){
                        result.setEventAction("LIGHT_COLOR_MODE");
                        answer = "已进入彩灯模式";
                    }else if (TextUtils.equals(intent,"light_melody_mode")){
                        result.setEventAction("LIGHT_MELODY_MODE");
                        answer = "已进入律动模式";
                    }else if (TextUtils.equals(intent,"light_close_time")){
                        result.setEventAction("LIGHT_CLOSE_TIME");
                        // Takes the first normValue as a number of minutes: "30" sets answerIndex
                        // 30 and the answer "好的，30分钟后为您关灯". With no normValue, or a non-numeric
                        // one, this throws out of the method.
                        int time = Integer.parseInt(normValues.get(0));
                        result.setAnswerIndex(time);
                        answer = String.format("好的，%s分钟后为您关灯",time);
                    }else if (TextUtils.equals(intent,"light_close_later")){
                        result.setEventAction("LIGHT_CLOSE_LATER");
                        answer = "即将为您关灯";
                    }else if (normValues.contains("light_switch_off")) {
                        result.setEventAction("LIGHT_STATUS_OFF");
                        answer = "已为您关灯";
                    } else if (normValues.contains("light_color_red")) {
                        result.setEventAction("LIGHT_COLOR_RED");
                        answer = "好的";
                    } else if (normValues.contains("light_color_green")) {
                        result.setEventAction("LIGHT_COLOR_GREEN");
                        answer = "好的";
                    } else if (normValues.contains("light_color_blue")) {
                        result.setEventAction("LIGHT_COLOR_BLUE");
                        answer = "好的";
                    } else if (normValues.contains("light_color_white")) {
                        if (normValues.contains("light_change_plus")) {
                            result.setEventAction("LIGHT_BRIGHT_PLUS_WHITE");
                        } else {
                            result.setEventAction("LIGHT_COLOR_WHITE");
                        }
                        answer = "好的";
                    } else if (normValues.contains("light_color_night")) {
                        result.setEventAction("LIGHT_COLOR_NIGHT");
                        answer = "好的";
                    } else if (normValues.contains("light_color_melody")) {
                        result.setEventAction("LIGHT_MELODY");
                        answer = "好的";
                    } else if (normValues.contains("light_color_yellow")) {
                        if (normValues.contains("light_change_plus")) {
                            result.setEventAction("LIGHT_BRIGHT_PLUS_YELLOW");
                        } else {
                            result.setEventAction("LIGHT_COLOR_YELLOW");
                        }
                        answer = "好的";
                    } else if (normValues.contains("light_color_orange")) {
                        result.setEventAction("LIGHT_COLOR_ORANGE");
                        answer = "好的";
                    } else if (normValues.contains("light_color_skyblue")) {
                        result.setEventAction("LIGHT_COLOR_SKYBLUE");
                        answer = "好的";
                    } else if (normValues.contains("light_color_purple")) {
                        result.setEventAction("LIGHT_COLOR_PURPLE");
                        answer = "好的";
                    } else if (normValues.contains("light_switch_on")) {
                        result.setEventAction("LIGHT_STATUS_ON");
                        answer = "已为您开灯";
                    } else if (normValues.contains("light_change_max")) {
                        // The max, min and minus branches also store the same name in
                        // brightAction; the plus branch sets only eventAction.
                        result.setBrightAction("LIGHT_BRIGHT_MAX");
                        result.setEventAction("LIGHT_BRIGHT_MAX");
                        answer = "已为您调最亮";
                    } else if (normValues.contains("light_change_min")) {
                        result.setBrightAction("LIGHT_BRIGHT_MIN");
                        result.setEventAction("LIGHT_BRIGHT_MIN");
                        answer = "已为您调最暗";
                    } else if (normValues.contains("light_change_plus")) {
                        result.setEventAction("LIGHT_BRIGHT_PLUS");
                        answer = "已为您调亮";
                    } else if (normValues.contains("light_change_minus")) {
                        result.setBrightAction("LIGHT_BRIGHT_MINUS");
                        result.setEventAction("LIGHT_BRIGHT_MINUS");
                        answer = "已为您调暗";
                    } else {
                        result.setEventAction("PARSE_NOTHING");
                        answer = Replies.randomMisunderstoodReply();
                    }
                    break;
                // Volume slots are tested in the order max, min, plus, minus, so the first one
                // present decides the action.
                case "SANCOCHIP.SCCAI_Volume":
                    if (normValues.contains("volume_change_max")) {
                        result.setEventAction("VOLUME_CHANGE_MAX");
                        answer = "已为您将音量调到最大";
                    } else if (normValues.contains("volume_change_min")) {
                        result.setEventAction("VOLUME_CHANGE_MIN");
                        answer = "已为您将音量调到最低";
                    } else if (normValues.contains("volume_change_plus")) {
                        result.setEventAction("VOLUME_CHANGE_PLUS");
                        answer = "已为您将音量调大了一些";
                    } else if (normValues.contains("volume_change_minus")) {
                        result.setEventAction("VOLUME_CHANGE_MINUS");
                        answer = "已为您将音量调低了一些";
                    } else {
                        result.setEventAction("PARSE_NOTHING");
                        answer = Replies.randomMisunderstoodReply();
                    }
                    break;
                // The contact index is the first normValue as an integer, and the method returns
                // early without setting an answer. An empty slot list or a non-numeric value
                // throws here.
                case "SANCOCHIP.SCCAI_Index":
                    result.setEventAction("TELEPHONE_INDEX");
                    result.setContactsIndex(Integer.valueOf(normValues.get(0)));
                    return result;
                case "SANCOCHIP.SCCAI_Music":

                    // Music controls are tested in a fixed order (previous, next, the three play
                    // modes, play, pause, stop), so when several values are present the earliest
                    // in that order wins.
                    if (normValues.contains("music_previous")) {
                        result.setEventAction("MUSIC_PREV");
                        answer = "已为您切换";
                    } else if (normValues.contains("music_next")) {
                        result.setEventAction("MUSIC_NEXT");
                        answer = "已为您切换";
                    } else if (normValues.contains("music_mode_random")) {
                        result.setEventAction("MUSIC_PALY_RANDOM");
                        answer = "已设置播放模式";
                    } else if (normValues.contains("music_mode_default")) {
                        result.setEventAction("MUSIC_PLAY_ORDER");
                        answer = "已设置播放模式";
                    } else if (normValues.contains("music_mode_single")) {
                        result.setEventAction("MUSIC_PLAY_SINGLE");
                        answer = "已设置播放模式";
                    } else if (normValues.contains("music_play")) {
                        result.setEventAction("MUSIC_PLAY");
                        answer = "好的";
                    } else if (normValues.contains("music_pause")) {
                        result.setEventAction("MUSIC_PAUSE");
                        answer = "好的";
                    } else if (normValues.contains("music_stop")) {
                        result.setEventAction("MUSIC_STOP");
                        answer = "已停止";
                    } else {
                        result.setEventAction("PARSE_NOTHING");
                        answer = Replies.randomMisunderstoodReply();
                    }
                    break;
                // Only the slot names are checked: a "song" slot, or failing that an "artist" or
                // "band" slot, gives MUSIC_X with a short answer and no media list. Its content is
                // left for the MUSIC_X path in dispatchFallback.
                case "musicX":
                    if (slotsNames.contains("song")) {
                        result.setEventAction("MUSIC_X");
                        answer = "请欣赏歌曲";
                    } else if (slotsNames.contains("artist") || slotsNames.contains("band")) {
                        result.setEventAction("MUSIC_X");
                        answer = "请欣赏";
                    } else {
                        result.setEventAction("PARSE_NOTHING");
                        answer = Replies.randomMisunderstoodReply();
                    }
                    break;
                // Story and news replies become ONLINE_RESOURCE when data.result has at least one
                // entry. Each entry becomes a MediaItem, and the answer comes from answer.text.
                case "story":
                case "news":
                    JSONObject data = asr.getJSONObject("data");
                    if (null == data) {
                        result.setEventAction("PARSE_NOTHING");
                        answer = Replies.randomMisunderstoodReply();
                    } else {
                        JSONArray jArray = data.getJSONArray("result");
                        if (null == jArray || jArray.isEmpty()) {
                            result.setEventAction("PARSE_NOTHING");
                            answer = Replies.randomMisunderstoodReply();
                        } else {
                            result.setEventAction("ONLINE_RESOURCE");
                            List<MediaItem> mediaList = new ArrayList<>();
                            for (int i = 0; i < jArray.size(); i++) {
                                JSONObject j = jArray.getJSONObject(i);
                                MediaItem item = new MediaItem();
                                // Chooses the fields by service: story reads playUrl, author and
                                // name and sets an empty source, while news reads source, url,
                                // name and title. A missing url field makes Uri.parse throw.
                                switch (service) {
                                    case "story":
                                        item.setSource("");
                                        item.setUri(Uri.parse(j.getString("playUrl")));
                                        item.setArtist(j.getString("author"));
                                        item.setTitle(j.getString("name"));
                                        break;
                                    case "news":
                                        item.setSource(j.getString("source"));
                                        item.setUri(Uri.parse(j.getString("url")));
                                        item.setArtist(j.getString("name"));
                                        item.setTitle(j.getString("title"));
                                        break;
                                }
                                mediaList.add(item);
                            }
                            result.setMediaList(mediaList);
                            answer = asr.getJSONObject("answer").getString("text");
                        }
                    }
                    break;
                // These services carry their reply ready-made in answer.text, which is used as an
                // OPENQA answer as it stands.
                case "calc":
                case "datetime":
                case "openQA":
                    result.setEventAction("OPENQA");
                    answer = asr.getJSONObject("answer").getString("text");
                    break;
                // Poetry and cookbook answers go through helpers that return a fixed apology when
                // the result array or its first text is empty, but a missing "data" object still
                // throws here.
                case "poetry":
                    result.setEventAction("OPENQA");
                    answer = getContent(asr.getJSONObject("data").getJSONArray("result"));
                    break;
                case "cookbook":
                    result.setEventAction("OPENQA");
                    answer = getSteps(asr.getJSONObject("data").getJSONArray("result"));
                    break;
                // A "code" slot without a "name" slot is dialled at once. With both, the spoken
                // name is matched against the stored contacts. With only a name, the contacts are
                // searched by pinyin substring.
                case "telephone":
                    if (slotsNames.contains("code")) {
                        String phoneCode;
                        if (!slotsNames.contains("name")) {
                            phoneCode = values.get(slotsNames.indexOf("code"));
                            result.setEventAction("TELEPHONE_CODE");
                            result.setPhoneNumber(phoneCode);
                            answer = "为您拨打:" + phoneCode;
                            // Breaking here leaves the service switch, so the shared setAnswer at
                            // the end stores the dialling answer.
                            break;
                        }
                        String contactsName = values.get(slotsNames.indexOf("name"));
                        String phoneNumber = values.get(slotsNames.indexOf("code"));
                        Contacts contacts = new Contacts();
                        contacts.setName(contactsName);
                        // The spoken contact is built with lowercased pinyin as its nameChars and
                        // the spoken number as its only phone number, so it can stand in for a
                        // stored match below.
                        contacts.setNameChars(PinyinUtil.getInstance().toPinyin(contactsName).toLowerCase());
                        List<String> phoneCodes = new ArrayList<>();
                        phoneCodes.add(phoneNumber);
                        contacts.setPhoneNumbers(phoneCodes);
                        // Reads the contact list held by the deviceManager of the shared
                        // baseAppContent instance and iterates it directly; a null list throws.
                        List<Contacts> contactsList = baseAppContent.getInstance().deviceManager.contacts;
                        List<Contacts> contactsListResult = new ArrayList<>();
                        if (!contactsName.equals("")) {
                            contactsName = PinyinUtil.getInstance().toPinyin(contactsName);
                            //筛选联系人
                            for (Contacts c : contactsList) {
                                // This branch needs the stored nameChars to equal the full pinyin
                                // of the spoken name, unlike the name-only branch, which accepts a
                                // substring.
                                if (c.getNameChars().equals(contactsName)) {
                                    contactsListResult.add(c);
                                }
                            }
                            if (!contactsListResult.isEmpty()) {
                                // When a stored contact matches, element 0 is replaced by the
                                // spoken contact, so the question names the spoken number while
                                // the other matches stay in the list. For example, two matches
                                // give [spoken contact, second match], and toContactMaps then
                                // yields one map per number across both.
                                contactsListResult.set(0, contacts);
                                result.setEventAction("TELEPHONE");
                                result.setContacts(contactsListResult);
                                result.setContactList(toContactMaps(contactsListResult));
                                answer = String.format("请问是要打电话给%s的%s吗", contactsListResult.get(0).getName(), contactsListResult.get(0).getPhoneNumbers().get(0));
                            } else {
                                // No stored contact matched, so the spoken number is dialled as it
                                // stands.
                                result.setEventAction("TELEPHONE_CODE");
                                result.setPhoneNumber(phoneNumber);
                                answer = "为您拨打:" + phoneNumber;
                            }
                        } else {
                            result.setEventAction("TELEPHONE_NO_CONTCATS");
                            answer = "抱歉，找不到您所要拨打的联系人";
                        }
                    } else if (slotsNames.contains("name")) {
                        String name = values.get(slotsNames.indexOf("name"));
                        List<Contacts> contactsList = baseAppContent.getInstance().deviceManager.contacts;
                        List<Contacts> contactsListResult = new ArrayList<>();
                        if (!name.equals("")) {
                            name = PinyinUtil.getInstance().toPinyin(name);
                            //筛选联系人
                            for (Contacts c : contactsList) {
                                if (c.getNameChars().contains(name)) {
                                    contactsListResult.add(c);
                                }
                            }
                            if (!contactsListResult.isEmpty()) {

                                // Exactly one match with exactly one number is dialled at once,
                                // and the answer gives the contact's name. Otherwise the user is
                                // asked about the first match's first number, which throws if that
                                // contact has no numbers.
                                if (contactsListResult.size() == 1 && contactsListResult.get(0).getPhoneNumbers().size() == 1) {
                                    Contacts contacts = contactsListResult.get(0);
                                    result.setEventAction("TELEPHONE_CODE");
                                    result.setPhoneNumber(contacts.getPhoneNumbers().get(0));
                                    answer = "为您拨打:" + contacts.getName();
                                } else {
                                    result.setEventAction("TELEPHONE");
                                    result.setContacts(contactsListResult);
                                    result.setContactList(toContactMaps(contactsListResult));
                                    answer = String.format("请问是要打电话给%s的%s吗", contactsListResult.get(0).getName(), contactsListResult.get(0).getPhoneNumbers().get(0));
                                }
                            } else {
                                result.setEventAction("TELEPHONE_NO_CONTCATS");
                                answer = "抱歉，找不到您所要拨打的联系人";
                            }
                        } else {
                            result.setEventAction("TELEPHONE_NO_CONTCATS");
                            answer = "抱歉，找不到您所要拨打的联系人";
                        }
                    } else {
                        result.setEventAction("PARSE_NOTHING");
                        answer = Replies.randomMisunderstoodReply();
                    }
                    break;
                default:
                    result.setEventAction("PARSE_NOTHING");
                    answer = Replies.randomMisunderstoodReply();
                    break;
            }
        }
        // Stores the answer for every branch that breaks out of the switch. The two early returns
        // above skip it.
        result.setAnswer(answer);
        return result;
    }

    /**
     * Flattens the contacts into one name and number map per phone number, keeping list order: a
     * contact with two numbers gives two maps with the same name, and a contact with none gives no
     * map.
     */
    private static List<Map<String, String>> toContactMaps(List<Contacts> list) {
        List<Map<String, String>> resultContactList = new ArrayList<>();
        for (Contacts contacts : list) {
            for (String number : contacts.getPhoneNumbers()) {
                Map<String, String> contactMap = new HashMap<>();
                contactMap.put("name", contacts.getName());
                contactMap.put("number", number);
                resultContactList.add(contactMap);
            }
        }
        return resultContactList;
    }

    /**
     * Only the first result's "content" is used. A null or empty array, or missing or empty
     * content, returns the fixed apology instead.
     */
    private static String getContent(JSONArray poetryResultArray) {
        if (null == poetryResultArray || poetryResultArray.isEmpty()) {
            return "不好意思，我不会。";
        }
        String answer = poetryResultArray.getJSONObject(0).getString("content");
        if (null != answer && !answer.equals("")) {
            return answer;
        } else {
            return "不好意思，我不会。";
        }
    }

    /**
     * Same rule as getContent, but reads the first result's "steps" field for cookbook replies.
     */
    private static String getSteps(JSONArray cookbookResultArray) {
        if (null == cookbookResultArray || cookbookResultArray.isEmpty()) {
            return "不好意思，我不会。";
        }
        String answer = cookbookResultArray.getJSONObject(0).getString("steps");
        if (null != answer && !answer.equals("")) {
            return answer;
        } else {
            return "不好意思，我不会。";
        }
    }
}
