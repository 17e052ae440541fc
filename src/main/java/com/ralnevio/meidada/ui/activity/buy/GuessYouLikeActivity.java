/*
 * Shows a screen with a fixed title and a list laid out as a two-column vertical staggered grid,
 * and implements the load-more callback with an empty body.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.GuessGoodsGuesslAdapter;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

/**
 * 猜你喜欢
 */

public class GuessYouLikeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_you_like)
    RecyclerView mRvYouLike;
    GuessGoodsGuesslAdapter mAdapter;
    int limit = 0;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_guess_you_like);
        mTvTitle.setText("活动");
        // Two spans, each column growing by its own items' heights, so rows need not line up.
        mRvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvYouLike.setAdapter(mAdapter);

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
