package app.voice;

final class SyncParseFunction implements c.b.d.Function<String, MessageMode> {
  final boolean flag;

  SyncParseFunction(boolean flag) {
    this.flag = flag;
  }

  @Override
  public MessageMode apply(String text) {
    return SemanticParser.parseSemantic(text, flag);
  }
}
