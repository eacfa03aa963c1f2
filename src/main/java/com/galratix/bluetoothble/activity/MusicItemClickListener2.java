package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.base.baseAppContent;

class MusicItemClickListener2 implements View.OnClickListener {
    final int position;
    final LocalMusicAdapter2 adapter;

    MusicItemClickListener2(LocalMusicAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (adapter.owner.pendingScroll) {
            return;
        }
        adapter.owner.pendingScroll = true;

        int playMode = baseAppContent.getInstance().deviceManager
                .getMusicService().getPlayState();
        if (playMode == 1) {
            if (baseAppContent.getInstance().deviceManager
                    .getMusicService().getCurrentIndex() == position) {
                adapter.owner.scrollToPosition(0);
                return;
            }
        } else if (playMode == 0) {
            baseAppContent
                    .getInstance().deviceManager.getMusicService()
                    .setPlayList(baseAppContent.getInstance().deviceManager.pendingItems);
            baseAppContent
                    .getInstance().deviceManager.getMusicService().setPlayState(1);

        } else if (playMode == 2) {
            baseAppContent
                    .getInstance().deviceManager.getMusicService()
                    .setPlayList(baseAppContent.getInstance().deviceManager.pendingItems);
            baseAppContent
                    .getInstance().deviceManager.getMusicService().setPlayState(1);
        } else {
            return;
        }

        baseAppContent
                .getInstance().deviceManager.getMusicService().play(position);
        adapter.owner.scrollToPosition(200);
    }
}
