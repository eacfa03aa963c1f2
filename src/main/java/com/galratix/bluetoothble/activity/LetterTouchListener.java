/*
 * Side-bar listener that scrolls the local music list to the first entry for the touched letter.
 */
package com.galratix.bluetoothble.activity;

import com.galratix.bluetoothble.sortlistview.SideBar;

class LetterTouchListener implements SideBar.OnLetterChangedListener {
    final LocalMusicList list;

    LetterTouchListener(LocalMusicList list) {
        this.list = list;
    }

    @Override
    public void onLetterChanged(String letter) {
        //滚动到指定位置
        final int sectionPosition = list.findPositionForLetter(letter.charAt(0));
        // A result of -1 means no entry starts with that letter, so the list stays where it is.
        // Otherwise the adapter is refreshed before the list scrolls.
        if (sectionPosition != -1) {
            list.listAdapter.notifyDataSetChanged();
            list.queueRecyclerView.scrollToPosition(sectionPosition);
        }
    }
}
