/*
 * Binds each picture of a feed post into a square cell whose width depends on how many pictures
 * the post has. It shows a price tag when the picture carries a current goods price.
 */
package com.ralnevio.meidada.adapter.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片
 */

public class DynamicPhotoAdapter extends BaseQuickAdapter<Imgs, BaseViewHolder> {
    Context mContext;
    /**
     * Holds the full picture list so every cell can size itself by the total count rather than by
     * its own position.
     */
    List<Imgs> list = new ArrayList<>();

    public DynamicPhotoAdapter(Context context, List<Imgs> data) {
        super(R.layout.item_dynamic_photo, data);
        this.mContext = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Imgs item) {
        AutoUtils.autoSize(helper.getConvertView());

        ImageView ivPhoto = helper.getView(R.id.iv_dynamic_photo);
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();
        // Width is the screen width minus 240 px, divided before multiplying. On a 1080 px screen,
        // one picture gets 840 / 3 * 2 = 560, two to four get 420, and five or more get 280.
        if(list.size() <= 1){
            ivParams.width = (DensityUtils.getScreenWidth(MeiDaDaApp.sContext) - 240) / 3 * 2;
        }else if (list.size() <= 4){
            ivParams.width = (DensityUtils.getScreenWidth(MeiDaDaApp.sContext) - 240) / 2;
        }else {
            ivParams.width = (DensityUtils.getScreenWidth(MeiDaDaApp.sContext) - 240) / 3;
        }
        // Height copies the width, so every cell is square.
        ivParams.height = ivParams.width;
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPhoto.setLayoutParams(ivParams);

        Utils.GlideLoad("http://app.shop.example:89/" + item.getImgs_url(), ivPhoto, R.mipmap.img_default_photo);
        // The tag is hidden when the price is null or empty, and its text is set only when there
        // is a price.
        helper.setVisible(R.id.tv_now_price,TextUtils.isEmpty(item.getGoods_nowprice())?false:true);
        if(!TextUtils.isEmpty(item.getGoods_nowprice())){
            helper.setText(R.id.tv_now_price, "￥" +item.getGoods_nowprice());
        }
    }
}
