package app.voice;

import c.b.f_2;
import c.b.g_2;

import d.OkHttpClient;
import d.Request;

final class QueryRequest implements g_2<String> {
  final String text;
  final OkHttpClient client;

  QueryRequest(String text, OkHttpClient client) {
    this.text = text;
    this.client = client;
  }

  @Override
  public void a(f_2<String> emitter) {
    Request.Builder postData = new Request.Builder();
    postData.b();
    String url = String.format("http://42.62.116.27/athena/iss?ver=4.0&method=query&open.dialog=true&appid=%s&text=%s&uid=ufotrq", "YOUR_APP_ID", text);
    postData.b(url);
    Request request = postData.a();
    client.a(request).a(new QueryCallback(this, emitter));
  }
}
