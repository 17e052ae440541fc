/*
 * Builds and launches the photo picker screen. PhotoPickerBuilder starts from defaults of up to 9
 * photos, with the camera cell shown and preview on. Each setter overwrites one key in a Bundle.
 * start copies that Bundle into an Intent for PhotoPickerActivity and launches it for a result.
 * The extra keys declared here are what PhotoPickerActivity reads back, and KEY_SELECTED_PHOTOS is
 * also reused by PhotoPreviewActivity for its result.
 */
package com.ralnevio.meidada.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 选择图片的入口：
 * PhotoPicker.builder().setPhotoCount(9).setShowCamera(true).setPreviewEnabled(false)
 * .setSelected(list).start(activity);
 * 结果在 onActivityResult(REQUEST_CODE) 中，以 KEY_SELECTED_PHOTOS 取出图片路径列表
 */
public class PhotoPicker {

    /**
     * Request code used by start(Activity); the caller's onActivityResult should compare against
     * it unless it passes its own code.
     */
    public final static int REQUEST_CODE = 233;

    public final static int DEFAULT_MAX_COUNT = 9;

    //返回的图片路径列表 ArrayList<String>
    public final static String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public final static String EXTRA_MAX_COUNT = "MAX_COUNT";
    public final static String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public final static String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    public final static String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        /**
         * Options keep accumulating here, so a second start on the same builder carries every
         * earlier setting.
         */
        private Bundle mPickerOptionsBundle;

        public PhotoPickerBuilder() {
            mPickerOptionsBundle = new Bundle();
            mPickerOptionsBundle.putInt(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_CAMERA, true);
            mPickerOptionsBundle.putBoolean(EXTRA_PREVIEW_ENABLED, true);
        }

        /**
         * 最多可选的张数
         */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            // PhotoPickerActivity raises values below 1 to 1, which puts it in single-select mode.
            mPickerOptionsBundle.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /**
         * 是否在第一格显示拍照
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /**
         * 点击图片时是否打开大图预览（否则点击即选中/取消）
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            mPickerOptionsBundle.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /**
         * 已经选好的图片，打开时显示为选中
         */
        public PhotoPickerBuilder setSelected(ArrayList<String> imagesUri) {
            // PhotoPickerActivity copies this list, so the caller's list stays unchanged until it
            // reads the result.
            mPickerOptionsBundle.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, imagesUri);
            return this;
        }

        private Intent getIntent(Context context) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtras(mPickerOptionsBundle);
            return intent;
        }

        public void start(Activity activity) {
            start(activity, REQUEST_CODE);
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }
    }
}
