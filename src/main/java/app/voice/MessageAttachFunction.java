package app.voice;

final class MessageAttachFunction implements c.b.d.Function<String, MessageMode> {
  final MessageMode message;

  MessageAttachFunction(MessageMode message) {
    this.message = message;
  }

  @Override
  public MessageMode apply(String text) {
    SemanticParser.parseResult(text, message);
    return message;
  }
}
