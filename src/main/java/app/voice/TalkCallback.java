package app.voice;

import c.b.f_2;

import d.Call;
import d.Callback;
import d.Response;

import java.io.IOException;

class TalkCallback implements Callback {
  final TalkRequest talkRequest;
  final f_2<String> emitter;

  TalkCallback(TalkRequest talkRequest, f_2<String> emitter) {
    this.talkRequest = talkRequest;
    this.emitter = emitter;
  }

  @Override
  public void a(Call call, Response response) {
    if (response.r()) {
      String result = response.l().o();
      emitter.a(result);
    } else {
      emitter.a(new Exception(response.o()+""));
    }
  }

  @Override
  public void a(Call call, IOException e) {
    emitter.a(e);
  }
}
