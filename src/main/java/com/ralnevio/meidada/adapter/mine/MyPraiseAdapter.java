/*
 * Shows praise entries, each row resized by AutoUtils and showing the entry's head image from a
 * fixed server prefix. The default icon resource is passed to Utils.GlideLoad along with the
 * image.
 */
package com.ralnevio.meidada.adapter.mine;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.MyPraiseBean;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyPraiseAdapter extends BaseItemDraggableAdapter<MyPraiseBean.MyPraiseData,BaseViewHolder> {

    private int index;
    private List<MyPraiseBean.MyPraiseData> mData;



    public MyPraiseAdapter(Context context, List<MyPraiseBean.MyPraiseData> data) {
        super( R.layout.item_praise, data);
        this.mData = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyPraiseBean.MyPraiseData item) {
        // autoSize rescales the row's views for the current screen before the image is loaded into
        // them.
        AutoUtils.autoSize(helper.getConvertView());
        ImageView iv_contact_photo = helper.getView(R.id.iv_photo);
        Utils.GlideLoad( "http://app.shop.example:89/"+ item.getHead(),iv_contact_photo, R.mipmap.img_default_icon);
    }

}
