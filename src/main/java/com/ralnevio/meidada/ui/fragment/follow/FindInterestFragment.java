/*
 * Shows a pull-to-refresh, paged list of recommended posts and lets the user follow authors, like
 * posts, collect posts or open their comments. After the view is bound, initView wires the list,
 * and getInterestList loads page 0. Refresh resets the page counter to 0 and load-more advances
 * it; both go through getInterestList, which shares the limit and PAGE_SIZE state with them.
 * Follow, like and collect requests change local item flags only after the server answers with
 * code 200, then redraw the whole list.
 */
package com.ralnevio.meidada.ui.fragment.follow;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.dynamic.AllDynamicAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.dynamic.DynamicBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.AllCommentActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FindInterestFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * Starts empty so the adapter has a list before the first response; page 0 replaces it with
     * the server's list.
     */
    private List<DynamicBean.Dynamic> mListData = new ArrayList<>();

    /**
     * Shown by the adapter as its empty view when page 0 brings back no posts.
     */
    View notDataView;
    /**
     * Needs the ButterKnife-bound views, so it may only run after onCreateView has bound them.
     */
    private void initView() {
        // The parent is passed only so the empty view gets layout params; false keeps it out of
        // the hierarchy until the adapter shows it.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AllDynamicAdapter(getActivity(), mListData,0);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Stops load-more from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicBean.Dynamic dynamic = (DynamicBean.Dynamic) adapter.getItem(position);
                // The type sent to the follow endpoints is 1 for post types 0 and 2, and 0 for any
                // other post type.
                int type = 0;
                if (dynamic.getPost_type()==0 ||dynamic.getPost_type()==2){
                    type = 1;
                }
                switch (view.getId()) {
                    case R.id.iv_add_follow:
                        // Chooses by the item's current follow flag: 1 sends a cancel request, and
                        // any other value sends a follow request.
                        if (dynamic.getFollow()==1){//已关注
                            cancelFollow(position,type,dynamic.getPost_uid());
                        }else {//未关注
                            addFollow(position,type,dynamic.getPost_uid());
                        }
                        break;
                    case R.id.rl_dynamic_love:
                        dynamicLike(position,dynamic.getPost_id());
                        break;
                    case R.id.rl_dynamic_collect:
                        dynamicCollection(position,dynamic.getPost_id());
                        break;
                    case R.id.rl_dynamic_msg:
                        Bundle bundle = new Bundle();
                        // The post id is passed as a string, together with the caller tag the
                        // comment screen receives.
                        bundle.putString("dynamicId",""+dynamic.getPost_id());
                        bundle.putString("fromActivity","dynamic");
                        startActivity(AllCommentActivity.class,false,bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; after this the bound fields must not be used.
        unbinder.unbind();
    }


    AllDynamicAdapter mAdapter;
    @Override
    public void onRefresh() {
        // Load-more is turned off while the refresh is pending, so a page request cannot run at
        // the same moment.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page 0 makes getInterestList replace the data instead of appending to it.
                limit = 0;
                getInterestList();
                // The view may have been destroyed during the one-second delay, so the layout is
                // checked for null. The spinner stops as soon as the request is sent, not when it
                // returns.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A size that is not a multiple of the first page's size means the last page was
                // short. Example: PAGE_SIZE 10, then pages of 10 and 7 give 17; 17 % 10 = 7, so
                // loading ends.
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getInterestList();
                }
            }
        }, 1500);
    }

    /**
     * Zero-based page index sent as the limit parameter. 0 means a full reload, and higher values
     * append.
     */
    int limit = 0;
    private void getInterestList() {
        OkGo.post("http://api.mall.example:89/Home/myfollow/fansrecommend")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<DynamicBean>() {
                    @Override
                    public void onSuccess(DynamicBean body, Call call, Response response) {
                        // A null body, a code other than 200, or null or empty data all count as
                        // "no posts".
                        if (body==null || body.getCode()!=200 ||body.getData()==null || body.getData().size()<=0){
                            if (limit==0){
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }else {
                                mAdapter.loadMoreEnd();
                            }
                        }else {
                            if (limit==0){
                                mListData = body.getData();
                                mAdapter.setNewData(mListData);
                                // The first page's size becomes the page size that
                                // onLoadMoreRequested checks against; it is set only when that
                                // page has at least one item.
                                PAGE_SIZE =body.getData().size();
                            }else {
                                mAdapter.addData(body.getData());
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed later page rolls the counter back, so retrying asks for the
                        // same page again. A failed first load ends loading instead of offering a
                        // retry.
                        if (limit > 0) {
                            limit--;
                            mAdapter.loadMoreFail();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }


    private void addFollow(final int position, int type, String duId) {
        // Only type 1 is checked against the current user, so type 0 requests are sent even when
        // the id matches.
        if (type==1 && duId.equals(MeiDaDaApp.sUser_id)){
            ToastUtil.showToasts("无法关注自己");
            return;
        }
        showTip(TipType.LOADING,"关注中...");
        OkGo.post("http://api.mall.example:89/Home/Post/addfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type",type)
                .params("id",duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        // The server message is shown for any non-null response, whether the
                        // follow worked or not.
                        if (body!=null) ToastUtil.showToasts(body.getMsg());
                        if (body!=null && body.getCode() ==200){
                            // Every row by the same author is toggled, not just the tapped
                            // position, because one author can appear in several rows.
                            for (int i=0;i<mAdapter.getData().size();i++){
                                DynamicBean.Dynamic itemData = mAdapter.getItem(i);
                                if (itemData.getPost_uid().equals(duId)){
                                    if (itemData.getFollow()==1){
                                        itemData.setFollow(0);
                                    }else {
                                        itemData.setFollow(1);
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR,"关注失败");
                    }
                });
    }



    /**
     * Works like addFollow with the cancel endpoint, but has no self-check and shows the server
     * message to no one.
     */
    private void cancelFollow(final int position, int type, String duId) {
        showTip(TipType.LOADING,"取消中...");
        OkGo.post("http://api.mall.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type",type)
                .params("id",duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body!=null && body.getCode() ==200){
                            // The same author-wide toggle as in addFollow, so every row by this
                            // author shows the new state.
                            for (int i=0;i<mAdapter.getData().size();i++){
                                DynamicBean.Dynamic itemData = mAdapter.getItem(i);
                                if (itemData.getPost_uid().equals(duId)){
                                    if (itemData.getFollow()==1){
                                        itemData.setFollow(0);
                                    }else {
                                        itemData.setFollow(1);
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR,"取消失败");
                    }
                });
    }



    /**** item_btn_click_event ****/
    private void dynamicLike(final int position,String dId) {
        // The loading tip appears before the request and is removed by endLoading in both the
        // success and error callbacks.
        showTip(TipType.LOADING,"取消中...");
        OkGo.post("http://api.mall.example:89/Home/Post/postlike")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("like_pid",dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body!=null && body.getCode() ==200){
                            // The item is looked up by post id, not by position, so a refresh or a
                            // new page while the request is pending does not toggle another row.
                            // If the post is gone, nothing changes.
                            DynamicBean.Dynamic itemData = DynamicBean.find(mAdapter.getData(), dId);
                            if (itemData == null) {
                                return;
                            }
                            if (itemData.getLike()==1){
                                itemData.setLike(0);
                                // The count is lowered only while it is positive, so it never goes
                                // below zero even if the flag and count disagree.
                                if (itemData.getPost_like_count()>0)
                                    itemData.setPost_like_count(itemData.getPost_like_count()-1);
                            }else {
                                itemData.setLike(1);
                                itemData.setPost_like_count(itemData.getPost_like_count()+1);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR,"取消失败");
                    }
                });
    }



    /**
     * Mirrors dynamicLike for the collect flag and count, with its own endpoint and parameter
     * name.
     */
    private void dynamicCollection(final int position,String dId) {
        showTip(TipType.LOADING,"取消中...");
        OkGo.post("http://api.mall.example:89/Home/Post/postcoll")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("pid",dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body!=null && body.getCode() ==200){
                            // Found by post id for the same reason as in dynamicLike; a missing
                            // post means nothing is changed.
                            DynamicBean.Dynamic itemData = DynamicBean.find(mAdapter.getData(), dId);
                            if (itemData == null) {
                                return;
                            }
                            if (itemData.getCollect()==1){
                                itemData.setCollect(0);
                                // The collect count is kept from going negative, the same way as
                                // the like count.
                                if (itemData.getPost_collect_count()>0)
                                    itemData.setPost_collect_count(itemData.getPost_collect_count()-1);
                            }else {
                                itemData.setCollect(1);
                                itemData.setPost_collect_count(itemData.getPost_collect_count()+1);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR,"取消失败");
                    }
                });
    }



    /**** fragment_base_method ****/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment container attaches the view that is returned.
        View view = View.inflate(mActivity, R.layout.fragment_follower, null);
        // The unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because the response handlers in getInterestList use mAdapter
        // and notDataView.
        initView();
        getInterestList();
    }

}
