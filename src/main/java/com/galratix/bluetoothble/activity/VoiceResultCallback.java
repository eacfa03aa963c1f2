/*
 * Recognition listener for voice search. A final result fills the search box and the search
 * button's click handler is called directly. A finish event with a non-zero error shows its
 * description as a toast.
 */
package com.galratix.bluetoothble.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.voice.RecognitionListener;

// 语音搜索: 识别结果填入搜索框并搜索
class VoiceResultCallback implements RecognitionListener {
    final WebPlayFragment fragment;

    VoiceResultCallback(WebPlayFragment webPlayFragment) {
        fragment = webPlayFragment;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if ("asr.partial".equals(name)) {
            JSONObject json = JSON.parseObject(params);
            if ("final_result".equals(json.getString("result_type"))) {
                // Intermediate partial results are skipped by the check above, and only the first
                // candidate in results_recognition is used.
                fragment.searchInput.setText(json.getJSONArray("results_recognition").getString(0));
                fragment.onClick(fragment.searchButton);
            }
        } else if ("asr.finish".equals(name)) {
            JSONObject json = JSON.parseObject(params);
            if (json.getIntValue("error") != 0) {
                WebPlayFragment.showToast(fragment, json.getString("desc"));
            }
        }
    }
}
