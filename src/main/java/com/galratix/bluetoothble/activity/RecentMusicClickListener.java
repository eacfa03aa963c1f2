package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.base.baseAppContent;

class RecentMusicClickListener implements View.OnClickListener
{
    final RecentMusicAdapter adapter;
    final int position;

    RecentMusicClickListener(RecentMusicAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Taps are ignored while isTimerOn is set. It is set here before the service is touched.
        if (adapter.owner.isTimerOn)
        {
            return;
        }
        adapter.owner.isTimerOn = true;
        switch (baseAppContent.getInstance().deviceManager.getMusicService().getLoadedList())
        {
            // Lists 0 and 1 switch the service to the sent items and record list 2 as loaded
            // before playing.
            case 0:
            case 1:
                baseAppContent.getInstance().deviceManager.getMusicService().setPlayList(baseAppContent.getInstance().deviceManager.sentItems);
                baseAppContent.getInstance().deviceManager.getMusicService().setLoadedList(2);
                break;
            case 2:
                // With list 2 already loaded, position 0 plays nothing new and only schedules the
                // action with no delay.
                if (position == 0)
                {
                    RecentMusicList.scheduleDelayedAction(adapter.owner, 0);
                    return;
                }
                baseAppContent.getInstance().deviceManager.getMusicService().setPlayList(baseAppContent.getInstance().deviceManager.sentItems);
                break;
            default:
                return;
        }
        // The adapter position is used as the index into the service's play list.
        baseAppContent.getInstance().deviceManager.getMusicService().play(position);
        RecentMusicList.scheduleDelayedAction(adapter.owner, 200);
    }
}
