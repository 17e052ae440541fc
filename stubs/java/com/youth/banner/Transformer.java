/*
 * Stand-in for Banner 1.4 (com.youth.banner): page transformer classes for Banner.setBannerAnimation.
 * Default is the plain ViewPager slide (the transformer changes nothing).
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
