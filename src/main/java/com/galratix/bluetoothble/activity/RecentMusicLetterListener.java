package com.galratix.bluetoothble.activity;

import com.galratix.bluetoothble.sortlistview.SideBar;

class RecentMusicLetterListener implements SideBar.OnLetterChangedListener {
    final RecentMusicList list;

    RecentMusicLetterListener(RecentMusicList list) {
        this.list = list;
    }

    @Override
    public void onLetterChanged(String letter) {
        //滚动到指定位置
        final int sectionPosition = list.findPositionByLetter(letter.charAt(0));
        // -1 means no item starts with that letter; the list then stays where it is.
        if (sectionPosition != -1) {
            list.adapter.notifyDataSetChanged();
            list.recyclerView.scrollToPosition(sectionPosition);
        }
    }
}
