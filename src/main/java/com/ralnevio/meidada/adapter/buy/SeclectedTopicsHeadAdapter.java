/*
 * Binds the sub-classification entries from SelectedTopicsAllBean. Each entry shows the subject
 * name, the description, and the description image. The image is loaded from the media host with
 * the default photo as placeholder.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.SelectedTopicsAllBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class SeclectedTopicsHeadAdapter extends BaseQuickAdapter<SelectedTopicsAllBean.DataBean.ShopSubclassifyBean,BaseViewHolder> {
    Context context;
    public SeclectedTopicsHeadAdapter(Context context, List<SelectedTopicsAllBean.DataBean.ShopSubclassifyBean> datas) {
        super(R.layout.item_selected_topics_head_sort, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedTopicsAllBean.DataBean.ShopSubclassifyBean item) {
        helper.setText(R.id.tv_title,item.getSubject_name());
        helper.setText(R.id.tv_content,item.getSubject_desc());

        // The description image path is relative, so the media host is prepended before it goes to
        // Glide.
        Utils.GlideLoad("http://media.store.example:89/" + item.getSubject_descimg(),(ImageView) helper.getView(R.id.iv_img),R.mipmap.img_default_photo);



    }
}
