/*
 * RxJava step that passes each MessageMode, with the captured HTTP client and query text, to
 * SemanticParser.dispatchFallback, then continues with the Observable it returns.
 */
package app.voice;

import okhttp3.OkHttpClient;

final class TalkQueryFunction implements io.reactivex.functions.Function<MessageMode, io.reactivex.Observable<MessageMode>> {
  final OkHttpClient client;
  final String text;

  TalkQueryFunction(OkHttpClient client, String text) {
    this.client = client;
    this.text = text;
  }

  @Override
  public io.reactivex.Observable<MessageMode> apply(MessageMode message) {
    return SemanticParser.dispatchFallback(client, text, message);
  }
}
