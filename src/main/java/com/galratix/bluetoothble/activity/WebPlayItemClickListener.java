/*
 * When a music site is picked from the list, the listener stores its position in static fields
 * shared with the web play fragment and resets the web and banner flags. It then broadcasts the
 * target change, and broadcasts a stop request only when the music service is playing.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galratix.bluetoothble.base.baseAppContent;

class WebPlayItemClickListener implements AdapterView.OnItemClickListener {
    final WebPlayFragment owner;

    WebPlayItemClickListener(WebPlayFragment webPlayFragment) {
        owner = webPlayFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 打开选中的音乐网站
        WebPlayFragment.selectedIndex = position;
        WebPlayFragment.webOpened = false;
        WebPlayFragment.bannerMode = false;
        owner.getActivity().sendBroadcast(new Intent("WEB_MUSICPLAY_TARGET"));
        if (baseAppContent.getInstance().musicService.isPlaying()) {
            owner.getActivity().sendBroadcast(new Intent("WEBVIEW_STOP_MUSIC"));
        }
    }
}
