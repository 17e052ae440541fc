/*
 * Shows a topic page: a header with the topic's name, description, mark and background image,
 * above a two-column staggered grid of its goods with paged loading. creatView binds views, styles
 * the status bar on Android M and later, and calls initView. initView reads subjectid from the
 * intent and makes the first request only if it is non-empty. geSlectedTopics is the single
 * loader; its page index limit is raised by onLoadMoreRequested and rolled back on error. The
 * first page's size becomes PAGE_SIZE, the count the load-more check divides by.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.SelecteTopicsDetailAdapter;
import com.ralnevio.meidada.bean.buy.SelectedTopicsDetailBean;
import com.ralnevio.meidada.common.CommNames;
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

public class SelectedTopicsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_detail_status)
    TextView tvDetailStatus;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_how_dress)
    TextView tvHowDress;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.rv_experience_division)
    RecyclerView rvExperienceDivision;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    private SelecteTopicsDetailAdapter adapter;
    /**
     * Items shown in the grid; item clicks read goods IDs from it by position.
     */
    private List<SelectedTopicsDetailBean.DataBean.ResBean> mListData = new ArrayList<>();
    /**
     * Page index sent to the server, starting at 0.
     */
    private int limit = 0;
    //接收的专题ID
    String subjectid = "";
    /**
     * Bundle for detail launches. It is replaced by the intent's bundle when one was passed.
     */
    private Bundle mBundle;
    View notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_selected_topics);
        ButterKnife.bind(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //此方法作用是改变顶部文字颜色，黑色或者白色
            this.setStatusBar(Color.WHITE);
            this.hindStatusBarBack();
        }
        mBundle = new Bundle();
        initView();
    }

    private void initView() {
        notDataView = getLayoutInflater()
                .inflate(R.layout.layout_empty_view, (ViewGroup) rvExperienceDivision.getParent(), false);
        rvExperienceDivision.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The RecyclerView's own size does not change when its items change.
        rvExperienceDivision.setHasFixedSize(true);
        adapter = new SelecteTopicsDetailAdapter(R.layout.item_function, mListData, this);
        adapter.setOnLoadMoreListener(this, rvExperienceDivision);
        adapter.disableLoadMoreIfNotFullPage();
        rvExperienceDivision.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBundle.putString("good_id", "" + mListData.get(position).getGoods_id());
                startActivity(ShopDetailTwoActivity.class, false, mBundle);
            }
        });
        //获取传递的数据
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            // From here on, mBundle is the incoming bundle, so item clicks add good_id to it next
            // to subjectid.
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            subjectid = mBundle.getString("subjectid");
        }
        // With no subject ID no request is made, and the grid stays empty.
        if (!TextUtils.isEmpty(subjectid)) {
            geSlectedTopics();
        }
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A total that is not a multiple of PAGE_SIZE means the last page came back short,
                // so paging ends. Otherwise the next page is requested.
                if (adapter.getData().size() % PAGE_SIZE != 0) {
                    adapter.loadMoreEnd();
                } else {
                    limit++;//每次自加，求跳过前limit条数据查询
                    geSlectedTopics();
                }
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //请求精选专题
    private void geSlectedTopics() {
        OkGo.post("http://app.shop.example:89/Home/buy/subjectDetail")
                .params("subjectid", subjectid)
                .params("limit", limit)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<SelectedTopicsDetailBean>() {
                    @Override
                    public void onSuccess(SelectedTopicsDetailBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            if (body.getData().getRes() != null && body.getData().getRes().size() > 0) {
                                // The first page's size becomes PAGE_SIZE. For example, page 0
                                // brings 8 items, so PAGE_SIZE is 8. If page 1 brings 8 more, 16 %
                                // 8 is 0 and page 2 is requested; if page 1 brought 5, 13 % 8 is 5
                                // and paging ends.
                                if (limit == 0) {   //设置数据长度，判断是否加载更多
                                    PAGE_SIZE = body.getData().getRes().size();
                                }
                                // Appends when items are already shown. Otherwise mListData is
                                // pointed at the response list, which the adapter then shows.
                                if (mListData.size() > 0) {
                                    adapter.addData(body.getData().getRes());
                                    adapter.loadMoreComplete();
                                } else {
                                    mListData = body.getData().getRes();
                                    adapter.setNewData(mListData);
                                }
                            } else {
                                // An empty later page ends paging; an empty first page leaves the
                                // grid as it is.
                                if (limit != 0) {
                                    adapter.loadMoreEnd();
                                }
                            }
                            // The header is filled from subject on every successful response,
                            // whether or not res had items.
                            if (body.getData().getSubject() != null) {
                                tvTitle1.setText("" + body.getData().getSubject().getSubject_name());
                                // The description is replaced only when non-empty; otherwise the
                                // layout's own text stays.
                                if (!TextUtils.isEmpty(body.getData().getSubject().getSubject_desc())) {
                                    tvHowDress.setText("" + body.getData().getSubject().getSubject_desc());
                                }
                                tvDescribe.setText("" + body.getData().getSubject().getSubject_mark());
                                Utils.GlideLoad("http://app.shop.example:89/" + body.getData().getSubject().getSubject_imgurl(), ivBackground);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed later page undoes the increment and marks the load as failed. A
                        // failed first page just ends load-more.
                        if (limit > 0) {
                            limit--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_message)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                // The message icon opens NewActivity without a bundle.
                startActivity(NewActivity.class, false);
                break;
        }
    }
}
