/*
 * Binds the goods of a topic's detail list: title, description, collect count, shop name and
 * avatar, a like icon, and a waterfall image sized from the picture's width and height. One
 * constructor takes a layout from the caller and the other uses item_function. Whichever layout is
 * used must contain every view id that convert looks up.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.SelectedTopicsDetailBean;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SelecteTopicsDetailAdapter extends BaseQuickAdapter<SelectedTopicsDetailBean.DataBean.ResBean, BaseViewHolder> {
    /**
     * This private field hides the inherited mContext inside this class.
     */
    private Context mContext;
    public SelecteTopicsDetailAdapter(int layoutResId, List<SelectedTopicsDetailBean.DataBean.ResBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }
    public SelecteTopicsDetailAdapter(List<SelectedTopicsDetailBean.DataBean.ResBean> data, Context context) {
        super(R.layout.item_function, data);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, SelectedTopicsDetailBean.DataBean.ResBean item) {
        // The recycled item view is rescaled to the screen on every bind, before any text or image
        // is set.
        AutoUtils.autoSize(helper.getConvertView());
        helper.setText(R.id.tv_function_title, item.getGoods_title());
        helper.setText(R.id.tv_function_desc, item.getGoods_desc());
        // Concatenating with "" turns the collect count into text.
        helper.setText(R.id.tv_function_count, item.getShop_coll() + "");
        helper.setText(R.id.tv_function_store, item.getShop_name());
        Utils.GlideLoadHeader("http://media.store.example:89/" + item.getShop_head(),(ImageView) helper.getView(R.id.civ_function_head));
        // A likes value of 1 gives the red thumbs-up icon; any other value gives the gray one.
        helper.setImageResource(R.id.iv_function_good, item.getLikes() == 1 ? R.mipmap.icon_zan_red_small : R.mipmap.icon_zan_gray_small);
        // The goods image URL is used as given, unlike the shop avatar above, which is prefixed
        // with the media host.
        Utils.GlideLoadFalls(item.getImgs_url(), (ImageView) helper.getView(R.id.iv_function_pic), item.getPicture_width(), item.getPicture_height());

    }


}
