package com.ralnevio.meidada.photo.event;

import android.view.View;

/**
 * 描述：[图片被点击时响应的监听器]
 */
public interface OnPhotoClickListener {
    /**
     * @param photoView  图片View
     * @param postion    图片对应的位置
     * @param shouldAnim 是否使用动画
     */
    void onClick(View photoView, int postion, boolean shouldAnim);
}
