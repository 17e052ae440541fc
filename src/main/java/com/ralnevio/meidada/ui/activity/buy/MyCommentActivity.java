/*
 * Shows the comment data for one exchange order in a vertical list. initView reads the order ID
 * from the intent's bundle, sets up the RecyclerView with an adapter over myCommentList, then
 * either calls getExOrder or shows the empty view at once. getExOrder posts the ID. On a 200
 * response it appends the single returned data object to the list and hands that list to the
 * adapter; otherwise it clears the adapter and shows the empty view.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.MyCommentAdapter;
import com.ralnevio.meidada.bean.change.ExorderCommentsBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCommentActivity extends BaseActivity {

    @BindView(R.id.rv_commment)
    RecyclerView rvCommment;
    /**
     * Backing list for the adapter. The endpoint returns one DataBean rather than a list, so each
     * successful response adds one entry.
     */
    private List<ExorderCommentsBean.DataBean> myCommentList = new ArrayList<>();
    MyCommentAdapter myCommentAdapter;
    /**
     * Order ID sent as buy_change_id; it stays null when no bundle was passed.
     */
    String chanceId;
    View notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_my_comment);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if(bundle!=null){
            chanceId = bundle.getString("buy_change_id");
        }
        // Empty-state view, inflated against the list's parent only for its layout params (attach
        // is false), so it can be handed to the adapter later.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvCommment.getParent(), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommment.setLayoutManager(linearLayoutManager);
        myCommentAdapter = new MyCommentAdapter(this, myCommentList);
        rvCommment.setAdapter(myCommentAdapter);
        // Without an ID no request is made; the adapter is cleared and the empty view shown.
        if(!TextUtils.isEmpty(chanceId)){
            getExOrder();
        }else{
            myCommentAdapter.setNewData(null);
            myCommentAdapter.setEmptyView(notDataView);
        }

    }

    private void getExOrder() {
        OkGo.post("http://app.shop.example:89/Home/Exorder/comments")
                .tag(this)
                .params("buy_change_id", chanceId)
                .execute(new JsonCallback<ExorderCommentsBean>() {
                    @Override
                    public void onSuccess(ExorderCommentsBean body, Call call, Response response) {
                        // A null body, a non-200 code and missing data are all treated as no
                        // comment, and each shows the empty view.
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            myCommentList.add(body.getData());
                            myCommentAdapter.setNewData(myCommentList);
                        } else {
                            myCommentAdapter.setNewData(null);
                            myCommentAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }


}
