/*
 * Contract for handling a parsed MessageMode in two stages, event and answer, each returning a
 * MessageMode.
 */
package app.voice;

import android.content.Context;

public interface MessageProcessor {
    MessageMode processEventMessage(Context context, MessageMode message);

    MessageMode processAnswerMessage(Context context, MessageMode message);
}
