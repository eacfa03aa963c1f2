/*
 * Mutable result that voice parsing fills in place. MessageAttachFunction hands one instance to
 * SemanticParser.parseResult and passes it on, and TalkQueryFunction gives it to
 * SemanticParser.dispatchFallback. MessageProcessor implementations take it in and return a
 * MessageMode for the event and answer stages.
 */
package app.voice;

import app.media.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Parsed result from semantic voice parsing.
 *
 * <p>Contains all extracted information from a voice command including
 * event type, answer text, light values, music info, contact info, etc.</p>
 */
public class MessageMode {

    private String eventAction;
    private String answer;
    private int answerIndex;
    private float[] lightValue;
    private String brightAction;
    private String volumeAction;
    private String fmPoint;
    private String deviceMode;
    private List<MediaItem> mediaList;
    private String musicKeySong;
    private String musicKeyArtist;
    private AlarmInfo alarm;
    /**
     * Keeps Contacts objects, apart from contactList, which keeps contacts as string maps.
     */
    private List<Contacts> contacts;
    private String phoneNumber;
    private List<Map<String, String>> contactList;
    private int contactsIndex;
    /**
     * A boxed Boolean that stays null until set, so unboxing getMusicEnabled() before a setter
     * runs throws NullPointerException.
     */
    private Boolean musicEnabled;
    /**
     * Starts false and changes only through setFinished.
     */
    private boolean finished;

    /**
     * Both lists start empty and non-null so callers can add to them at once, but setMediaList and
     * setContactList may later replace them with null. answerIndex starts at 0, and every other
     * reference stays null until set.
     */
    public MessageMode() {
        this.mediaList = new ArrayList<>();
        this.answerIndex = 0;
        this.contactList = new ArrayList<>();
        this.finished = false;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public void setMusicEnabled(Boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContactList(List<Map<String, String>> contactList) {
        this.contactList = contactList;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getAnswerIndex() {
        return this.answerIndex;
    }

    public void setContactsIndex(int contactsIndex) {
        this.contactsIndex = contactsIndex;
    }

    public void setBrightAction(String brightAction) {
        this.brightAction = brightAction;
    }

    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
    }

    public List<Map<String, String>> getContactList() {
        return this.contactList;
    }

    public void setEventAction(String eventAction) {
        this.eventAction = eventAction;
    }

    public void setMediaList(List<MediaItem> mediaList) {
        this.mediaList = mediaList;
    }

    public int getContactsIndex() {
        return this.contactsIndex;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEventAction() {
        return this.eventAction;
    }

    public List<MediaItem> getMediaList() {
        return this.mediaList;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public Boolean getMusicEnabled() {
        return this.musicEnabled;
    }

    @Override
    public String toString() {
        // lightValue goes through Arrays.toString so its elements show, or "null" when unset.
        // answerIndex, musicEnabled and finished are left out of the output.
        return "MessageMode{eventAction='" + this.eventAction + "', answer='" + this.answer + "', lightValue=" + Arrays.toString(this.lightValue) + ", brightAction='" + this.brightAction + "', volumeAction='" + this.volumeAction + "', fmPoint='" + this.fmPoint + "', deviceMode='" + this.deviceMode + "', mediaList=" + this.mediaList + ", musicKeySong='" + this.musicKeySong + "', musicKeyArtist='" + this.musicKeyArtist + "', alarm=" + this.alarm + ", contactses=" + this.contacts + ", phoneNuber='" + this.phoneNumber + "', contactList=" + this.contactList + ", contactsIndex=" + this.contactsIndex + '}';
    }
}
