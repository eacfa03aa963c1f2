/*
 * Bridges an OkHttp callback to an RxJava emitter. A successful response emits its body text, a
 * non-success status closes the response and errors with "Parse Error", and a transport failure
 * passes its IOException on.
 */
package app.voice;

import io.reactivex.ObservableEmitter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class QueryCallback implements Callback {
  final QueryRequest queryRequest;
  final ObservableEmitter<String> emitter;

  QueryCallback(QueryRequest queryRequest, ObservableEmitter<String> emitter) {
    this.queryRequest = queryRequest;
    this.emitter = emitter;
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    if (response.isSuccessful()) {
      String result = response.body().string();
      emitter.onNext(result);
    } else {
      response.close();
      emitter.onError(new Exception("Parse Error"));
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
    emitter.onError(e);
  }
}
