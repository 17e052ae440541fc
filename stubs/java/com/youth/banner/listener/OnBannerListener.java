/*
 * Stand-in for Banner 1.4 (com.youth.banner.listener): called with the image's index when a banner image
 * is tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
