package app.voice;

import d.OkHttpClient;

final class ResponseMapFunction implements c.b.d.Function<MessageMode, c.b.e_2<MessageMode>> {
  final OkHttpClient client;
  final String text;

  ResponseMapFunction(OkHttpClient client, String text) {
    this.client = client;
    this.text = text;
  }

  @Override
  public c.b.e_2<MessageMode> apply(MessageMode message) {
    return SemanticParser.dispatchFallback(client, text, message);
  }
}
