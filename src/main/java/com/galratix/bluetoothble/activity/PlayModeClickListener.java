package com.galratix.bluetoothble.activity;

import android.view.Gravity;
import android.view.View;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.ClickImageView;

/**
 * Cycles the play mode 1 → 2 → 3 → 1 (single, random, loop). For example, 3 + 1 = 4 is above 3 and
 * wraps to 1, and a start value of 0 gives 1.
 */
class PlayModeClickListener implements ClickImageView.ClickListener {
    final NativeMusicActivity activity;

    PlayModeClickListener(NativeMusicActivity musicActivity) {
        activity = musicActivity;
    }

    @Override
    public void onClick(View v) {
        activity.playMode += 1;
        if (activity.playMode > 3) {activity.playMode = 1;}
        switch (activity.playMode) {
            case 1:
                baseAppContent.getInstance().deviceManager.getMusicService().setPlayMode(activity.playMode);
                activity.modeButton.setImageResource(R.drawable.player_mode_single);
                baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.single_cycle, 1000, Gravity.CENTER);
                break;
            case 2:
                activity.modeButton.setImageResource(R.drawable.player_mode_random);
                baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.random_play, 1000, Gravity.CENTER);
                baseAppContent.getInstance().deviceManager.getMusicService().setPlayMode(activity.playMode);
                break;
            case 3:
                activity.modeButton.setImageResource(R.drawable.player_mode_loop);
                baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.list_loop, 1000, Gravity.CENTER);
                baseAppContent.getInstance().deviceManager.getMusicService().setPlayMode(activity.playMode);
                break;
        }
        // Stores the mode read back from the music service rather than playMode, so the pref
        // mirrors what the service holds.
        baseAppContent.getInstance().putPref("currentplaymode", Integer.valueOf(baseAppContent.getInstance().deviceManager.getMusicService().getPlayMode()));
    }
}
