/*
 * Maps broadcast actions to home-screen state: "LIST_BTN" and "LIST_BACK" only toggle the title
 * bar, while "WEB_MUSICPLAY_TARGET" and "WEB_CLOSE" switch the pager page, check the music tab,
 * select the online title, rebroadcast "ISINWEBPLAY" with a flag, and set indicator visibility and
 * localPlayFlag together.
 */
package com.galratix.bluetoothble.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galratix.bluetoothble.R;

class MusicBroadcastReceiver extends BroadcastReceiver
{
    final HomeFragment owner;

    MusicBroadcastReceiver(HomeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String flag = intent.getAction();
        if (flag.equals("LIST_BTN"))
        {
            owner.updateTitleBar(false);
        }
        else if (flag.equals("LIST_BACK"))
        {
            owner.updateTitleBar(true);
        }
        else if (flag.equals("WEB_MUSICPLAY_TARGET"))
        {
            // Entering web play shows page 6, sends inwebplayflag true, hides the indicator and
            // sets localPlayFlag true; WEB_CLOSE mirrors every step with page 3 and the opposite
            // values.
            owner.viewPager.setCurrentItem(6);
            owner.tabGroup.check(R.id.home_rbtn_music);
            owner.selectedTabId = R.id.music_title_online;
            owner.updateTitleBar(true);
            Intent isInWK = new Intent("ISINWEBPLAY");
            isInWK.putExtra("inwebplayflag", true);
            owner.getActivity().sendBroadcast(isInWK);
            owner.setIndicatorHidden(true);
            owner.localPlayFlag = true;
        }
        else if (flag.equals("WEB_CLOSE"))
        {
            owner.viewPager.setCurrentItem(3);
            owner.tabGroup.check(R.id.home_rbtn_music);
            owner.selectedTabId = R.id.music_title_online;
            owner.updateTitleBar(true);
            Intent isInWK = new Intent("ISINWEBPLAY");
            isInWK.putExtra("inwebplayflag", false);
            owner.getActivity().sendBroadcast(isInWK);
            owner.setIndicatorHidden(false);
            owner.localPlayFlag = false;
        }
    }
}
