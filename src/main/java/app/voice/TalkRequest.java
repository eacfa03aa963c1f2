package app.voice;

import c.b.f_2;
import c.b.g_2;

import d.OkHttpClient;
import d.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class TalkRequest implements g_2<String> {
  final String text;
  final OkHttpClient client;

  TalkRequest(String text, OkHttpClient client) {
    this.text = text;
    this.client = client;
  }

  @Override
  public void a(f_2<String> emitter) {
    String appsig = SignatureUtil.sign(String.format("%s&appkey=%s&method=iss.getTalk&text=%s&ver=2.0&%s", "YOUR_APP_SECRET", "YOUR_APP_KEY", text, "YOUR_APP_SECRET"));
    String p;
    try {
      p = URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      p = "";
      emitter.a(e);
    }
    String postData = String.format("http://scv2.hivoice.cn/service/iss?appkey=%s&appsig=%s&method=iss.getTalk&ver=2.0&text=%s", "YOUR_APP_KEY", appsig.toUpperCase(), p.toLowerCase());
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.b(postData);
    requestBuilder.b();
    client.a(requestBuilder.a()).a(new TalkCallback(this, emitter));
  }
}
