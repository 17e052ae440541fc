/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): which system bars ImmersionBar.hideBar hides.
 * Only the value the app uses: FLAG_HIDE_BAR hides the status bar and the navigation bar. */
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_BAR
}
