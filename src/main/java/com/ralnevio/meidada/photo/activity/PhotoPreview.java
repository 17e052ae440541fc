/*
 * Builds and launches the full-screen preview. PhotoPreviewBuilder stores the path list, the
 * starting page and a delete-button flag (on by default) in a Bundle. start passes that Bundle to
 * PhotoPreviewActivity, which is launched for a result under REQUEST_CODE.
 */
package com.ralnevio.meidada.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 大图预览的入口：
 * PhotoPreview.builder().setPhotos(list).setCurrentItem(position).start(activity);
 * 预览中可以删除图片，返回时在 onActivityResult(REQUEST_CODE) 中以
 * PhotoPicker.KEY_SELECTED_PHOTOS 取出保留下来的图片路径列表
 */
public class PhotoPreview {

    /**
     * Differs from PhotoPicker.REQUEST_CODE, so a caller using both screens can tell the two
     * results apart.
     */
    public final static int REQUEST_CODE = 666;

    public final static String EXTRA_PHOTOS = "PHOTOS";
    public final static String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    public final static String EXTRA_SHOW_DELETE = "SHOW_DELETE";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        private Bundle mPreviewOptionsBundle;

        public PhotoPreviewBuilder() {
            mPreviewOptionsBundle = new Bundle();
            mPreviewOptionsBundle.putBoolean(EXTRA_SHOW_DELETE, true);
        }

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photoPaths) {
            // PhotoPreviewActivity copies this list, so deletions reach the caller only through
            // the result.
            mPreviewOptionsBundle.putStringArrayList(EXTRA_PHOTOS, photoPaths);
            return this;
        }

        /**
         * 打开时显示第几张
         */
        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            // The activity ignores an index outside the list and then stays on the first page.
            mPreviewOptionsBundle.putInt(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        /**
         * 是否可以删除（选择图片时的预览只看不删）
         */
        PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            mPreviewOptionsBundle.putBoolean(EXTRA_SHOW_DELETE, showDeleteButton);
            return this;
        }

        private Intent getIntent(Context context) {
            Intent intent = new Intent(context, PhotoPreviewActivity.class);
            intent.putExtras(mPreviewOptionsBundle);
            return intent;
        }

        public void start(Activity activity) {
            start(activity, REQUEST_CODE);
        }

        void start(Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }
    }
}
