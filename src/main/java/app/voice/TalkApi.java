package app.voice;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

/**
 * Builds the two semantic query requests: an Athena query and a talk query.
 */
public class TalkApi {

    public static Observable<String> createAthenaQuery(OkHttpClient client, String text) {
        return Observable.create(new QueryRequest(text, client));
    }

    public static Observable<String> createTalkQuery(OkHttpClient client, String text) {
        return Observable.create(new TalkRequest(text, client));
    }
}
