/*
 * Shows a paged two-column grid of recommended goods fetched from a POST endpoint, opens the
 * detail screen for a tapped item and updates that item's like state and count from events. init
 * registers with EventBus, binds views, sets up the adapter and requests page 0. getGoodsGuess
 * fetches the page named by limit and either replaces or appends data. onLoadMoreRequested decides
 * after a delay whether to fetch again. limit, PAGE_SIZE, mList and index are shared between these
 * paths; index records the last tapped row so update knows which item to change.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.OrderYouLikeAdapter;
import com.ralnevio.meidada.bean.buy.BuyYouLikeBean;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseNetActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :猜你喜欢
 *
 */
public class GuessYouLikeGoodsActivity extends BaseNetActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_guess)
    RecyclerView rvGuess;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    OrderYouLikeAdapter mAdapter;
    private List<BuyYouLikeBean.DataBean> mList = new ArrayList<>();
    /**
     * Page number sent to the server; 0 means the first page, and it grows by one after each
     * non-empty page.
     */
    int limit = 0;
    /**
     * The simple class name is sent to the detail screen and compared in update, so only events
     * tagged for this screen are applied.
     */
    private String mClass_name;
    /**
     * Position of the last tapped item; update changes only this row.
     */
    private int index;

    @Override
    public void init() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mClass_name = this.getClass().getSimpleName();
        ButterKnife.bind(this);
        tvTitle.setText("猜你喜欢");
        mAdapter = new OrderYouLikeAdapter(this, mList);
        rvGuess.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvGuess.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rvGuess);
        rvGuess.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                index = position;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", mList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
        getGoodsGuess();
    }

    @Override
    public View onCreateSuccessView() {
        return View.inflate(this, R.layout.activity_guess_you_like_goods, null);
    }

    @Override
    public void onReload(View v) {
        getGoodsGuess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        // Events carrying any other class name are ignored.
        if (buyRecommendBean.getClassName().equals(mClass_name)) {
            mList.get(index).setLikes(buyRecommendBean.isCollect() ? 1 : 0);
            // goods_coll must hold a whole number, or Integer.valueOf throws; for example, "5"
            // becomes "6" when the event says collected and "4" when it says not, and likes
            // becomes 1 or 0 to match.
            int count = Integer.valueOf(mList.get(index).getGoods_coll());
            mList.get(index).setGoods_coll(buyRecommendBean.isCollect() == true ? String.valueOf(count + 1) : String.valueOf(count - 1));
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getGoodsGuess() {
        OkGo.post("http://api.shop.example:89/Home/Buy/like")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {

                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        // A null body or any code other than 200 is handled the same way as an
                        // empty page.
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                // The first page shows the success view, sets PAGE_SIZE to this
                                // page's item count and replaces the adapter data; later pages are
                                // appended.
                                if (limit == 0) {
                                    onNetNext(body).setNetComplete();
                                    PAGE_SIZE = body.getData().size();
                                    mAdapter.setNewData(body.getData());
                                    mList = body.getData();
                                } else {
                                    mAdapter.addData(body.getData());
                                }
                                // limit advances only after a non-empty page, so an empty or
                                // failed request leaves the same page number for a retry.
                                limit++;
                                mAdapter.loadMoreComplete();
                            } else {
                                // An empty first page clears the grid; an empty later page ends
                                // load-more.
                                if (limit == 0) {
                                    mAdapter.setNewData(null);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (limit == 0) {
                                mAdapter.setNewData(null);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a first-page failure replaces the screen with the error view;
                        // onReload then retries with limit still 0.
                        if (limit == 0) {
                            setNetError();
                        }
                        mAdapter.loadMoreEnd();
                    }
                });
    }

    /**
     * 上拉加载监听
     */
    @Override
    public void onLoadMoreRequested() {
        // Waits 1500 ms before deciding whether to load more.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() < PAGE_SIZE) {
                    //第一页如果不够一页就不显示没有更多数据布局
                    mAdapter.loadMoreEnd(true);
                } else {
                    // Example with PAGE_SIZE 10: 25 items is not a multiple of 10, so the last
                    // page was short and loading ends; 20 items requests the next page.
                    if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                        mAdapter.loadMoreEnd();//完成
                    } else {
                        getGoodsGuess();
                    }
                }
            }
        }, 1500);
    }
}
