/*
 * Shows the user's points total and points history, fetched once when the screen is created. A
 * successful reply sets the total only when it is non-empty and replaces the list only when it has
 * entries. A failed or empty reply therefore leaves the layout's text and the initially empty list
 * as they were.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.IntegralAdapter;
import com.ralnevio.meidada.bean.mine.IntegralBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseActivity {

    IntegralAdapter adapter;
    /**
     * Starts empty so the adapter can be built before any data arrives; replaced by the response
     * list on success.
     */
    private List<IntegralBean.Integral> listData = new ArrayList<>();

    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rv_integral)
    RecyclerView rvIntegral;


    @Override
    protected void creatView() {
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
        initView();
        getIntegral();
    }

    private void initView() {
        rvIntegral.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new IntegralAdapter(this, listData);
        rvIntegral.setAdapter(adapter);
    }

    /**
     * 获取积分
     */
    private void getIntegral() {
        String url = "http://api.shop.example:89/Home/Wallet/integral";
        PostRequest request = OkGo.post(url)
                .params("user_id", MeiDaDaApp.sUser_id);
        request.execute(new JsonCallback<IntegralBean>() {
            @Override
            public void onSuccess(IntegralBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    IntegralBean.IntegralData data = body.getData();
                    // An empty total leaves whatever text the layout already shows.
                    if (!TextUtils.isEmpty(data.getIntegral())) {
                        tvIntegral.setText(data.getIntegral());
                    }
                    // An empty history does not clear existing rows, and this screen sets no empty
                    // view.
                    if (data.getList_integral() != null && data.getList_integral().size() > 0) {
                        listData = body.getData().getList_integral();
                        adapter.setNewData(listData);
                    }
                }

            }
        });
    }
}
