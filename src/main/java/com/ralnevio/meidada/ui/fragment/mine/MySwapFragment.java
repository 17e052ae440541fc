/*
 * Shows the signed-in user's own swap listings in a paged list and lets them open, edit, take
 * down, re-list or delete each one. Every load goes through getMySwap, which requests the page
 * numbered by limit and either replaces or extends the adapter's data. Each row action first asks
 * the server for the item's current state, then opens another screen or a choice dialog. The
 * chosen row index is kept in mPosition, and the take-down, re-list and delete requests act on it
 * later, either from that dialog or from the result of the detail screen. The listing count is
 * broadcast on EventBus after loads and deletes, and plain string events ask this fragment to
 * reload from the first page.
 */
package com.ralnevio.meidada.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.ralnevio.meidada.adapter.mine.SwapAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.ChangeStateBean;
import com.ralnevio.meidada.bean.mine.SwapBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.DynamicOrChangeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.change.ChangeShopActivity;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectIssueActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.SelectDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySwapFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_swap)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * One Bundle instance is reused for every screen opened from here, so keys put for one
     * navigation, such as is_edit, stay in it for later ones.
     */
    private Bundle mBundle;
    /**
     * True when the row chosen through the more button has local status 3 (taken off the shelf);
     * editing is allowed only in that case.
     */
    private boolean soldOut;
    private SelectDialog mDialog;
    private List<SwapBean.Swap> listData = new ArrayList<>();
    SwapAdapter adapter;
    View notDataView;
    /**
     * Zero-based page index sent as the limit parameter; 0 means the next response replaces the
     * whole list rather than being appended.
     */
    int limit = 0;
    /**
     * Index of the row the pending action targets. It is set by an item click or the more button,
     * and read later by the take-down, re-list and delete calls and by onActivityResult.
     */
    int mPosition = 0;
    private int mExchange_status;
    private static final int REQUEST_CODE = 10;
    public static final int RESULT_CODE_ONE = 12;
    public static final int RESULT_CODE_TWO = 13;
    public static final int RESULT_CODE_THREE = 14;
    /**
     * Size of the most recent non-empty page response. It is not updated by empty or failed loads.
     */
    private int mSize;
    public static boolean isChange;

    /**
     * Runs on the main thread for String events; login, logout and RefreshMineFragment all restart
     * paging from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String refresh) {
        if (refresh.equals("login") || refresh.equals("no_login")) {
            limit = 0;
            getMySwap();
        } else if ("RefreshMineFragment".equals(refresh)) {
            limit = 0;
            getMySwap();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from page 0, so changes made on other screens show
        // up.
        limit = 0;
        getMySwap();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from screens opened here with REQUEST_CODE are handled; the three result
        // codes mean reload, delete and toggle listing for the row in mPosition.
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_CODE_ONE:
                    limit = 0;
                    getMySwap();
                    break;
                case RESULT_CODE_TWO:

                    delMySwap();
                    break;
                case RESULT_CODE_THREE:

                    // Status 3 is the taken-down state, so the toggle re-lists it; any other
                    // status is taken down.
                    if (adapter.getItem(mPosition).getExchange_status() == 3) {//已下架时重新上架
                        putAwaySwap();
                    } else {
                        downMySwap();
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The check is delayed 1.5 seconds before deciding.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A full page is PAGE_SIZE items, so a remainder means the last page was short.
                // For example, with PAGE_SIZE 10, 23 loaded items give remainder 3 and paging
                // ends, while 20 items move limit to the next page.
                if (adapter.getData().size() % PAGE_SIZE != 0) {//数据集合的size与每页获取的数据 取模!=0 说明已无更多数据
                    adapter.loadMoreEnd();//上拉数据全部获取完毕，显示footView
                } else {
                    limit = limit + 1;
                    getMySwap();
                }
            }
        }, 1500);
    }

    /**
     * 获取我发布的 换
     */
    private void getMySwap() {
        ((PostRequest)
                OkGo.post("http://api.swapshop.example:89/Home/Exorder/myexchange")
                        .params("user_id", MeiDaDaApp.sUser_id)
                        .params("limit", limit)
        )
                .execute(new JsonCallback<SwapBean>() {
                    @Override
                    public void onSuccess(SwapBean body, Call call, Response response) {
                        // Only a 200 code with a non-empty list counts as data; a null body,
                        // another code or an empty list all fall to the else branch below.
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            mSize = body.getData().size();
                            if (limit == 0 && mSize != 0) {
                                listData = body.getData();
                                // The size of the first page becomes the page size that
                                // onLoadMoreRequested uses to detect the last page.
                                PAGE_SIZE = body.getData().size();
                                adapter.setNewData(listData);
                            } else if (limit == 0 && mSize == 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(notDataView);
                            } else {
                                adapter.addData(body.getData());
                            }
                            adapter.loadMoreComplete();
                            // Broadcasts the total number of rows now held by the adapter.
                            EventBus.getDefault().post(new DynamicOrChangeBean(adapter.getData().size(), false));
                        } else {
                            // An empty or unsuccessful first page clears the list, shows the empty
                            // view and reports a count of 0. On a later page the same response
                            // just ends load-more.
                            if (limit == 0) {
                                EventBus.getDefault().post(new DynamicOrChangeBean(0, false));
                                adapter.loadMoreComplete();
                                adapter.setNewData(null);//修改显示空view
                                adapter.setEmptyView(notDataView);
                            } else {
                                adapter.loadMoreEnd();//上拉数据全部获取完毕，显示footView
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed first page reports zero items and stops load-more.
                        if (limit == 0) {
                            adapter.loadMoreEnd();
                            EventBus.getDefault().post(new DynamicOrChangeBean(0, false));
                        } else {
                            // A failed later page steps limit back, so the next load-more request
                            // asks for the same page again instead of skipping it.
                            limit = limit - 1;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 下架我发布的 换
     */
    private void downMySwap() {

        ((PostRequest) OkGo.post("http://api.swapshop.example:89/Home/Exorder/offexchange")
                .params("exchange_id", adapter.getItem(mPosition).getExchange_id())
        )
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                            if (body.getCode() == 200) {
                                // Marks the row as taken down locally, so no reload is needed,
                                // then redraws just that row and posts the change string event.
                                adapter.getItem(mPosition).setExchange_status(3);
                                adapter.notifyItemChanged(mPosition);
                                EventBus.getDefault().post("change");
                            }
                        }
                    }
                });
    }




    /**
     *
     * 上架我发布的 换
     *
     */

    private void putAwaySwap() {

        ((PostRequest) OkGo.post("http://api.swapshop.example:89/Home/exorder/shelves")
                .params("exchange_id", adapter.getItem(mPosition).getExchange_id())
        )
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                            if (body.getCode() == 200) {
                                // Re-listing sets the local status back to 0, the opposite of
                                // downMySwap's 3, so the next toggle will take it down.
                                adapter.getItem(mPosition).setExchange_status(0);
                                adapter.notifyItemChanged(mPosition);
                                EventBus.getDefault().post("change");
                            }
                        }
                    }
                });
    }


    /**
     * 删除我发布的 换
     */
    private void delMySwap() {
        // The loading tip is closed in both onSuccess and onError.
        showTip(TipType.LOADING, "删除中...");
        ((PostRequest) OkGo.post("http://api.swapshop.example:89/Home/Exorder/delexchange")
                .params("exchange_id", adapter.getItem(mPosition).getExchange_id())
        )
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                            if (body.getCode() == 200) {
                                // After removing the row, paging restarts from page 0.
                                adapter.remove(mPosition);
                                limit = 0;
                                getMySwap();
                                // The request that refreshes the list completes later, so mSize
                                // here still holds the size of the page received before the
                                // delete.
                                EventBus.getDefault().post(new DynamicOrChangeBean(mSize, false, true));
                                EventBus.getDefault().post("change");
                                // Shows the empty view at once if that was the last row, without
                                // waiting for the reload.
                                if (adapter.getData() != null && adapter.getData().size() == 0) {
                                    adapter.setEmptyView(notDataView);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR, "删除失败");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in onCreateView, so it is undone here together with the ButterKnife
        // binding.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_swap, null);
        unbinder = ButterKnife.bind(this, view);
        mBundle = new Bundle();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the list's parent only to get layout params; it is not attached, and
        // the adapter shows it when the list is empty.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SwapAdapter(listData);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Prevents load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from listData, the list that the first page put into the adapter,
                // and passes is_mine, status and id so the detail screen can return one of the
                // three result codes.
                mExchange_status = listData.get(position).getExchange_status();
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra(CommNames.BUNDLE, mBundle);
                mBundle.putBoolean("is_mine", true);
                mBundle.putInt("exchange_status", mExchange_status);
                mBundle.putString("exchange_id", listData.get(position).getExchange_id());
                startActivityForResult(intent, REQUEST_CODE, mBundle);
                // mPosition is set after the launch call, but the result arrives later, so the
                // index is in place by then.
                mPosition = position;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Both buttons check the item's live state on the server first, through
                // getChangeState.
                switch (view.getId()) {
                    case R.id.tv_swap_mine_change:
                        getChangeState("change", position);
                        break;
                    case R.id.tv_swap_mine_more:
                        getChangeState("more", position);
                        break;
                }
            }
        });

        // 初始化dialog
        mDialog = new SelectDialog(getContext()).setTopListener("编辑", new SelectDialog.TopListener() {
            @Override
            public void topClick() {
                // Editing requires the item to be taken down first; soldOut is set by the more
                // button before this dialog is shown.
                if (!soldOut) {
                    ToastUtil.showToasts("你的商品还未下架不能编辑！");
                } else {
                    mBundle.putString("exchange_id", adapter.getItem(mPosition).getExchange_id());
                    mBundle.putBoolean("is_edit", true);
                    startActivity(PerfectIssueActivity.class, false, mBundle);
                }
            }
        }).setMiddleListener("下架", new SelectDialog.MiddleListener() {
            @Override
            public void middleClick() {
                // The same status test as in onActivityResult; the dialog's middle label is
                // switched to match it in getChangeState.
                if (adapter.getItem(mPosition).getExchange_status() == 3) {//已下架时重新上架
                     putAwaySwap();
                } else {
                     downMySwap();
                }

            }
        });

        // Loads the first page as soon as the list and adapter exist.
        getMySwap();
    }

    /**
     * 根据换货的状态判断是否还可以操作该商品
     *
     * @param type     btn
     * @param position item
     */
    private void getChangeState(final String type, final int position) {
        ((PostRequest) OkGo.post("http://api.swapshop.example:89/Home/Exchange/JudgeState")
                .params("exchange_id", adapter.getItem(position).getExchange_id() + ""))
                .execute(new JsonCallback<ChangeStateBean>() {
                    @Override
                    public void onSuccess(ChangeStateBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            int state = body.getData().getExchange_status();
                            // The server's current status, not the locally cached one, decides
                            // this; statuses 1, -2 and 2 are treated as already swapped or bought,
                            // and nothing else is opened.
                            if (state == 1 || state == -2 || state == 2) {
                                ToastUtil.showToasts("该商品已被换走或买走");
                            } else {
                                if (type.equals("change")) {
                                    Intent intent = new Intent(getContext(), ChangeShopActivity.class);
                                    intent.putExtra(CommNames.BUNDLE, mBundle);
                                    mBundle.putString("exchange_id", listData.get(position).getExchange_id());
                                    // The row object is posted as a sticky event so that the swap
                                    // screen can pick it up after it starts.
                                    EventBus.getDefault().postSticky(listData.get(position));
                                    startActivityForResult(intent, REQUEST_CODE, mBundle);
                                } else if (type.equals("more")) {
                                    synchronized (this) {
                                        // From here on the cached local status drives the dialog:
                                        // 3 sets soldOut and labels the middle action as
                                        // re-listing, any other value labels it as taking down.
                                        mExchange_status = listData.get(position).getExchange_status();
                                        if (mExchange_status == 3) {

                                            soldOut = true;
                                        } else {
                                            soldOut = false;
                                        }
                                        mDialog.setMiddle(soldOut ? "上架" : "下架");
                                        mPosition = position;
                                        // A local status of 1 uses the bottom-listener variant
                                        // with the extra true flag; both variants delete the row
                                        // in mPosition.
                                        if (mExchange_status == 1) {
                                            mDialog.setBottomListener(true, "删除", new SelectDialog.BottomListener() {
                                                @Override
                                                public void bottomClick() {
                                                    delMySwap();
                                                }
                                            });
                                        } else {
                                            mDialog.setBottomListener("删除", new SelectDialog.BottomListener() {
                                                @Override
                                                public void bottomClick() {
                                                    delMySwap();
                                                }
                                            });
                                        }
                                        mDialog.show();
                                    }
                                }
                            }
                        } else {
                            // A missing body, a non-200 code or absent data are all reported as
                            // the item not existing, the same message as a network error.
                            ToastUtil.showToasts("该商品不存在");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToasts("该商品不存在");
                    }
                });
    }

}
