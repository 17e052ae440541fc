/*
 * Shows the logged-in user's favorited posts. From each row the user can toggle a like, open the
 * comments, open the author's home page, or remove the favorite. initView, called from
 * onActivityCreated, builds the list and one child-click listener that dispatches on the clicked
 * view's id. onResume then refetches the whole list, which relies on the adapter already existing.
 * Like and removal requests update the adapter in place on success, using the row position
 * captured at click time. listData is replaced by each successful fetch and is also read by
 * position for request parameters.
 */
package com.ralnevio.meidada.ui.fragment.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.CollectionContentAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.CollectionContentBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.AllCommentActivity;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.wedgit.dialog.DynamicDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectionContentFragment extends BaseFragment {

    private List<CollectionContentBean.CollectionContentData> listData;
    CollectionContentAdapter adapter;
    View notDataView;

    /**
     * A new dialog is created each time cancelDialog runs; this field holds only the most recent
     * one.
     */
    private DynamicDialog mDialog;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    Unbinder unbinder;

    public CollectionContentFragment() {
        listData = new ArrayList<>();
    }

    private void initView() {
        // The shared empty layout is reused, with its text replaced by a message for the
        // no-saved-posts case.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvContent.getParent(), false);
        TextView tv = notDataView.findViewById(R.id.tv_empty);
        tv.setText("你还没有收藏的内容哦~");
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CollectionContentAdapter(listData);
        rvContent.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter bAdapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.rl_dynamic_love:
                        // Toggles the current user's like on the clicked post; the post id is sent
                        // as a string.
                        OkGo.post("http://app.swapmall.example:89/Home/Post/postlike")
                                .tag(this)
                                .params("user_id", MeiDaDaApp.sUser_id)
                                .params("like_pid", listData.get(position).getPost_id() + "")
                                .execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                                        endLoading();
                                        // A null body and a non-200 code are handled the same way:
                                        // an error tip is shown and nothing changes locally.
                                        if (baseResponseBody == null || baseResponseBody.getCode() != 200) {
                                            showTip(TipType.ERROR, "加载失败,请重试");
                                            return;
                                        }
                                        // like_count acts as a liked-by-me flag (1 = liked), and
                                        // post_zan is the displayed like total, which never drops
                                        // below 0 here. Example: a liked post with 5 likes becomes
                                        // 0 and 4; an unliked post with 5 becomes 1 and 6.
                                        CollectionContentBean.CollectionContentData mmm = adapter.getItem(position);
                                        if (mmm.getLike_count() == 1) {
                                            showTip(TipType.SUCCESS, "取消成功");
                                            mmm.setLike_count(0);
                                            if (mmm.getPost_zan() > 0) {
                                                mmm.setPost_zan(mmm.getPost_zan() - 1);
                                            }
                                        } else {
                                            showTip(TipType.SUCCESS, "添加成功");
                                            mmm.setLike_count(1);
                                            mmm.setPost_zan(mmm.getPost_zan() + 1);
                                        }
                                        // The change is made directly on the item object, so the
                                        // whole list is redrawn to show the new state.
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        endLoading();
                                        showTip(TipType.ERROR, "加载失败,请重试");
                                    }
                                });
                        break;
                    case R.id.rl_dynamic_msg:
                        // Opens the comments screen with the post id, plus a source marker of
                        // "dynamic".
                        CollectionContentBean.CollectionContentData dataa = adapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("dynamicId", dataa.getPost_id() + "");
                        bundle.putString("fromActivity", "dynamic");
                        startActivity(AllCommentActivity.class, false, bundle);
                        break;
                    case R.id.iv_cancel_follow:
                        cancelDialog(position);
                        break;
                    // Opens the author's home page; HerHomeActivity receives the author id under
                    // "id", the same key SwapHerFragment reads.
                    case R.id.civ_dynamic_header:
                        Bundle mBundle = new Bundle();
                        mBundle.putString("id", listData.get(position).getPost_uid() + "");
                        startActivity(HerHomeActivity.class, false, mBundle);
                        break;
                }
            }
        });
    }

    /**
     * Reuses DynamicDialog with its action button relabelled to cancel the favorite. Confirming
     * removes the favorite at the given position; the cancel callback does nothing.
     */
    private void cancelDialog(final int position) {
        mDialog = new DynamicDialog(getActivity());
        Button cancel = mDialog.findViewById(R.id.btn_cancel_attention);
        cancel.setText("取消收藏");
        mDialog.setStirDialogListener(new DynamicDialog.StirDialogListener() {

            @Override
            public void cancelAttention() {
                cancelCollection(position);
            }

            @Override
            public void cancel() {

            }
        });
        mDialog.show();
    }


    /**
     * Refetches on every resume, so removals or likes made on other screens show up when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCollectionContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getCollectionContent() {
        OkGo.post("http://app.swapmall.example:89/Home/Myfavorite/favoritepost")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<CollectionContentBean>() {
                    @Override
                    public void onSuccess(CollectionContentBean collectionContentBean, Call call, Response response) {
                        // The same success test as elsewhere; a null body, non-200 code or empty
                        // list shows the empty view instead.
                        if (collectionContentBean != null && collectionContentBean.getCode() == 200 && collectionContentBean.getData() != null && collectionContentBean.getData().size() > 0) {
                            listData = collectionContentBean.getData();
                            adapter.setNewData(listData);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    /**
     * Shows a loading tip, then asks the server to drop the favorite for the post at this
     * position. On code 200 the row is removed, and the empty view is shown once no rows remain.
     * Both callbacks end the loading tip; a non-200 code or a request error also shows an error
     * tip, while a null body shows nothing.
     */
    private void cancelCollection(final int position) {
        showTip(TipType.LOADING, "加载中...");
        OkGo.post("http://app.swapmall.example:89/Home/Post/postcoll")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("pid", listData.get(position).getPost_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        endLoading();
                        if (baseResponseBody != null) {
                            if (baseResponseBody.getCode() == 200) {
                                // Removes by the position captured when the dialog was opened, not
                                // by post id.
                                adapter.remove(position);
                                if (adapter.getData() == null || adapter.getData().size() <= 0) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(notDataView);
                                }
                            } else {
                                showTip(TipType.ERROR, "加载失败,请重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        showTip(TipType.ERROR, "加载失败,请重试");
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, using the host activity from BaseFragment.
        View view = View.inflate(mActivity, R.layout.fragment_collection_content, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
}
