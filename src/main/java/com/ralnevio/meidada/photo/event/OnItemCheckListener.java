package com.ralnevio.meidada.photo.event;

import com.ralnevio.meidada.photo.entity.Photo;

/**
 * [点击选中图片后，改变选中按钮结果的监听器]
 */
public interface OnItemCheckListener {
    /**
     * [传入参数返回按钮选中结果]
     *
     * @param position 图片对应的position
     * @param photo    图片
     * @param imgType  图片类型
     * @return true: 可选中, false：不可选中
     */
    boolean onItemCheck(int position, Photo photo, int imgType);
}
