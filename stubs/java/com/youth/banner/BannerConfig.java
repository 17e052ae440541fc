/*
 * Stand-in for Banner 1.4 (com.youth.banner): the indicator position constant this app uses.
 */
package com.youth.banner;

public class BannerConfig {
    /** Indicator dots centred at the bottom. */
    public static final int CENTER = 6;
}
