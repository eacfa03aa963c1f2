/*
 * Toggles local music between playing and paused when the play button is tapped, first sending the
 * play mode as a one-time broadcast if auto-play is pending.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;
import android.view.View;

import com.galratix.bluetoothble.view.ClickImageView;

/**
 * 本地音乐播放暂停 点击监听器
 */
class NativeMusicPlayButtonListener implements ClickImageView.ClickListener {

    final NativeMusicActivity activity;

    NativeMusicPlayButtonListener(NativeMusicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playList != null && activity.playList.size() < 0)
            return;
        // The flag is flipped before playPlaylist is called, so it already holds the requested
        // state.
        activity.playing = !activity.playing;
        if (activity.autoPlay) {
            Intent intent = new Intent(
                    "com.xiankexun.bluetoothplay.PLAYMUSIC_MODE");
            intent.putExtra("uPPlayMode", activity.playMode);
            activity.sendBroadcast(intent);
            activity.autoPlay = false;
        }
        activity.playPlaylist();
    }
}
