/*
 * Runs the Athena semantic query on each subscription. It builds a GET URL from the
 * voice.athena.url system property or its default, fixed parameters and the UTF-8 URL-encoded
 * text, then enqueues the request so QueryCallback delivers the result.
 */
package app.voice;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.net.URLEncoder;

final class QueryRequest implements ObservableOnSubscribe<String> {
  final String text;
  final OkHttpClient client;

  QueryRequest(String text, OkHttpClient client) {
    this.text = text;
    this.client = client;
  }

  @Override
  public void subscribe(ObservableEmitter<String> emitter) throws Exception {
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.get();
    String url = String.format("%s?ver=4.0&method=query&open.dialog=true&appid=%s&text=%s&uid=ufotrq", System.getProperty("voice.athena.url", "http://42.62.116.27/athena/iss"), "YOUR_APP_ID", URLEncoder.encode(text, "UTF-8"));
    requestBuilder.url(url);
    Request request = requestBuilder.build();
    client.newCall(request).enqueue(new QueryCallback(this, emitter));
  }
}
