/*
 * Shows store or product image paths in a grid of item_store_new_photo cells, each loaded from the
 * image server prefix. The count passed to the constructor is drawn as a vertical label on the
 * first cell only.
 */
package com.ralnevio.meidada.adapter.mine;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 店辅店面或产品图片页面
 */

public class StorePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int count;
    public StorePhotoAdapter(@Nullable List<String> data, int count) {
        super(R.layout.item_store_new_photo, data);
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AutoUtils.autoSize(helper.getConvertView());
        ImageView mPhoto = helper.getView(R.id.iv_store_photo);
        Utils.GlideLoad("http://app.mall.example:89/" + item, mPhoto);
        // The label is tied to whichever cell is bound at layout position 0. Visibility is set on
        // every bind, so recycled cells drop the label again.
        helper.setVisible(R.id.tv_store_new_text, helper.getLayoutPosition() == 0);
        // The newlines stack one character per line, followed by the count, to form a vertical
        // badge.
        helper.setText(R.id.tv_store_new_text, "上\n新\n" + count);
    }
}
