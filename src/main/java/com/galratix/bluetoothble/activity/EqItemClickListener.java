/*
 * Handles a tap on an equalizer preset row by making it the selected mode, sending its index to
 * the player, loading its band levels and refreshing the sliders and label.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

import java.util.Map;

class EqItemClickListener implements android.view.View.OnClickListener
{
    final EqAdapter adapter;
    final int position;
    final Map itemData;

    EqItemClickListener(EqAdapter adapter, int position, Map itemData)
    {
        this.adapter = adapter;
        this.position = position;
        this.itemData = itemData;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.activity.selectedMode != position)
        {
            adapter.activity.modeAdapter.notifyItemChanged(position);
            // Runs before selectedMode is reassigned, so the previously selected row redraws too.
            adapter.activity.modeAdapter.notifyItemChanged(adapter.activity.selectedMode);
            adapter.activity.selectedMode = position;
            // The second byte carries the new preset index.
            adapter.activity.player.sendRaw(new byte[] {1, (byte) adapter.activity.selectedMode});
            for (int i = 0; i < adapter.activity.levels.length; i++)
            {
                // Each preset row needs at least levels.length entries.
                adapter.activity.levels[i] = EqActivity.EQ_PRESETS[position][i];
            }
            adapter.activity.syncSeekBarsToLevels();
            adapter.activity.modeText.setText((String) itemData.get("text"));
        }
    }
}
