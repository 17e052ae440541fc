/*
 * Binds each recommended subject row by loading its cover image, title and mark, then building a
 * horizontal nested list with one thumbnail per non-empty child group of the subject. A tap on the
 * cover is registered as a child click for the outer adapter's own listeners. A tap on a thumbnail
 * reports that thumbnail's image id to the imgItemOnclic callback given to the constructor.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.BuyBuySubjectChildBean;
import com.ralnevio.meidada.bean.buy.BuyHomeBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<BuyHomeBean.DataBean.SubjectBean,BaseViewHolder>{
    Context context;
    /**
     * The callback may be null, in which case thumbnail taps are ignored.
     */
    public RecommendAdapter(Context context, List<BuyHomeBean.DataBean.SubjectBean>datas,imgItemOnclic imgItemOnclic) {
        super(R.layout.item_recommend, datas);
        this.context = context;
        this.imgItemOnclic = imgItemOnclic;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BuyHomeBean.DataBean.SubjectBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        Utils.GlideLoad("http://media.store.example:89/" + item.getSubject_imgurl(),iv_img);
        helper.setText(R.id.tv_title,item.getSubject_name());
        helper.setText(R.id.tv_content,item.getSubject_mark());
        RecyclerView recyclerView = helper.getView(R.id.rv_selected_topics_img);
        // A new layout manager and inner adapter are made on every bind, so a recycled row never
        // keeps the previous subject's thumbnails.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        helper.addOnClickListener(R.id.iv_img);
        // first image of each non-empty child group of this subject
        final List<BuyBuySubjectChildBean.SonBean> sonBeanList = new ArrayList<>();
        // item.getSon() must not be null. Null or empty groups are skipped, so thumbnail positions
        // need not match group indexes: groups [A,B], [], [C] give thumbnails A and C at positions
        // 0 and 1.
        for (int i = 0; i <item.getSon().size() ; i++) {
            if(item.getSon().get(i) != null && item.getSon().get(i).size() > 0) {
                BuyBuySubjectChildBean.SonBean sonBean = new BuyBuySubjectChildBean.SonBean();
                // Concatenating with "" turns the id into the String that the callback reports.
                sonBean.setImgs_id(item.getSon().get(i).get(0).getImgs_id() + "");
                sonBean.setImgs_url(item.getSon().get(i).get(0).getImgs_url());
                sonBeanList.add(sonBean);
            }
        }
        RecommendselectedTopicsImgAdapter recommendselectedTopicsImgAdapter = new RecommendselectedTopicsImgAdapter(mContext,sonBeanList);
        recyclerView.setAdapter(recommendselectedTopicsImgAdapter);
        recommendselectedTopicsImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(imgItemOnclic != null){
                    // The position indexes sonBeanList, the same list handed to the inner adapter,
                    // so it names the tapped thumbnail.
                    imgItemOnclic.itemClick(sonBeanList.get(position).getImgs_id());

                }
            }
        });


    }
    private imgItemOnclic imgItemOnclic;
    /**
     * Receives the image id of the thumbnail tapped in a row's nested list.
     */
    public interface imgItemOnclic{
        void itemClick(String imgs_id);
    }





}
