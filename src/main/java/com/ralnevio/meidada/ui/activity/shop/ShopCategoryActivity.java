/*
 * Lists a shop's goods categories and opens ShopActivity for the one tapped, or for all goods. The
 * shop id and follow state come in through the launch bundle, and the category list is fetched
 * once in creatView. Both launch paths put a non-empty category_id into the shared bundle, so the
 * opened ShopActivity always starts in search mode.
 */
package com.ralnevio.meidada.ui.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.shop.ShopCategoryRecycleAdapter;
import com.ralnevio.meidada.bean.shop.ShopCategoryBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.NewActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopCategoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private List<ShopCategoryBean.ShopCategoryData> mList = new ArrayList<>();
    private ShopCategoryRecycleAdapter mAdapter;
    private String mShop_id;
    /**
     * One bundle is reused for every launch from this screen. Each launch overwrites category_id,
     * category_name and shop_id before starting.
     */
    private Bundle mBundle;

    @Override
    protected void creatView() {

        setContentView(R.layout.activity_shop_category);
        ButterKnife.bind(this);
        initView();

        mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);

        if (mBundle != null) {

            mShop_id = mBundle.getString("shop_id");
            isCollect = mBundle.getBoolean("isCollect");

        } else {

            // An empty bundle is created so the click handlers can always put keys into it.
            mBundle = new Bundle();
        }


        // If no bundle arrived, mShop_id is still null when it is sent here.
        OkGo.<ShopCategoryBean>post("http://app.shop-api.example:89/Home/Shop/goodsclassify")
                .tag(this)
                .params("shop_id", mShop_id)
                .execute(new JsonCallback<ShopCategoryBean>() {
                    @Override
                    public void onSuccess(ShopCategoryBean data, Call call, Response response) {
                        if (data != null && data.getCode() == 200 && data.getData() != null) {
                            // The list is cleared and refilled in place because the adapter was
                            // built on this same instance, so notifyDataSetChanged shows the new
                            // rows.
                            mList.clear();
                            mList.addAll(data.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initView() {

        mTvTitle.setText("商品分类");
        mRvShopCategory.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopCategoryRecycleAdapter(mList);
        mRvShopCategory.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped category's id and description become the search key and the
                // search-box text in ShopActivity.
                mBundle.putString("category_id", mList.get(position).getId());
                mBundle.putString("shop_id",mShop_id);
                mBundle.putString("category_name",mList.get(position).getDesc());
                mBundle.putBoolean("isCollect",isCollect);
                startActivity(ShopActivity.class, false, mBundle);
            }
        });
    }

    @OnClick(R.id.iv_news)
    public void onViewClicked() {
    }

    /**
     * This is the follow state passed on, so the opened ShopActivity shows the same follow label.
     */
    private boolean isCollect;
    @BindView(R.id.rv_shop_category)
    RecyclerView mRvShopCategory;


    @OnClick({R.id.iv_news, R.id.ll_shop_category_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_news:
                startActivity(NewActivity.class,false);
                break;
            case R.id.ll_shop_category_right:

                mBundle.putString("category_name","");
                mBundle.putString("shop_id",mShop_id);
                // "look_all" is non-empty, so ShopActivity enters search mode, and the empty
                // category_name leaves its search box blank.
                mBundle.putString("category_id", "look_all");
                startActivity(ShopActivity.class, false, mBundle);
                break;
        }
    }
}
