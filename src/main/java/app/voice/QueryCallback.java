package app.voice;

import c.b.f_2;

import d.Call;
import d.Callback;
import d.Response;

import java.io.IOException;

class QueryCallback implements Callback {
  final QueryRequest queryRequest;
  final f_2<String> emitter;

  QueryCallback(QueryRequest queryRequest, f_2<String> emitter) {
    this.queryRequest = queryRequest;
    this.emitter = emitter;
  }

  @Override
  public void a(Call call, Response response) {
    if (response.r()) {
      String result = response.l().o();
      emitter.a(result);
    } else {
      emitter.a(new Exception("Parse Error"));
    }
  }

  @Override
  public void a(Call call, IOException e) {
    emitter.a(e);
  }
}
