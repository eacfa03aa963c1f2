package com.galratix.bluetoothble.activity;

/**
 * Switches the owner's page when a music tab is selected.
 */
class MusicTabListener implements MusicEntryFragment.TabSelectListener {
  MusicTabListener(MusicTabFragment owner) {
    this.owner = owner;
  }

  final MusicTabFragment owner;

  @Override
  public void onTabSelected(String name) {
    switch (name) {
      case "LOCAL_MUSIC_TAG":
        owner.switchPage(1);
        break;
      case "RECENT_MUSIC_TAG":
        owner.switchPage(2);
        break;
    }
  }
}
