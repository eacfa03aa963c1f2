package app.voice;

/**
 * Alarm data carried by a {@link MessageMode}.
 */
public class AlarmInfo {
}
