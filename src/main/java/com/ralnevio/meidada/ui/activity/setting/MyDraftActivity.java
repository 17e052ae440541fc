/*
 * Lists the current user's drafts and lets them open or delete one. creatView binds views,
 * registers with EventBus, builds the list and starts the first load. getDrafts replaces the
 * adapter data from the server, or shows the shared empty view when the reply is empty or not code
 * 200. Tapping a row opens RePutDraftActivity with the draft's post id, and when that screen posts
 * the string "rePutDraft" on EventBus, reput reloads the list. Deleting goes through a confirm
 * dialog whose single listener reads the deletePosition field, so that field must be set before
 * the dialog shows.
 */
package com.ralnevio.meidada.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralnevio.meidada.adapter.mine.MyDraftAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.DraftBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDraftActivity extends BaseActivity {
    @BindView(R.id.rv_draft)
    RecyclerView rvDraft;
    /**
     * Built over mList at first; later loads swap in the server's list through setNewData.
     */
    MyDraftAdapter mAdapter;
    List<DraftBean.DraftData> mList = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private MultiDialog mDialog;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_my_draft);
        ButterKnife.bind(this);
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated creatView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTvTitle.setText("我的草稿");
        initView();
        getDrafts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reput(String reput) {
        if (reput.equals("rePutDraft")) {
            getDrafts();
        }
    }

    View notDataView;

    private void initView() {
        // Inflated against the list's parent only for layout params and not attached; the adapter
        // shows it only after its data is cleared.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvDraft.getParent(), false);
        ImageView iv = notDataView.findViewById(R.id.iv_empty);
        iv.setImageResource(R.mipmap.icon_empty_draft);
        TextView tvEmpty = notDataView.findViewById(R.id.tv_empty);
        tvEmpty.setText("你的草稿还没有笔记哦");

        mDialog = new MultiDialog(this).setTitle("确定删除草稿吗？");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDraft.setLayoutManager(linearLayoutManager);
        mAdapter = new MyDraftAdapter(this, mList);
        rvDraft.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.rl_draft:
                        Bundle bundle = new Bundle();
                        // Concatenating with "" turns the id into the string that is passed under
                        // "dynamicId".
                        bundle.putString("dynamicId", "" + mAdapter.getItem(position).getPost_id());
                        startActivity(RePutDraftActivity.class, false, bundle);
                        break;
                    case R.id.tv_delete:
                        // Stored in the field rather than captured, because the confirm listener
                        // is created once and must delete whichever row was tapped last. For
                        // example, tapping delete on row 2, cancelling, then tapping it on row 5
                        // and confirming deletes row 5.
                        deletePosition = position;
                        mDialog.show();
                        // The flag makes the listener attach on the first delete tap only.
                        if (!dialogListener) {
                            mDialog.setConfirmListener(new MultiDialog.ConfirmListener() {
                                @Override
                                public void confirm() {
                                    deleteDraft(deletePosition);
                                }
                            });
                            dialogListener = true;
                        }
                        break;
                }
            }
        });

    }

    /**
     * True once the dialog's confirm listener has been attached.
     */
    private boolean dialogListener;

    // position of the draft the delete dialog was last opened for
    private int deletePosition;

    private void deleteDraft(final int position) {
        OkGo.post("http://api.notes.example:89/Home/Personal/deldraft")
                .tag(this)
                .params("post_id", mAdapter.getItem(position).getPost_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        // A null body is treated as a network failure; a non-200 body shows the
                        // server's message and leaves the row in place.
                        if (baseResponseBody != null) {
                            if (baseResponseBody.getCode() == 200) {
                                // The position is the one read at confirm time, so it indexes the
                                // adapter's list as it was when the dialog opened.
                                mAdapter.remove(position);
                                mAdapter.notifyDataSetChanged();
                                // When the last draft is removed, the data is cleared so the
                                // adapter shows the empty view instead of a blank list.
                                if (mAdapter.getData() == null||mAdapter.getData().size()<=0){
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                }
                            } else {
                                ToastUtil.showToasts(baseResponseBody.getMsg());
                            }
                        } else {
                            ToastUtil.showToasts("网络异常，请检查网络");
                        }
                    }
                });
    }

    private void getDrafts() {
        OkGo.post("http://api.notes.example:89/Home/Personal/postdraft")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<DraftBean>() {
                    @Override
                    public void onSuccess(DraftBean body, Call call, Response response) {
                        // A missing body, a code other than 200 and an empty list all end in the
                        // same empty-view state.
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                mList = body.getData();
                                mAdapter.setNewData(mList);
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering refresh events to a finished screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
