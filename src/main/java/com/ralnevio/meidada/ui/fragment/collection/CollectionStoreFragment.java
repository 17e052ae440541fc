/*
 * Shows the current user's favourite stores in a vertical list. Tapping a row opens ShopActivity
 * for that store, and the cancel icon on a row asks for confirmation before removing the store
 * from favourites. getCollectionStores runs on every onResume and replaces listData with the
 * server's list. Removal goes through cancelDialog and then deleteGoords, which drops the row only
 * when the reply carries code 200 and shows the shared empty view once no rows remain.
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
import com.ralnevio.meidada.adapter.mine.CollectionStoreAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.CollectionStoreBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.DynamicDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CollectionStoreFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_store)
    RecyclerView rvStore;
    /**
     * Placeholder built once in initView and reused by both the load path and the delete path
     * whenever the list becomes empty.
     */
    View notDataView;
    private CollectionStoreAdapter mAdapter;
    /**
     * After a successful load this is the same list object handed to the adapter, so an adapter
     * position also indexes into it.
     */
    private List<CollectionStoreBean.DataBean> listData = new ArrayList<>();
    private StringBuilder mShopId = new StringBuilder();
    /**
     * Replaced by each call to cancelDialog, so it refers only to the most recently opened dialog.
     */
    private DynamicDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the bound views must exist before onActivityCreated calls
        // initView.
        View view = View.inflate(mActivity, R.layout.fragment_collection_store, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // The RecyclerView's parent is passed only for layout params; with attachToRoot false the
        // view stays detached until setEmptyView places it.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout
                .layout_empty_view, (ViewGroup) rvStore.getParent(), false);
        TextView tvEmpty = notDataView.findViewById(R.id.tv_empty);
        tvEmpty.setText("你还没有收藏的店铺哦~");
        rvStore.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts on the empty listData, so rows appear only once getCollectionStores delivers
        // data.
        mAdapter = new CollectionStoreAdapter(listData);
        rvStore.setAdapter(mAdapter);
        //点击某个店铺
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The shop id is turned into a string with "" + so it can travel in the bundle
                // under "shop_id".
                bundle.putString("shop_id", "" +
                        ((CollectionStoreBean.DataBean) mAdapter.getItem(position)).getShop_id());
                startActivity(ShopActivity.class, false, bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //取消收藏
                    case R.id.iv_cancel_follow:
                        // The tapped position is passed on so that the dialog's confirm action
                        // removes that same row.
                        cancelDialog(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void cancelDialog(final int position) {
        // A new dialog is created on every tap, and its button label is changed before it is
        // shown.
        mDialog = new DynamicDialog(getActivity());
        Button btnCancel = mDialog.findViewById(R.id.btn_cancel_attention);
        btnCancel.setText("取消收藏");
        mDialog.setStirDialogListener(new DynamicDialog.StirDialogListener() {
            @Override
            public void cancelAttention() {
                // Only the confirm action sends a request; cancel() does nothing and leaves the
                // list as it is.
                deleteGoords(position);
            }

            @Override
            public void cancel() {

            }
        });
        mDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means that returning from ShopActivity or any other screen shows the
        // current favourites.
        getCollectionStores();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void deleteGoords(final int position) {
        // The loading tip stays up until one of the callbacks below calls endLoading.
        showTip(TipType.LOADING, "加载中...");
        // The id is read before the request, so it belongs to the row that was tapped when the
        // dialog opened.
        String id = "" + listData.get(position).getShop_id();

        OkGo.post("http://app.shopapi.example:89/Home/Post/addfollow")//
                .tag(this)//
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", "0")
                .params("id", id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody responseBody, Call call, Response response) {
                        // Only code 200 counts as success; a null body or any other code keeps the
                        // row and shows a toast instead.
                        if (responseBody != null && responseBody.getCode() == 200) {
                            endLoading();
                            // Posts the plain string "alter_detail" on the default EventBus so
                            // that other subscribers can react to the change.
                            EventBus.getDefault().post("alter_detail");
                            mAdapter.remove(position);
                            // For example, with one favourite, removing position 0 leaves size 0,
                            // so the data is reset and the empty view is shown.
                            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            endLoading();
                            ToastUtil.showToasts("取消收藏失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        // On a network error the row stays in place and an error tip replaces the
                        // loading tip.
                        showTip(TipType.ERROR, "加载失败,请重试");
                    }
                });
    }

    private void getCollectionStores() {
        OkGo.post("http://app.shopapi.example:89/Home/Myfavorite/favoriteStores")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<CollectionStoreBean>() {
                    @Override
                    public void onSuccess(CollectionStoreBean collectionStoreBean, Call call, Response response) {
                        // Rows are shown only when all four checks pass; a null body, a code other
                        // than 200, null data or an empty list all lead to the empty view.
                        if (collectionStoreBean != null && collectionStoreBean.getCode() == 200
                                && collectionStoreBean.getData() != null &&
                                collectionStoreBean.getData().size() > 0) {
                            // The field is replaced with the server's list so that deleteGoords
                            // reads ids from the list the adapter shows.
                            listData = collectionStoreBean.getData();
                            mAdapter.setNewData(listData);
                        } else {
                            // Clearing the data first removes stores left from an earlier load
                            // before the empty view is set.
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }
}
