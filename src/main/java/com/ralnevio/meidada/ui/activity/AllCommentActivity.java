/*
 * Shows and extends the comment thread of either an exchange item or a post, chosen by the
 * fromActivity bundle value ("change" or "dynamic"); any other value sends no request. creatView
 * reads the intent ids before the first fetch. getCommentList and the send, reply and like
 * handlers post to the server with OkGo, then patch the adapter's items in place instead of
 * reloading. Paging uses the shared limit field as a page index, with PAGE_SIZE taken from the
 * first page and mAddedCount keeping locally inserted comments out of the end-of-list test.
 * Successful edits on the exchange side raise DetailActivity.isChange.
 */
package com.ralnevio.meidada.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.AllCommentAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.change.AddCommentBean;
import com.ralnevio.meidada.bean.change.LookAllComentBean;
import com.ralnevio.meidada.bean.change.ReplyBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.DynamicCommentDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部评论
 */
public class AllCommentActivity extends BaseActivity implements BaseQuickAdapter
        .RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_all_comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Selects the endpoints: "change" uses the exchange API with mExchange_id, "dynamic" uses the
     * post API with dynamicId. It stays empty when no bundle is passed.
     */
    String fromActivity = "";
    private AllCommentAdapter mAdapter;
    /**
     * Backing list handed to the adapter; commentScuess replaces it with the server's first page.
     */
    private List<LookAllComentBean.LookAllComentData> mListData = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_comment)
    EditText etComment;
    private DynamicCommentDialog mCommentDialog;
    private String mExchange_id;
    /**
     * Zero-based page index sent as the limit parameter; it is incremented before a load-more
     * request and rolled back when that request fails.
     */
    int limit = 0;
    String dynamicId = "";

    String exChangeId = "";
    /**
     * Empty-state view shown when the first page comes back empty.
     */
    View notDataView;
    /**
     * Number of comments this screen inserted at the top since the last first-page load, so they
     * are not counted as part of the server's pages.
     */
    private int mAddedCount = 0;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_all_comment);
        // Views must be bound before the title is set, and the intent extras must be read before
        // getCommentList, because the requests use those ids.
        ButterKnife.bind(this);
        tvTitle.setText("评论");
        getIntentExtra();
        initView();
        getCommentList();
    }

    private void getIntentExtra() {
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        // Without the bundle all ids stay empty and fromActivity matches neither branch, so
        // nothing is loaded or sent.
        if (bundle != null) {
            fromActivity = bundle.getString("fromActivity");
            exChangeId = bundle.getString("exChangeId");
            dynamicId = bundle.getString("dynamicId");
            mExchange_id = bundle.getString("exchange_id");
        }
    }

    private void initView() {

        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter attaches it through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        mCommentDialog = new DynamicCommentDialog(this);

        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);

        mAdapter = new AllCommentAdapter(mListData, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is wired to the RecyclerView and suppressed while the first page does not fill
        // the screen.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks: the praise area toggles a like, the comment text opens a reply
                // dialog, and the avatar opens that user's home screen with their id.
                if (view.getId() == R.id.ll_look_all_praise) {
                    likeComment(position);
                } else if (view.getId() == R.id.tv_look_all_desc) {
                    commentDialog(position);
                } else if (view.getId() == R.id.riv_look_all_avatar) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mAdapter.getItem(position).getUser_id());
                    startActivity(HerHomeActivity.class, false, bundle);

                }
            }
        });

        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME Done action sends; other actions return false so the system handles
                // them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendComment();
                    handled = true;
                }
                return handled;
            }
        });

    }

    @OnClick({R.id.tv_send})
    public void onViewClicked() {
        sendComment();
    }

    protected void sendComment() {
        // Empty text gets a toast and no request; non-empty text goes to the endpoint matching
        // fromActivity, and only a code 200 response inserts it into the list.
        String comment = etComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showToasts("还是说点啥吧！");
        } else if ("change".equals(fromActivity)) {
            OkGo.<AddCommentBean>post("http://api.shop.example:89/Home/Exchange/exchangecomment")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("exchange_id", mExchange_id)
                    .params("comment_desc", comment)

                    .execute(new JsonCallback<AddCommentBean>() {
                        @Override
                        public void onSuccess(AddCommentBean body, Call call, Response
                                response) {
                            if (body != null && body.getCode() == 200) {
                                sendSucess(body);
                                DetailActivity.isChange = true;
                            }
                        }
                    });
        } else if ("dynamic".equals(fromActivity)) {
            OkGo.<AddCommentBean>post("http://api.shop.example:89/Home/Post/postcomment")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("post_id", dynamicId)
                    .params("comment_desc", comment)
                    .execute(new JsonCallback<AddCommentBean>() {
                        @Override
                        public void onSuccess(AddCommentBean body, Call call, Response
                                response) {
                            if (body != null && body.getCode() == 200) {
                                sendSucess(body);
                            }
                        }
                    });

        }

    }

    /**
     * Turns the server's echo of the new comment into a list item with zero likes, not liked and
     * no replies, and puts it at position 0. It counts the item in mAddedCount so paging ignores
     * it, then clears the input and hides the keyboard.
     */
    private void sendSucess(AddCommentBean body) {
        AddCommentBean.AddCommentData data = body.getData();
        LookAllComentBean.LookAllComentData comentData = new LookAllComentBean.LookAllComentData();
        comentData.setUser_id(data.getUser_id());
        comentData.setUser_name(data.getUser_name());
        comentData.setUser_head(data.getUser_head());
        comentData.setComment_id(data.getComment_id());
        comentData.setComment_desc(data.getComment_desc());
        comentData.setComment_time(data.getComment_time());
        comentData.setComment_like("0");
        comentData.setReply(new ArrayList<LookAllComentBean.LookAllComentData.ReplyBean>());
        comentData.setLike(0);
        mAdapter.addData(0, comentData);
        mAddedCount++;
        mAdapter.notifyDataSetChanged();
        etComment.setText("");
        hideInputMethod(AllCommentActivity.this);
    }

    /**
     * The hint names the author of the comment at position; each call installs a new listener
     * bound to that position.
     */
    private void commentDialog(final int position) {
        mCommentDialog.setHint("回复：" + mAdapter.getItem(position).getUser_name());
        mCommentDialog.setStirDialogListener(new DynamicCommentDialog.StirDialogListener() {
            @Override
            public void put(String comment) {

                // The item is read when the reply is sent, and the server gets both the comment id
                // and the comment author's id. Replies use the exchange reply endpoint for both
                // sources.
                final LookAllComentBean.LookAllComentData data = mAdapter.getItem(position);
                OkGo.<ReplyBean>post("http://api.shop.example:89/Home/Exchange/addreply")
                        .tag(this)
                        .params("user_id", MeiDaDaApp.sUser_id)
                        .params("reply_cid", data.getComment_id())
                        .params("reply_desc", comment)
                        .params("reply_muid", data.getUser_id())
                        .execute(new JsonCallback<ReplyBean>() {
                            @Override
                            public void onSuccess(ReplyBean body, Call call, Response
                                    response) {
                                if (body != null && body.getCode() == 200) {
                                    // A 200 response without data changes nothing and keeps the
                                    // dialog text.
                                    if (body.getData() == null) {
                                        return;
                                    }
                                    if ("change".equals(fromActivity)) {
                                        DetailActivity.isChange = true;
                                    }
                                    ReplyBean.ReplyData rData = body.getData();
                                    LookAllComentBean.LookAllComentData.ReplyBean reply = new LookAllComentBean
                                            .LookAllComentData.ReplyBean(rData.getUser_id(),
                                            rData.getUser_name(), "", rData.getReply_desc(),
                                            rData.getReply_time(), 0);
                                    // The reply is appended to the end of this comment's reply
                                    // list, and the list is created if the comment had none. Then
                                    // the whole adapter redraws and the dialog input is cleared.
                                    List<LookAllComentBean.LookAllComentData.ReplyBean> listR
                                            = data.getReply();
                                    if (listR == null) {
                                        listR = new ArrayList<>();
                                    }
                                    listR.add(reply);
                                    data.setReply(listR);

                                    mAdapter.notifyDataSetChanged();
                                    mCommentDialog.clear();
                                }
                            }
                        });

            }
        });
        mCommentDialog.show();
    }

    /**
     * Requests page number limit for the current source; both branches route the results through
     * commentScuess.
     */
    private void getCommentList() {

        if ("change".equals(fromActivity)) {
            OkGo.<LookAllComentBean>post("http://api.shop.example:89/Home/exchange/commentdetails")
                    .tag(this)
                    .params("exchange_id", mExchange_id)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("limit", limit)
                    .execute(new JsonCallback<LookAllComentBean>() {
                        @Override
                        public void onSuccess(LookAllComentBean body, Call call, Response
                                response) {
                            commentScuess(body);

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A failed load-more (limit > 0) undoes the page increment, so the
                            // next attempt asks for the same page, and the adapter offers a retry.
                            // A failed first page just ends load-more.
                            if (limit > 0) {
                                limit--;
                                mAdapter.loadMoreFail();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
        } else if ("dynamic".equals(fromActivity)) {
            OkGo.<LookAllComentBean>post("http://api.shop.example:89/Home/Post/allcomment")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("post_id", dynamicId)
                    .params("limit", limit)
                    .execute(new JsonCallback<LookAllComentBean>() {
                        @Override
                        public void onSuccess(LookAllComentBean body, Call call, Response
                                response) {
                            commentScuess(body);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (limit > 0) {
                                limit--;
                                mAdapter.loadMoreFail();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });


        }
    }

    /**
     * The first page (limit 0) replaces the data, resets mAddedCount and records its size as
     * PAGE_SIZE; later pages are appended. An empty or failed body shows the empty view on the
     * first page and ends load-more otherwise.
     */
    private void commentScuess(LookAllComentBean body) {
        if (body != null && body.getCode() == 200 && body.getData() != null &&
                body.getData().size() > 0) {
            if (limit == 0) {
                mListData = body.getData();
                mAdapter.setNewData(mListData);
                mAddedCount = 0;
                // Example: a first page of 10 sets PAGE_SIZE to 10, which onLoadMoreRequested then
                // uses as the full-page size.
                PAGE_SIZE = body.getData().size();
            } else {
                mAdapter.addData(body.getData());
                mAdapter.loadMoreComplete();
            }
        } else {
            if (limit == 0) {
                mAdapter.setNewData(null);
                mAddedCount = 0;
                mAdapter.setEmptyView(notDataView);
            } else {
                mAdapter.loadMoreEnd();
            }

        }

    }

    /**
     * Uses the exchange like endpoint for both sources. On code 200 the local item flips its like
     * flag (1 liked, 0 not) and adjusts the count string. For example, liked with "3" becomes
     * unliked with "2", and not liked with "3" becomes liked with "4".
     */
    private void likeComment(int position) {

        final LookAllComentBean.LookAllComentData data = mAdapter.getItem(position);
        OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Exchange/commentlike")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("comment_id", data.getComment_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response
                            response) {
                        if (body != null && body.getCode() == 200) {
                            if ("change".equals(fromActivity)) {
                                DetailActivity.isChange = true;
                            }
                            Integer comment_like = Integer.valueOf(data.getComment_like());
                            if (data.getLike() == 1) {
                                data.setLike(0);
                                // Unliking never takes the count below zero.
                                if (comment_like > 0) {
                                    data.setComment_like("" + (comment_like - 1));
                                } else {
                                    data.setComment_like("0");
                                }
                            } else {
                                data.setLike(1);
                                data.setComment_like("" + (comment_like + 1));
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so it cannot fire while the refresh is pending.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a one-second delay the page index is reset to 0 so the response replaces
                // the whole list. The spinner is stopped right after the request is sent, not when
                // the reply arrives.
                limit = 0;
                getCommentList();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A whole number of full pages means more may exist. With PAGE_SIZE 10, 2 local
                // comments and 12 items, (12 - 2) % 10 is 0, so page 1 is requested. If that page
                // returns 7, (19 - 2) % 10 is 7 and load-more ends. An empty next page ends it
                // through commentScuess.
                if ((mAdapter.getData().size() - mAddedCount) % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getCommentList();
                }
            }
        }, 1500);
    }
}
