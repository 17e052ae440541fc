/*
 * Shows browsing footprints grouped into sections. Header rows show a friendly form of the section
 * header, and item rows show a product photo sized for three across, with its title below. The
 * type field switches a selection mode: when it is 1 each item shows a circle that reflects its
 * state. Taps on the circle go to the child click listener.
 */
package com.ralnevio.meidada.adapter.mine;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.FootSection;
import com.ralnevio.meidada.bean.mine.Footprint;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FootAdapter extends BaseSectionQuickAdapter<FootSection, BaseViewHolder> {
    int type = 0;

    public FootAdapter(List data, int type) {
        super(R.layout.item_foot_photo, R.layout.item_foot, data);
        this.type = type;
    }

    /**
     * notifyDataSetChanged is needed because convert reads type only while binding. Without it,
     * rows already on screen would keep their old circle visibility.
     */
    public void setType(int type) {
        this.type = type;

        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FootSection item) {
        helper.setText(R.id.tv_foot_time, StringUtils.friendly_day(item.header));
    }

    @Override
    protected void convert(final BaseViewHolder helper, FootSection item) {
        Footprint foot = item.t;
        AutoUtils.autoSize(helper.getConvertView());
        ImageView ivPhoto = helper.getView(R.id.iv_shop_photo);
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();
        // Integer math: on a 1080 px screen the width is (1080 - 20) / 3 = 353 and the height is
        // 353 * 5 / 4 = 441.
        ivParams.width = (DensityUtils.getScreenWidth(MeiDaDaApp.sContext) - 20) / 3;
        ivParams.height = ivParams.width * 5 / 4;
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPhoto.setLayoutParams(ivParams);
        //4/5
        Utils.GlideLoad( "http://app.shop.example:89/" + foot.getImgs(), ivPhoto, R.mipmap.img_default_photo);
        if (!TextUtils.isEmpty(foot.getGoods_title())) {
            helper.setText(R.id.tv_shop_name, foot.getGoods_title());
        } else {
            helper.setText(R.id.tv_shop_name, "");
        }
        helper.setVisible(R.id.iv_select, type == 1);
        // State "1" shows the selected circle; any other value, including null, shows the
        // unselected one.
        helper.setImageResource(R.id.iv_select, "1".equals(foot.getState()) ? R.mipmap.icon_circle_selected : R.mipmap.icon_circle_unselect);
        helper.addOnClickListener(R.id.iv_select);
    }
}
