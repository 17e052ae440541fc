/*
 * Fills each cell of the nested like grid with a square avatar, one third of the screen wide.
 * Tapping the avatar opens the user's home activity, passing the user id inside a bundle.
 */
package com.ralnevio.meidada.adapter.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.LoveMeBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LoveMePhotoAdapter extends BaseQuickAdapter<LoveMeBean.LoveMe, BaseViewHolder> {

    public LoveMePhotoAdapter(List<LoveMeBean.LoveMe> data) {
        super( R.layout.item_love_me_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LoveMeBean.LoveMe item) {
        AutoUtils.autoSize(helper.getConvertView());
        ImageView ivPhoto = helper.getView(R.id.iv_love_photo);
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();
        // The height is a third of the screen width and the width is set to match; for example
        // 1080 / 3 = 360 px per side, so three cells fill one row.
        ivParams.height = DensityUtils.getScreenWidth(MeiDaDaApp.sContext) / 3;
        ivParams.width = ivParams.height;
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPhoto.setLayoutParams(ivParams);
        Utils.GlideLoad("http://app.shop.example:89/"+item.getUser_head(), ivPhoto, R.mipmap.img_default_icon);
        // The listener captures this bind's item, which is why the item is final. The id travels
        // under "id" inside the bundle, which is sent as the CommNames.BUNDLE extra, so the target
        // activity has to read both keys.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getUser_id());
                mContext.startActivity(new Intent(mContext, HerHomeActivity.class).putExtra(CommNames.BUNDLE, bundle));
            }
        });

    }
}
