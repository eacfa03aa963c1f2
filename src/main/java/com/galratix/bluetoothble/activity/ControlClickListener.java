/*
 * Runs a voice-command round trip for ColorLightFragment. A click while connected shows the
 * loading dialog and starts speech recognition with this object as listener. A final recognition
 * result goes to SemanticParser, either as an answer to a pending telephone question or as a new
 * command. The resulting MessageMode values come back through the Observer methods, which hand
 * them to the message processor and close the dialog. The question field carries state between
 * rounds, so the next utterance is read against the previous telephone prompt.
 */
package com.galratix.bluetoothble.activity;

import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import app.voice.MessageMode;
import app.voice.MessageProcessor;
import app.voice.RecognitionListener;
import app.voice.SemanticParser;
import app.voice.SpeechManager;
import app.voice.VoiceMessageProcessor;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

class ControlClickListener implements View.OnClickListener, RecognitionListener, Observer<MessageMode> {
    final ColorLightFragment owner;
    final OkHttpClient client = new OkHttpClient();
    final MessageProcessor processor = new VoiceMessageProcessor();
    // 等用户回答的电话问题 ("请问是要打电话给…吗")
    MessageMode question;

    ControlClickListener(ColorLightFragment colorLightFragment) {
        owner = colorLightFragment;
    }

    @Override
    public void onClick(View view) {
        if (!baseAppContent.getInstance().deviceManager.isConnecting()) {
            owner.toaster.show(R.string.no_bt_connect, 1000, Gravity.CENTER);
        } else {
            owner.loadingDialog.show();
            SpeechManager.getInstance().startRecognition(this);
        }
    }

    // 语音识别结果: 最终结果交给语义解析
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if ("asr.partial".equals(name)) {
            JSONObject json = JSON.parseObject(params);
            // Only results with result_type final_result are parsed, taking the first entry of
            // results_recognition as the text; partial hypotheses are ignored.
            if ("final_result".equals(json.getString("result_type"))) {
                String text = json.getJSONArray("results_recognition").getString(0);
                boolean connected = baseAppContent.getInstance().deviceManager.isConnecting();
                if (question != null) {
                    SemanticParser.handleConfirmation(client, text, question, connected).subscribe(this);
                } else {
                    SemanticParser.parseAsync(client, text, connected).subscribe(this);
                }
            }
        } else if ("asr.finish".equals(name)) {
            JSONObject json = JSON.parseObject(params);
            // A nonzero error closes the dialog and shows the engine's desc text; on a clean
            // finish the dialog stays open until onNext or onError closes it.
            if (json.getIntValue("error") != 0) {
                owner.loadingDialog.dismiss();
                owner.toaster.show(json.getString("desc"), 1000, Gravity.CENTER);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(MessageMode message) {
        // A TELEPHONE_INDEX reply is given the pending question's contact list before the question
        // is replaced below.
        if (question != null && "TELEPHONE_INDEX".equals(message.getEventAction())) {
            message.setContactList(question.getContactList());
        }
        // "不是" 的回答仍是这个问题
        question = "TELEPHONE".equals(message.getEventAction()) || "TELEPHONE_NO".equals(message.getEventAction()) ? message : null;
        // Every message goes to both processors, events first, then the answer; the dialog closes
        // only after both return.
        processor.processEventMessage(owner.getActivity(), message);
        processor.processAnswerMessage(owner.getActivity(), message);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        owner.loadingDialog.dismiss();
        // String.valueOf turns a null message into the text "null" instead of throwing.
        owner.toaster.show(String.valueOf(e.getMessage()), 1000, Gravity.CENTER);
    }

    @Override
    public void onComplete() {
    }
}
