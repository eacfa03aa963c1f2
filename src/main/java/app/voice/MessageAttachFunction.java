/*
 * RxJava mapping step that runs SemanticParser.parseResult on the incoming text to fill the
 * captured MessageMode, then emits that same instance.
 */
package app.voice;

final class MessageAttachFunction implements io.reactivex.functions.Function<String, MessageMode> {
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
