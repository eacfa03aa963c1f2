/*
 * Runs the talk query on each subscription. It signs a string built from the key, method, text and
 * version with the secret on both ends, upper-cases the signature, and enqueues a GET to the
 * voice.talk.url property or its default. TalkCallback delivers the outcome.
 */
package app.voice;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class TalkRequest implements ObservableOnSubscribe<String> {
  final String text;
  final OkHttpClient client;

  TalkRequest(String text, OkHttpClient client) {
    this.text = text;
    this.client = client;
  }

  @Override
  public void subscribe(ObservableEmitter<String> emitter) {
    // The signature covers the raw text, while the URL carries its encoded form.
    String appsig = SignatureUtil.sign(String.format("%s&appkey=%s&method=iss.getTalk&text=%s&ver=2.0&%s", "YOUR_APP_SECRET", "YOUR_APP_KEY", text, "YOUR_APP_SECRET"));
    String encodedText;
    try {
      encodedText = URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      encodedText = "";
      emitter.onError(e);
    }
    String url = String.format("%s?appkey=%s&appsig=%s&method=iss.getTalk&ver=2.0&text=%s", System.getProperty("voice.talk.url", "http://scv2.hivoice.cn/service/iss"), "YOUR_APP_KEY", appsig.toUpperCase(), encodedText);
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    requestBuilder.get();
    client.newCall(requestBuilder.build()).enqueue(new TalkCallback(this, emitter));
  }
}
