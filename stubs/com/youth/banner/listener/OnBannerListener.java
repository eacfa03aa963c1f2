/*
 * Stand-in for the youth banner's OnBannerListener (com.youth.banner), which no registry here
 * serves: told which page of the Banner was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
