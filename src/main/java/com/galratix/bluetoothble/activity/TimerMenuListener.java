/*
 * Builds the context menu for timer rows of AlarmSettingActivity. Each recognised row view gets a
 * warning header and one item whose id identifies the pressed row.
 */
package com.galratix.bluetoothble.activity;

import android.view.ContextMenu;
import android.view.View;

import com.galratix.bluetoothble.R;

class TimerMenuListener implements View.OnCreateContextMenuListener {

    final AlarmSettingActivity fragment;

    TimerMenuListener(AlarmSettingActivity alarm) {
        this.fragment = alarm;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        contextMenu.setHeaderTitle(R.string.Warm_text);
        int itemId = 0;
        // An unrecognised view returns with only the header set and no item; e.g. timer2_linear
        // adds item id 16.
        switch (view.getId()) {
            default:
                return;
            case R.id.timer1_linear:
                itemId = 15;
                break;
            case R.id.timer2_linear:
                itemId = 16;
                break;
            case R.id.autoopen_playtime_linear:
                itemId = 116;
                break;
            case R.id.auto_opentime_linear:
                itemId = 118;
                break;
            case R.id.autoclose_playtime_linear:
                itemId = 115;
                break;
            case R.id.auto_closetime_linear:
                itemId = 117;
                break;
        }
        // All six rows share group 0, order 0 and the same label; only the item id differs.
        contextMenu.add(0, itemId, 0, R.string.timer1_menu_text);
    }
}
