/*
 * Stand-in for Banner 1.4 (com.youth.banner.loader): the app's image loading for Banner. Banner makes each
 * page's ImageView with createImageView and fills it with displayImage(context, path, imageView), where path
 * is one element of the list given to setImages / update.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
