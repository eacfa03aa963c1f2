/*
 * Polls the music service on the activity's uiHandler every 100 ms. While music is playing, it
 * copies the duration and position into the seek bar and the two time labels. Because it posts
 * activity.progressTask again whether or not music is playing, polling goes on during pauses until
 * that task is removed from the handler.
 */
package com.galratix.bluetoothble.activity;

import com.galratix.bluetoothble.base.baseAppContent;

class ProgressUpdater implements Runnable {
    final NativeMusicActivity activity;

    ProgressUpdater(NativeMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (baseAppContent.getInstance().deviceManager.getMusicService().isPlaying()) {
            activity.playerSeekBar.setMax(baseAppContent.getInstance().deviceManager.getMusicService().getDuration());
            activity.playerSeekBar.setProgress(baseAppContent.getInstance().deviceManager.getMusicService().getPlayPosition());
            activity.playTimeStart.setText(activity.formatTime(baseAppContent.getInstance().deviceManager.getMusicService()
                    .getPlayPosition()));
            activity.playTimeEnd.setText(activity
                    .formatTime(baseAppContent.getInstance().deviceManager.getMusicService().getDuration()));
            // Album art is loaded once, only after albumShow has a non-zero width. albumLoaded
            // then blocks any reload.
            if (activity.albumShow.getWidth() != 0 && !activity.albumLoaded) {
                activity.loadAlbumArt();
                activity.albumLoaded = true;
            }
        }
        activity.uiHandler.postDelayed(activity.progressTask, 100);
    }
}
