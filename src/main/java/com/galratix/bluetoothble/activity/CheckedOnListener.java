/*
 * Sets the owning ColorLightFragment's lightFirst flag to true whenever the watched button becomes
 * checked; unchecking leaves the flag as it is.
 */
package com.galratix.bluetoothble.activity;

import android.widget.CompoundButton;

class CheckedOnListener implements CompoundButton.OnCheckedChangeListener {
    final ColorLightFragment owner;

    CheckedOnListener(ColorLightFragment colorLightFragment) {
        owner = colorLightFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            owner.lightFirst = true;
        }
    }
}
