package app.voice;

final class SyncParseFunction implements io.reactivex.functions.Function<String, MessageMode> {
  final boolean flag;

  SyncParseFunction(boolean flag) {
    this.flag = flag;
  }

  @Override
  public MessageMode apply(String text) {
    return SemanticParser.parseSemantic(text, flag);
  }
}
