/*
 * Lists users' experience posts with name, city, a hashtag line built from classify tags, related
 * brand, like count and styling, avatar, and a horizontal strip of post images. That strip gets a
 * new LinearLayoutManager and a new ExperienceDivisionChildAdapter on every bind, holding only the
 * image URL strings of this post.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.ExperienceDivisionListBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExperienceDivisionAdapter extends BaseQuickAdapter<ExperienceDivisionListBean.DataBean, BaseViewHolder> {
    Context context;
    public ExperienceDivisionAdapter(Context context, List<ExperienceDivisionListBean.DataBean> list) {
        super(R.layout.item_experience_division,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperienceDivisionListBean.DataBean item) {
        helper.setText(R.id.tv_user_name,item.getUser_name());
        helper.setText(R.id.tv_city,item.getUser_city());
        // Tags are joined as "#tag" plus three spaces, so [a, b] gives "#a   #b   " with trailing
        // spaces. A null classify list leaves the text empty.
        String sClassify = "";
        if (item.getClassify() !=null){
            for (int i = 0;i < item.getClassify().size();i++){
                sClassify += "#"+item.getClassify().get(i)+"   ";
            }
        }


        helper.setText(R.id.tv_classify,sClassify);
        helper.setText(R.id.tv_brand_name,"相关品牌:"+item.getBrand_name());
        // The like value is shown as its raw number.
        helper.setText(R.id.tv_like,""+item.getLike());
        // Only a like value of exactly 1 gets colorPrimary text and the red icon; every other
        // value gets gray.
        helper.setTextColor(R.id.tv_like,item.getLike() == 1?context.getResources().getColor(R.color.colorPrimary):context.getResources().getColor(R.color.lightGrayTextColor));
        helper.setImageResource(R.id.iv_like,item.getLike() == 1?R.mipmap.icon_zan_red_small:R.mipmap.icon_zan_gray_small);
        Utils.GlideLoadHeader("http://app.shop.example:89/"+item.getUser_head(),(ImageView)helper.getView(R.id.iv_head));
        RecyclerView rvPics = helper.getView(R.id.rv_img);
        List<String> listImg = new ArrayList<>();
        // getImgs is read without a null check, so each bean must carry an image list; only each
        // entry's imgs_url is passed on.
        for (int i = 0;i < item.getImgs().size();i++){
            listImg.add(item.getImgs().get(i).getImgs_url());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(linearLayoutManager);
        // The nested adapter receives the base adapter's mContext rather than the context field.
        ExperienceDivisionChildAdapter adapter = new ExperienceDivisionChildAdapter(mContext,listImg);
        rvPics.setAdapter(adapter);
    }

}
