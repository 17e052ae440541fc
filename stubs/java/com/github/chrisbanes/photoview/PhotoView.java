/* Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): the app uses PhotoView as an
 * ImageView (scale type, click listener, Glide target), so it is a plain ImageView creatable
 * from XML. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
