/*
 * Sends a keyword search for the current user to the server and lists the matching users, each of
 * whom can be opened or unfollowed. The IME search action posts the typed word. Results replace
 * the adapter data, and an empty or failed reply shows the shared empty view. Tapping a row's
 * follow icon asks for confirmation through DynamicDialog. On confirm, cancelFollow posts the
 * unfollow, removes that row and broadcasts "follow_follow" on EventBus.
 */
package com.ralnevio.meidada.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.FollowUserAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.FansBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.DynamicDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SearchFriendActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_search_delete)
    ImageView iv_search_delete;
    FollowUserAdapter mAdapter;
    /**
     * Backing list for the adapter; searchFriend swaps in the server's list and hands it to
     * setNewData.
     */
    private List<FansBean.Fans> mListData = new ArrayList<>();
    /**
     * Inflated once and reused as the empty view whenever a search fails or returns nothing, or
     * the last row is unfollowed.
     */
    View notDataView;
    DynamicDialog mDynamicDialog;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_search_friend);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Inflated against the recycler's parent with attachToRoot false, so its layout params
        // resolve without adding it to the hierarchy yet.
        notDataView = getLayoutInflater().inflate(
                R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new FollowUserAdapter(mListData, 1);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the profile of the tapped row, passing its user_id under the key "id".
                bundle.putString("id", mAdapter.getItem(position).getUser_id());
                startActivity(HerHomeActivity.class, false, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_follow_fans:
                        cancelFollowDialog(position, mAdapter.getItem(position).getUser_id());
                        break;
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The handler returns false for non-search actions and for empty input, leaving
                // those to default handling; an empty search also shows a prompt toast.
                boolean haveAction = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String mWord = mEtSearch.getText().toString();
                    if (TextUtils.isEmpty(mWord)) {
                        ToastUtil.showToasts("请输入搜索内容");
                    } else {
                        haveAction = true;
                        searchFriend(mWord);
                    }
                }

                return haveAction;
            }
        });

        //清空搜索信息
        iv_search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; the current results stay listed until the next search.
                mEtSearch.setText("");
            }
        });

    }

    /**
     * A new dialog is built per tap. position and userId are captured, so confirming unfollows
     * exactly the row that was tapped.
     */
    private void cancelFollowDialog(final int position, final String userId) {
        mDynamicDialog = new DynamicDialog(SearchFriendActivity.this);
        mDynamicDialog.setStirDialogListener(new DynamicDialog.StirDialogListener() {
            @Override
            public void cancelAttention() {
                mDynamicDialog.dismiss();
                cancelFollow(position, userId);
            }

            @Override
            public void cancel() {
                mDynamicDialog.dismiss();
            }
        });
        mDynamicDialog.show();
    }

    //取关
    private void cancelFollow(final int position, String duId) {
        // The request posts the current user id, type 1 and the id of the user to unfollow.
        // tag(this) groups the request under this activity.
        PostRequest postRequest = (PostRequest) OkGo.post("http://app.shop.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 1)
                .params("id", duId);
        postRequest.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    // The row is removed only on code 200; any other reply leaves the list
                    // unchanged and shows no message.
                    mAdapter.remove(position);
                    // Removing the last row resets the data and shows the empty view, the same
                    // state a fruitless search ends in.
                    if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }

                    // A plain string event lets subscribers elsewhere refresh their follow lists.
                    EventBus.getDefault().post("follow_follow");
                }
            }
        });
    }

    private void searchFriend(String word) {
        PostRequest postRequest = (PostRequest) OkGo.post("http://app.shop.example:89/Home/Search/followlook")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("word", word);
        postRequest.execute(new JsonCallback<FansBean>() {
            @Override
            public void onSuccess(FansBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    // Only a non-empty list replaces the data, and the return skips the empty-view
                    // fallback below.
                    if (body.getData() != null && body.getData().size() > 0) {
                        mListData = body.getData();
                        mAdapter.setNewData(mListData);
                        return;
                    }
                }

                // This point is reached for a null body, a non-200 code or empty data; each of
                // these clears the list and shows the empty view.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
            }
        });
    }
}
