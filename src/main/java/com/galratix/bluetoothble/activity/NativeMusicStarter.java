/*
 * Timer callback for delayOpen: refreshes the recent list, opens NativeMusicActivity, then
 * releases clickLocked so taps are accepted again; the tick value is unused.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;

class NativeMusicStarter implements io.reactivex.functions.Consumer<Long>
{
    final MusicEntryFragment fragment;

    NativeMusicStarter(MusicEntryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong)
    {
        fragment.recentAdapter.notifyDataSetChanged();
        fragment.startActivity(new Intent(fragment.getContext(), NativeMusicActivity.class));
        fragment.clickLocked = false;
    }
}
