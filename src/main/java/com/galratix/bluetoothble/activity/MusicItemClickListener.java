/*
 * Handles a tap on a recent-list row: it ignores the tap while the fragment's clickLocked is set;
 * otherwise it sets the lock, makes the music service use the sentItems list, plays the tapped
 * position and schedules the player screen through delayOpen.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.base.baseAppContent;

class MusicItemClickListener implements android.view.View.OnClickListener
{
    final RecentThreeAdapter adapter;
    final int position;

    MusicItemClickListener(RecentThreeAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.fragment.clickLocked)
        {
            return;
        }
        adapter.fragment.clickLocked = true;
        int loadedList = baseAppContent.getInstance().deviceManager.getMusicService().getLoadedList();
        // Values 0 or 1 mean another list is loaded, so sentItems is installed and marked as 2.
        // When 2 is already loaded, position 0 opens the player at once without calling play
        // again, and other positions reinstall sentItems. Any other value returns without playing.
        switch (loadedList)
        {
            case 0:
            case 1:
                baseAppContent.getInstance().deviceManager.getMusicService().setPlayList(baseAppContent.getInstance().deviceManager.sentItems);
                baseAppContent.getInstance().deviceManager.getMusicService().setLoadedList(2);
                break;
            case 2:
                if (position == 0)
                {
                    adapter.fragment.delayOpen(0);
                    return;
                }
                baseAppContent.getInstance().deviceManager.getMusicService().setPlayList(baseAppContent.getInstance().deviceManager.sentItems);
                break;
            default:
                return;
        }
        baseAppContent.getInstance().deviceManager.getMusicService().play(position);
        // The player opens 200 ms after play() here, against 0 ms on the position-0 path.
        adapter.fragment.delayOpen(200);
    }
}
