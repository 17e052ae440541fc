/*
 * Lists orders still awaiting evaluation after a review is submitted, so the user can go on to
 * evaluate the next one. initView first fires an asynchronous request for the user's pending
 * items. It then builds the RecyclerView, adapter, child-click handler and a hidden header, so
 * they are in place when onSuccess fills stirList. Tapping an item's evaluate button passes that
 * item's order id to EvaluateIssueActivity. onDestroy posts an "evaluate" event on EventBus.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.ContinueEvaluateAdapter;
import com.ralnevio.meidada.bean.mine.NoEvaluationBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class EvaluateCompleteActivity extends BaseActivity {

    @BindView(R.id.rv_continue_evaluate)
    RecyclerView rvContinueEvaluate;

    /**
     * Header row that becomes visible only once at least one pending item arrives; it stays hidden
     * for an empty or failed result.
     */
    private RelativeLayout mRl_layout;

    /**
     * The adapter is built on this same list instance. Updates are therefore made in place with
     * clear and addAll, followed by notifyDataSetChanged, rather than replacing the reference.
     */
    private List<NoEvaluationBean.NoEvaluationData> stirList = new ArrayList<>();
    ContinueEvaluateAdapter adapter;
    private Bundle mBundle;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_evaluate_complete);
        ButterKnife.bind(this);
        mBundle = new Bundle();
        initView();
    }


    @OnClick(R.id.img_backup)
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        OkGo.post("http://app.mall.example:89/Home/Order/noEvaluation")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<NoEvaluationBean>() {
                    @Override
                    public void onSuccess(NoEvaluationBean body, Call call, Response response) {
                        // A null body, a code other than 200, null data or an empty list leaves
                        // the list and header unchanged.
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            if (body.getData().size() > 0) {
                                mRl_layout.setVisibility(View.VISIBLE);
                                stirList.clear();
                                stirList.addAll(body.getData());
                                // Example: a response with three pending items replaces any
                                // earlier entries, shows the header and redraws three rows.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        rvContinueEvaluate.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ContinueEvaluateAdapter(stirList);
        rvContinueEvaluate.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_evaluate:
                        mBundle.putString("order_id", stirList.get(position).getBuygoods_oid());
                        startActivity(EvaluateIssueActivity.class, true, mBundle);
                        break;
                }
            }
        });

        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached (false) because the adapter adds it as a header.
        View headView = getLayoutInflater().inflate(R.layout.layout_complete_evaluate_header, (ViewGroup) rvContinueEvaluate.getParent(), false);
        mRl_layout = headView.findViewById(R.id.rl_layout);
        mRl_layout.setVisibility(View.GONE);
        adapter.addHeaderView(headView);
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy each time this screen is destroyed, including when the
        // back button finishes it. Subscribers receive the plain string "evaluate".
        EventBus.getDefault().post("evaluate");
        super.onDestroy();
    }
}
