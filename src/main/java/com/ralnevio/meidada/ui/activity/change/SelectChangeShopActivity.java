/*
 * Lets the user pick one of their own exchangeable items, shown in a three-column grid, and send
 * it as an exchange offer for the item passed in by exchange_id. The list keeps a null placeholder
 * at index 0 ahead of the server items, and preIndex tracks the single selected position.
 * Submitting posts both ids. On success a dialog appears, and its button sets
 * MySwapFragment.isChange and finishes after 700 ms. The list reloads on creation, on an EventBus
 * "change" string and on onNewIntent.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.ChangeListRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.change.ChangeListBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectIssueActivity;
import com.ralnevio.meidada.ui.fragment.mine.MySwapFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择用来交换的商品
 */
public class SelectChangeShopActivity extends BaseActivity {
    @BindView(R.id.rv_select_change_shop)
    RecyclerView mRvSelectChangeShop;
    private ChangeListRecycleAdapter mAdapter;
    /**
     * Shared with the adapter, so in-place changes followed by notifyDataSetChanged redraw the
     * grid; adapter positions index this list including the index 0 placeholder.
     */
    private List<ChangeListBean.ChangeListData> picList = new ArrayList<>();
    /**
     * Position of the one selected item, or -1 when nothing is selected; submitting is refused
     * while it is -1.
     */
    private int preIndex = -1;
    /**
     * Null when the intent has no bundle; it is sent as ex_goods_eid.
     */
    private String mExchange_id;
    private SingleDialog mIssueDialog;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_select_change_shop);
        ButterKnife.bind(this);
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mExchange_id = getIntent().getBundleExtra(CommNames.BUNDLE).getString("exchange_id");
        }
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        getData();
    }


    /**
     * Delivered on the main thread; only the exact string "change" triggers a reload, and other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        if (change.equals("change")) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from calling back into a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        // The placeholder must be present before the adapter is built so that position 0 is
        // reserved from the start.
        picList.add(0,null);
        mAdapter = new ChangeListRecycleAdapter(picList);
        mRvSelectChangeShop.setLayoutManager(new GridLayoutManager(this, 3));
        mRvSelectChangeShop.setAdapter(mAdapter);
        mIssueDialog = new SingleDialog(this).
                setTitle("已通知对方，等待对方回复")
                .setOnclick(new SingleDialog.SingleDialogListener() {
                    @Override
                    public void onClick() {
                        // TimerTask is only used as a Runnable here: the view runs it on the main
                        // thread after 700 ms, without any Timer.
                        mRvSelectChangeShop.postDelayed(new TimerTask() {
                            @Override
                            public void run() {
                                MySwapFragment.isChange = true;
                                finish();
                            }
                        }, 700);
                    }
                });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_select_change_pic:

                        //判断之前有没有选中
                        if (preIndex != -1 && preIndex != position) {
                            picList.get(preIndex).setSelect(false);
                        }
                        ChangeListBean.ChangeListData data = picList.get(position);
                        data.setSelect(!data.isSelect());
                        // A full refresh redraws both the old and the new selected cell in one
                        // pass.
                        mAdapter.notifyDataSetChanged();
                        if (data.isSelect()) {
                            preIndex = position;
                        } else {
                            preIndex = -1;
                        }
                        break;
                    case R.id.rl_put:
                        //发布
                        startActivity(PerfectIssueActivity.class, false);
                        break;
                }
            }
        });
    }

    private void getData() {
        OkGo.<ChangeListBean>post("http://app.shop.example:89/Home/Exchangebuy/buyexchange").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)//用户id
                .execute(new JsonCallback<ChangeListBean>() {
                    @Override
                    public void onSuccess(ChangeListBean body, Call call, Response response) {
                        // A failed or empty response leaves the current list and selection
                        // untouched.
                        if (body != null
                                && body.getCode() == 200
                                && body.getData() != null
                                && body.getData().size() > 0) {
                            // Positions may change on reload, so the selection is cleared and the
                            // placeholder is put back at index 0 before the new items are added.
                            picList.clear();
                            preIndex = -1;
                            picList.add(0,null);
                            picList.addAll(body.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick({R.id.btn_select_change_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_select_change_shop:
                //验证
                if (preIndex == -1) {
                    ToastUtil.showToasts("你还没有选择要换的宝贝!");
                } else {
                    //提交交换请求，成功后提示已通知对方
                    showTip(TipType.LOADING, "正在提交中...");
                    OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Exchangebuy/exchangebuy").tag(this)
                            .params("user_id", MeiDaDaApp.sUser_id)//用户id
                            .params("ex_goods_eid", mExchange_id)
                            .params("ex_goods_meid", picList.get(preIndex).getExchange_id())//选中商品的id
                            .execute(new JsonCallback<BaseResponseBody>() {
                                @Override
                                public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                    endLoading();
                                    if (body != null && body.getCode() == 200) {
                                        mIssueDialog.show();
                                    } else if (body != null) {
                                        ToastUtil.showToasts(body.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    endLoading();
                                }
                            });
                }
                break;
        }
    }

    /**
     * A relaunch into the existing instance refreshes the items instead of showing stale ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //重新获取数据
        getData();

    }
}
