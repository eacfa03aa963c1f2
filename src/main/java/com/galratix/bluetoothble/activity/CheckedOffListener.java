/*
 * Sets the owning ColorLightFragment's lightFirst flag to false whenever the watched button
 * becomes checked; unchecking leaves the flag as it is.
 */
package com.galratix.bluetoothble.activity;

import android.widget.CompoundButton;

class CheckedOffListener implements CompoundButton.OnCheckedChangeListener {
    final ColorLightFragment owner;

    CheckedOffListener(ColorLightFragment colorLightFragment) {
        owner = colorLightFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            owner.lightFirst = false;
        }
    }
}
