/*
 * Shows the user's rebate total and a list of rebate entries below a header view, loaded once at
 * the end of `initView`. The total falls back to "0元" when the count is empty. An empty list or a
 * failed reply clears the rows and shows an empty view with a custom message.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.RebateAdapter;
import com.ralnevio.meidada.bean.mine.RebateBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的返利
 */
public class MyRebateActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_rebate)
    RecyclerView rvRebate;

    RebateAdapter mAdapter;

    private List<RebateBean.Rebate> listData = new ArrayList<>();

    /**
     * Empty view whose text is replaced with this screen's own message right after inflation.
     */
    View notDataView;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_my_rebate);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvRebate.getParent(), false);
        ((TextView) notDataView.findViewById(R.id.tv_empty)).setText("亲！你还没有推荐会员哦！");

        rvRebate.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new RebateAdapter(listData);
        rvRebate.setAdapter(mAdapter);

        // The header is inflated without attaching it to the parent and added above the rebate
        // rows.
        View headView = getLayoutInflater().inflate(R.layout.layout_rebate_header, (ViewGroup) rvRebate.getParent(), false);
        mAdapter.addHeaderView(headView);

        // Called last because the callback uses `mAdapter` and `notDataView`, which are both
        // created above.
        getRebate();
    }

    /**
     * 我的返利
     */
    private void getRebate() {
        String url = "http://api.shop.example:89/Home/Wallet/rebate";

        PostRequest request = OkGo.post(url).tag(this)
                .params("user_id", MeiDaDaApp.sUser_id);

        request.execute(new JsonCallback<RebateBean>() {

            @Override
            public void onSuccess(RebateBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200 && body.getData() != null) {

                    // For example, a count of "12.5" shows "12.5元", and an empty count shows "0元".
                    if (TextUtils.isEmpty(body.getData().getCount())){
                        tvMoney.setText("0元");
                    }else {
                        tvMoney.setText(body.getData().getCount() +"元");
                    }
                    if (body.getData().getRebate() != null && body.getData().getRebate().size() > 0) {
                        listData = body.getData().getRebate();
                        mAdapter.setNewData(listData);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }

                } else {
                    // On a non-200 reply or missing data the rows are cleared, but `tvMoney` keeps
                    // its previous text.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }

            }
        });
    }

}
