package app.voice;

final class AsyncParseFunction implements io.reactivex.functions.Function<String, MessageMode> {
  final boolean flag;

  AsyncParseFunction(boolean flag) {
    this.flag = flag;
  }

  @Override
  public MessageMode apply(String text) {
    return SemanticParser.parseSemantic(text, flag);
  }
}
