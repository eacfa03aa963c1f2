package app.voice;

import c.b.e_2;

import d.OkHttpClient;

/**
 * Builds the two semantic query requests: an Athena query and a talk query.
 */
public class TalkApi {

    public static e_2<String> createAthenaQuery(OkHttpClient client, String text) {
        return e_2.a(new QueryRequest(text, client));
    }

    public static e_2<String> createTalkQuery(OkHttpClient client, String text) {
        return e_2.a(new TalkRequest(text, client));
    }
}
