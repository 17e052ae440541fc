/*
 * Shows one image in a full-width dialog centred on screen, which a touch outside closes. The
 * constructor inflates the layout and binds the image view, so setPhoto can be chained on a new
 * instance and then followed by show().
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.utils.Utils;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoDialog extends Dialog {


    /**
     * Filled by ButterKnife.bind in initView; it is null until that call has run.
     */
    @BindView(R.id.pv_photo)
    PhotoView mPvPhoto;

    public PhotoDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_photo);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(attributes);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, since the bound view is looked up in the inflated layout.
        ButterKnife.bind(this);


    }

    /**
     * Hands the uri and the view to Utils.GlideLoad and returns this so the call can chain into
     * show().
     */
    public PhotoDialog setPhoto(String uri) {
        Utils.GlideLoad(uri, mPvPhoto);
        return this;

    }
}
