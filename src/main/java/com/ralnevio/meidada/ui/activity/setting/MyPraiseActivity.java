/*
 * Shows, in a three-column grid, the users the current user has liked, loaded from the server when
 * the screen is created. initView sets up the grid, adapter and empty view and must run before
 * getPraises. The callback of getPraises replaces the adapter data, or on an empty or non-200
 * reply clears it and shows the empty view. Tapping a cell opens HerHomeActivity for that entry's
 * uid.
 */
package com.ralnevio.meidada.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.MyPraiseAdapter;
import com.ralnevio.meidada.bean.mine.MyPraiseBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyPraiseActivity extends BaseActivity {

    @BindView(R.id.rv_praise)
    RecyclerView rvPraise;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    MyPraiseAdapter mAdapter;
    /**
     * Initial backing list handed to the adapter; a successful load swaps in the server's list
     * through setNewData.
     */
    List<MyPraiseBean.MyPraiseData> mListData = new ArrayList<>();


    @Override
    protected void creatView() {
        setContentView(R.layout.activity_my_praise);
        ButterKnife.bind(this);
        mTvTitle.setText("我赞过的");
        initView();
        getPraises();

    }

    View notDataView;

    private void initView() {
        // Inflated against the grid's parent only for layout params and left unattached; the
        // adapter displays it once its data is set to null.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvPraise.getParent(), false);
        ImageView iv = notDataView.findViewById(R.id.iv_empty);
        iv.setImageResource(R.mipmap.icon_empty_praise);
        TextView tvEmpty = notDataView.findViewById(R.id.tv_empty);
        tvEmpty.setText("你还没有赞过别人~");

        rvPraise.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new MyPraiseAdapter(this, mListData);
        rvPraise.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cell's uid travels in the bundle under the key "id".
                MyPraiseBean.MyPraiseData data = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getUid());
                startActivity(HerHomeActivity.class, false, bundle);
            }
        });
    }

    /**
     * Each call sends the current MeiDaDaApp.sUser_id and replaces whatever the grid showed, so
     * calling it again reloads the grid.
     */
    public void getPraises() {
        OkGo.post("http://api.notes.example:89/Home/Personal/alllike")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id).
                execute(new JsonCallback<MyPraiseBean>() {
                    @Override
                    public void onSuccess(MyPraiseBean body, Call call, Response response) {
                        // A missing body, a code other than 200 and an empty list all end in the
                        // same empty-view state.
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                mListData = body.getData();
                                mAdapter.setNewData(mListData);
                            } else {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }
}
