/*
 * Adapts SemanticParser.parseSemantic into an RxJava map step, passing along the connection flag
 * captured at construction.
 */
package app.voice;

final class AsyncParseFunction implements io.reactivex.functions.Function<String, MessageMode> {
  final boolean hasConnect;

  AsyncParseFunction(boolean hasConnect) {
    this.hasConnect = hasConnect;
  }

  @Override
  public MessageMode apply(String text) {
    return SemanticParser.parseSemantic(text, hasConnect);
  }
}
