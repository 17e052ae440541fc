/*
 * Lists the comments for one goods id in a paged RecyclerView, topped by a header of tag labels.
 * getNetInfo fetches the page numbered by limit. Page 0 replaces the list, rebuilds the header
 * tags and fixes PAGE_SIZE from the response size. Later pages are appended. Pull-to-refresh
 * resets limit to 0 after a delay, and load-more increments it after a delay only while the loaded
 * count is a multiple of PAGE_SIZE. The header must be added before the first response, because
 * that response fills its flow layout.
 */
package com.ralnevio.meidada.ui.activity.shop;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.shop.ShopAppraiseRecycleAdapter;
import com.ralnevio.meidada.bean.shop.ShopAppraiseBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.CarActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.FlowLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopAppraiseActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * On page 0 this field is replaced by the response's list rather than cleared, and the adapter
     * is switched to that list by setNewData.
     */
    private List<ShopAppraiseBean.DataBean.CommentBean> mList = new ArrayList<>();

    private ShopAppraiseRecycleAdapter mAdapter;
    /**
     * This flow layout lives inside the adapter header and is assigned by addHeadView.
     */
    private FlowLayout mFlowlayout;
    @BindView(R.id.rv_shop_appraise)
    RecyclerView mRvShopAppraise;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_shop_appraise);
        ButterKnife.bind(this);
        mSwipeLayout.setOnRefreshListener(this);//刷新监听
        Utils.setRefreshColors(mSwipeLayout);//刷新颜色

        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {

            mGood_id = getIntent().getBundleExtra(CommNames.BUNDLE).getString("good_id");
        }

        mAdapter = new ShopAppraiseRecycleAdapter(this, mList);
        mRvShopAppraise.setLayoutManager(new LinearLayoutManager(this));
        mRvShopAppraise.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvShopAppraise);
        // addHeadView must run before getNetInfo, because onSuccess writes into mFlowlayout.
        addHeadView(mAdapter);
        getNetInfo();
    }

    /**
     * 获取网路数据
     */
    String mGood_id;
    /**
     * This is the page index sent to the server, where 0 means the first page. Load-more
     * increments it and refresh resets it.
     */
    int limit = 0;

    /**
     * Sends the goods id and page index. How the response is applied depends on whether limit is
     * 0, both on success and on failure.
     */
    private void getNetInfo() {
        OkGo.<ShopAppraiseBean>post("http://app.shop-api.example:89/Home/Detail/commentAll")
                .tag(this)
                .params("goods_id", mGood_id)
                .params("limit", limit)
                .execute(new JsonCallback<ShopAppraiseBean>() {
                    @Override
                    public void onSuccess(ShopAppraiseBean shopAppraiseBean, Call call, Response
                            response) {

                        if (shopAppraiseBean != null && shopAppraiseBean.getCode() == 200 &&
                                shopAppraiseBean.getData() != null) {

                            if (limit == 0) {
                                mList = shopAppraiseBean.getData().getComment();
                                mAdapter.setNewData(mList);
                                mFlowlayout.removeAllViews();
                                // The page size is taken from the first response. For example, 10
                                // comments on page 0 give PAGE_SIZE 10, which later pages and
                                // load-more checks compare against.
                                PAGE_SIZE = shopAppraiseBean.getData().getComment().size();
                                List<ShopAppraiseBean.DataBean.JudegBean> judeg = shopAppraiseBean.getData().getJudeg();
                                // Type 1 shows gray text on flag_03, type 2 red on flag_02, and
                                // type 3 white on flag_01. Any other type adds no tag.
                                for (ShopAppraiseBean.DataBean.JudegBean judegBean : judeg) {
                                    switch (judegBean.getType()) {
                                        case 1:
                                            mFlowlayout.addView(getTextView(judegBean.getMessage(),
                                                    getResources().getColor(R.color.grayTextColor), getResources().getDrawable(R.drawable.flag_03)));
                                            break;
                                        case 2://差评
                                            mFlowlayout.addView(getTextView(judegBean.getMessage(),
                                                    getResources().getColor(R.color.redTextColor),getResources().getDrawable(R.drawable.flag_02)));
                                            break;
                                        case 3://好评
                                            mFlowlayout.addView(getTextView(judegBean.getMessage(),
                                            getResources().getColor(R.color.white),getResources().getDrawable(R.drawable.flag_01)));
                                            break;
                                    }
                                }
                            } else {
                                mAdapter.addData(shopAppraiseBean.getData().getComment());
                                // A short page ends paging. For example, 4 comments against
                                // PAGE_SIZE 10 call loadMoreEnd, while a full 10 allows another
                                // request.
                                if (shopAppraiseBean.getData().getComment().size() < PAGE_SIZE) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            }

                        } else {
                            // A failed or empty first page clears the list, while a failed later
                            // page just stops further loading.
                            if (limit == 0) {
                                mAdapter.setNewData(null);

                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }


                    }
                });
    }


    /**
     * The header is inflated against the RecyclerView's parent without attaching it, so the
     * adapter alone decides where it goes.
     */
    private void addHeadView(ShopAppraiseRecycleAdapter adapter) {
        View view = getLayoutInflater().inflate(R.layout.layout_shop_appraise, (ViewGroup)
                mRvShopAppraise.getParent(), false);
        mFlowlayout = view.findViewById(R.id.flowlayout);

        adapter.addHeaderView(view);
    }

    /**
     * The tag is inflated with mFlowlayout as parent but not attached, so it gets flow-layout
     * params before the caller adds it. The cast requires item_flag's root to be a TextView.
     */
    public TextView getTextView(String desc, int color, Drawable drawable) {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_flag,
                mFlowlayout, false);
        textView.setText(desc);
        textView.setTextColor(color);
        textView.setBackground(drawable);
        return textView;
    }


    @OnClick(R.id.tv_shop_appraise_to_shop_bottom)
    public void onViewClicked() {

        startActivity(CarActivity.class, false);
    }

    @Override
    public void onClick(View view) {
        // Any TextView routed here has its trimmed text shown as a toast. Other views are ignored.
        if (view instanceof TextView) {

            String desc = ((TextView) view).getText().toString().trim();
            ToastUtil.showToasts(desc);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Load-more is disabled so it cannot advance limit while the delayed reload is pending.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                limit = 0;
                getNetInfo();

                // The spinner stops as soon as the request is sent, not when its response arrives.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);  //1秒后发送消息

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {

        // With fewer than PAGE_SIZE items, no further page is ever requested. For example, 9 items
        // with PAGE_SIZE 10 ends here.
        if (mAdapter.getData().size() < PAGE_SIZE || PAGE_SIZE == 0) {
            mAdapter.loadMoreEnd();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //全部加载完  判断(mAdapter.getData().size() % PAGE_SIZE == 0)的意思是
                    //如果数据条数可以被PAGE_SIZE整除,表示等于 这个值就可以继续加载数据

                    if ((mAdapter.getData().size() % PAGE_SIZE == 0)) {

                        limit++;
                        getNetInfo();
                    } else {

                        mAdapter.loadMoreEnd();
                    }
                }
            }, 1500);  //1.5秒后发送消息

        }


    }
}
