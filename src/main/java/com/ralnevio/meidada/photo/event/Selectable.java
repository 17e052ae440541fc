package com.ralnevio.meidada.photo.event;

import com.ralnevio.meidada.photo.entity.Photo;

/**
 * 描述：[标志某个元素可被选中，存在一些功能接口]<br/>
 */
public interface Selectable {

    /**
     * [判断某个元素是否被选中]
     */
    boolean isSelected(Photo photo);

    /**
     * 切换状态(选中 -> 未选中，未选中 -> 选中)
     */
    void toggleSelection(Photo photo);


    /**
     * [清空所有选中元素]
     */
    void clearSelection();

    /**
     * [获取选中元素(图片)数]
     *
     * @return the count of selected photos
     */
    int getSelectedItemCount();
}
