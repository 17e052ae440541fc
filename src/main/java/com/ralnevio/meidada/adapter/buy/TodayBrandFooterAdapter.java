/*
 * Binds the chosen-goods footer grid. Each cell gets a square image half the screen wide less a
 * margin, the title, and a price that prefers a non-zero current price over the regular one. It
 * also gets the collect count and a red or grey like icon.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.TodayBrandChosenBean;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class TodayBrandFooterAdapter extends BaseQuickAdapter<TodayBrandChosenBean.DataBean, BaseViewHolder> {
    Context context;

    public TodayBrandFooterAdapter(Context context, List<TodayBrandChosenBean.DataBean> layout) {
        super(R.layout.item_today_brand_footer_sift, layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayBrandChosenBean.DataBean item) {
        //设置显示的参数
        //控制图片宽高相等
        ImageView iv_shop_pic = helper.getView(R.id.iv_function_pic);
        ViewGroup.LayoutParams ivParams = iv_shop_pic.getLayoutParams();
        // The 20 px margin comes off before halving, so a 1080 px screen gives (1080 - 20) / 2 =
        // 530 px square images.
        int itemWidth = (DensityUtils.getScreenWidth(MeiDaDaApp.sContext) - 20) / 2;
        ivParams.width = itemWidth;
        ivParams.height = ivParams.width;
        iv_shop_pic.setLayoutParams(ivParams);
        Utils.GlideLoad("http://app.imagehost.example:89/"+item.getImgs_url(),iv_shop_pic,R.mipmap.img_default_photo);
        helper.setText(R.id.tv_title, "" + item.getGoods_title());
        //设置价钱
        if(!TextUtils.isEmpty(item.getGoods_nowprice())&&new BigDecimal(item.getGoods_nowprice()).compareTo(BigDecimal.ZERO) != 0){
            // A current price of "0" or "0.00" compares equal to zero, so the else branch shows
            // the regular price instead.
            helper.setText(R.id.tv_price, "￥"+item.getGoods_nowprice());
        }else{
            helper.setText(R.id.tv_price, "￥"+item.getGoods_price());
        }
        helper.setText(R.id.tv_collect, "" + item.getGoods_coll());
        //收藏状态处理
        ImageView imageView = helper.getView(R.id.iv_collect);
        // Only a likes value of exactly 1 shows the red icon; any other value shows the grey one.
        imageView.setImageResource(item.getLikes() == 1 ? R.mipmap.icon_zan_red_small : R.mipmap.icon_zan_gray_small);
    }
}
