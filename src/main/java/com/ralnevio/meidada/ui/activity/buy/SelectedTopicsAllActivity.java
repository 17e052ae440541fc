/*
 * Shows a two-column staggered grid of featured topic goods, with a nested two-column grid of
 * topic subclassifications as its header. creatView inflates the layout, binds the views and calls
 * initView. initView builds the header through addHead before it creates the main adapter, so the
 * header view exists when it is attached. geSlectedTopics posts to the subject list endpoint and,
 * on a 200 code, hands both new lists to their adapters; pull-to-refresh repeats that request. A
 * tap on a goods cell opens the goods detail screen and a tap on a header cell opens the
 * single-topic screen, and both share one Bundle.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.SeclectedTopicsHeadAdapter;
import com.ralnevio.meidada.adapter.buy.SelectedTopicAllAdapter;
import com.ralnevio.meidada.bean.buy.SelectedTopicsAllBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.NewActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 精选专题
 */
public class SelectedTopicsAllActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_select)
    RecyclerView rvSelect;
    /**
     * Shared by both tap handlers, which each overwrite only their own key, so a good_id put
     * earlier is still present when a subjectid is sent.
     */
    private Bundle mBundle;
    SelectedTopicAllAdapter selectedTopicAllAdapter;
    SeclectedTopicsHeadAdapter seclectedTopicsHeadAdapter;
    /**
     * Replaced by the response list rather than appended to, and read by the goods tap handler to
     * pick the tapped item.
     */
    List<SelectedTopicsAllBean.DataBean.ListBean> selectedTopicAllList = new ArrayList<>();
    List<SelectedTopicsAllBean.DataBean.ShopSubclassifyBean> headList = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    View headView;
    int limit = 0;
    RecyclerView rvHead;
    Unbinder unbinder;
    String subjectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_selected_topics_all);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        mBundle = new Bundle();
        initView();
    }

    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeRefreshLayout);
        addHead();

        mBundle = new Bundle();
        rvSelect.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvSelect.setHasFixedSize(true);
        selectedTopicAllAdapter = new SelectedTopicAllAdapter(this, selectedTopicAllList);
        rvSelect.setAdapter(selectedTopicAllAdapter);
        // The header must exist before this call, which is why addHead runs at the top of
        // initView.
        selectedTopicAllAdapter.addHeaderView(headView);
        rvSelect.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is turned into a string by concatenation with an empty string before it
                // is put under good_id.
                mBundle.putString("good_id", "" + selectedTopicAllList.get(position).getGoods_id());
                startActivity(ShopDetailTwoActivity.class, false, mBundle);

            }
        });
        geSlectedTopics();
    }

    void addHead() {
        // Passing the RecyclerView's parent with attachToRoot false lets the header take its
        // layout params from that parent without being added to it; the adapter adds it
        // afterwards.
        headView = getLayoutInflater().inflate(R.layout.item_selected_topics_all_head, (ViewGroup) rvSelect.getParent(), false);
        rvHead = headView.findViewById(R.id.rv_head);
        rvHead.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvHead.setHasFixedSize(true);
        seclectedTopicsHeadAdapter = new SeclectedTopicsHeadAdapter(this, headList);
        rvHead.setAdapter(seclectedTopicsHeadAdapter);
        seclectedTopicsHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes headList with the position reported by the header adapter, which shows
                // that same list after each successful load.
                mBundle.putString("subjectid", "" + headList.get(position).getSubject_id());
                startActivity(SelectedTopicsActivity.class, false, mBundle);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings held in unbinder, which comes from the second ButterKnife.bind
        // call in creatView.
        unbinder.unbind();
    }

    private void geSlectedTopics() {
        OkGo.post("http://api.shop.example:89/Home/buy/subjectList")
                .execute(new JsonCallback<SelectedTopicsAllBean>() {
                    @Override
                    public void onSuccess(SelectedTopicsAllBean body, Call call, Response response) {
                        // A null body or any code other than 200 leaves both grids showing their
                        // previous contents.
                        if (body != null) {
                            if (body.getCode() == 200) {
                                // The fields are reassigned to the response lists, so later taps
                                // index the same data the adapters display.
                                headList = body.getData().getShopSubclassify();
                                selectedTopicAllList = body.getData().getList();
                                selectedTopicAllAdapter.setNewData(selectedTopicAllList);
                                seclectedTopicsHeadAdapter.setNewData(headList);
                            }
                        }
                    }


                });
    }

    @Override
    public void onRefresh() {
        // After 1000 ms this reloads the topics and clears the spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                geSlectedTopics();

                // The delayed runnable can fire after onDestroy has unbound the views and nulled
                // this field, hence the check; the spinner is cleared as soon as the request is
                // sent, not when its reply arrives.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        }, 1000);
    }

    @OnClick(R.id.iv_message)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                // 跳转消息页面
                startActivity(NewActivity.class, false);
                break;

        }
    }

}
