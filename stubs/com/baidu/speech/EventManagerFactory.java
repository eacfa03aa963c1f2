// Stand-in for Baidu speech SDK's com.baidu.speech.EventManagerFactory: makes the stand-in EventManager.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    public static EventManager create(Context context, String name) {
        return new EventManager();
    }
}
