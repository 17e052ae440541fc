/*
 * Renders categories with each SearchData as two rows: a header (type 1) showing its name, and a
 * body (type 2) holding a nested three-column grid of its child categories. Tapping a child opens
 * BuySearchActivity with that child's ID and name. The context passed in is cast to BaseActivity
 * to start it.
 */
package com.ralnevio.meidada.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.ItemBean;
import com.ralnevio.meidada.bean.MultipleItem;
import com.ralnevio.meidada.bean.change.SearchBean;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.BuySearchActivity;

import java.util.List;

public class CategoryRecycleAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    private Context mContext;
    /**
     * One bundle is reused for every tap. Each tap overwrites the same three keys before the
     * search screen is started.
     */
    private Bundle mBundle;

    public CategoryRecycleAdapter(List data ,Context context) {
        super(data);
        this.mContext=context;
        addItemType(1, R.layout.item_category_head);
        addItemType(2, R.layout.item_category_body);
        mBundle=new Bundle();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // The holder's view type comes from the item's type, so the cases match the addItemType
        // codes.
        switch (helper.getItemViewType()) {
            case 1:
                // The divider is hidden only at layout position 0, so no line sits above the first
                // header.
                helper.setVisible(R.id.vw_split,helper.getLayoutPosition()==0?false:true);
                if (item.getItemBean() instanceof SearchBean.SearchData){
                    helper.setText(R.id.tv_main_title,((SearchBean.SearchData) item.getItemBean()).getC_name());
                }
                helper.addOnClickListener(R.id.ll_layout);
                break;
            case 2:
                RecyclerView recyclerView = helper.getView(R.id.rv_category_show);
                ItemBean itemBean = item.getItemBean();
                if (itemBean instanceof SearchBean.SearchData){
                    List<SearchBean.SearchData.Son> classify3 = ((SearchBean.SearchData) itemBean).getSon();
                    // A new layout manager and adapter are made each time a body row is bound, so
                    // a recycled row shows this item's children.
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    ShopRecycleAdapter adapter=new ShopRecycleAdapter(classify3);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The extras passed on are the fixed "classType" value under
                            // "SearchCome", plus the tapped child's ID and name, looked up by
                            // position in classify3.
                            mBundle.putString("SearchCome","classType");
                            mBundle.putString("classTypeID",classify3.get(position).getC_id());
                            mBundle.putString("classTypeName",classify3.get(position).getC_name());
                            ((BaseActivity)mContext).startActivity(BuySearchActivity.class,false,mBundle);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
