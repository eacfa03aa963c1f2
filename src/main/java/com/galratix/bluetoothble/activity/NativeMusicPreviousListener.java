/*
 * Steps local music playback back one track when the previous button is tapped, following the same
 * steps as the next-track listener. If auto-play is pending, it broadcasts the play mode once.
 * With a non-empty list, it seeds the shared music service with that list if the service has no
 * current track, then calls playPrevious. Finally it refreshes the activity's play state, pause
 * icon, animations and artist-title text.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;
import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.ClickImageView;

/**
 * 本地音乐上一首 点击监听器
 */
class NativeMusicPreviousListener implements ClickImageView.ClickListener {

    final NativeMusicActivity activity;

    NativeMusicPreviousListener(NativeMusicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playList != null && activity.playList.size() < 0)
            return;
        if (activity.autoPlay) {
            Intent intent = new Intent(
                    "com.xiankexun.bluetoothplay.PLAYMUSIC_MODE");
            intent.putExtra("uPPlayMode", activity.playMode);
            activity.sendBroadcast(intent);
            activity.autoPlay = false;
        }
        if (activity.playList != null && activity.playList.size() > 0) {
            // With index -1 the service has no current track, so it is set to 0 and handed the
            // activity's list before stepping back.
            if (baseAppContent.getInstance().deviceManager.getMusicService()
                    .getCurrentIndex() == -1) {
                if (baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex() == -1) {
                    baseAppContent.getInstance().deviceManager.getMusicService().setCurrentIndex(0);
                }
                baseAppContent.getInstance().deviceManager.getMusicService().replacePlayList(activity.playList);
            }
            baseAppContent.getInstance().deviceManager.getMusicService().playPrevious();
            activity.playState = 1;
            activity.playing = true;
            activity.playButton.setImageResource(R.drawable.pause);
            activity.albumShow.startAnimation(activity.albumRotateAnim);
            activity.albumBottom.startAnimation(activity.albumBottomAnim);
            // Read after playPrevious, so the stored title matches the track now playing.
            activity.songTitle = baseAppContent.getInstance().deviceManager.getMusicService()
                    .getCurrentArtist()
                    + "-"
                    + baseAppContent.getInstance().deviceManager.getMusicService()
                    .getCurrentTitle();
        }
    }
}
