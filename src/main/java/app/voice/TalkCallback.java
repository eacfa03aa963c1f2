/*
 * Feeds an OkHttp talk-query result into an RxJava emitter: the body text on success, an error
 * whose message is the HTTP status code otherwise (for example "404"), or the IOException on
 * transport failure.
 */
package app.voice;

import io.reactivex.ObservableEmitter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class TalkCallback implements Callback {
  final TalkRequest talkRequest;
  final ObservableEmitter<String> emitter;

  TalkCallback(TalkRequest talkRequest, ObservableEmitter<String> emitter) {
    this.talkRequest = talkRequest;
    this.emitter = emitter;
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    if (response.isSuccessful()) {
      String result = response.body().string();
      emitter.onNext(result);
    } else {
      response.close();
      // The status code stays readable after close, because close only releases the body.
      emitter.onError(new Exception(response.code()+""));
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
    emitter.onError(e);
  }
}
