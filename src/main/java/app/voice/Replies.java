/*
 * Picks one of the fixed misunderstood replies at random, creating a new Random on each call.
 */
package app.voice;

import java.util.Random;

/**
 * 没听懂时的随机回复
 */
public class Replies {

    static final String[] MISUNDERSTOOD = {
            "抱歉，我没有听懂",
            "不好意思，我没听明白",
            "请再说一遍",
            "这个问题我还不会"
    };

    public static String randomMisunderstoodReply() {
        return MISUNDERSTOOD[new Random().nextInt(MISUNDERSTOOD.length)];
    }
}
