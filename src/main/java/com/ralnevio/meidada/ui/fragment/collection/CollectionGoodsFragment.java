/*
 * Shows the logged-in user's favorited items, which can be shop goods or exchange items. Tapping a
 * row opens the matching detail screen, and a child button offers to remove the favorite. initView
 * runs from onActivityCreated, and onResume refetches the full list afterwards. deleteGoords
 * removes the favorite by collect_id; on success it posts the "alter_detail" string on EventBus
 * and drops the row locally. The bound button is hidden as soon as the layout is bound.
 */
package com.ralnevio.meidada.ui.fragment.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralnevio.meidada.adapter.mine.CollectionGoodsAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.CollectionGoodsBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.WrapContentLinearLayoutManager;
import com.ralnevio.meidada.wedgit.dialog.DynamicDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CollectionGoodsFragment extends BaseFragment {


    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;

    Unbinder unbinder;
    private Bundle mBundle;

    private DynamicDialog mCancelDialog;

    private CollectionGoodsAdapter adapter;
    @BindView(R.id.btn_collection_goods)
    Button mBtnCollectionGoods;
    View notDataView;
    /**
     * Replaced by each successful fetch; click handlers and deleteGoords read rows from it by
     * position.
     */
    private List<CollectionGoodsBean.CollectionGoodsData> listData;

    public CollectionGoodsFragment() {
        listData = new ArrayList<>();
    }

    private void initView() {
        mBundle = new Bundle();
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvGoods.getParent(), false);
        TextView tv = notDataView.findViewById(R.id.tv_empty);
        // The shared empty layout is given its own message for the no-saved-items case.
        tv.setText("你还没有收藏的宝贝哦~");
        mRvGoods.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        adapter = new CollectionGoodsAdapter(listData);
        mRvGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // collect_type picks the screen: 0 opens the shop item with gid as good_id, and 2
                // opens the exchange detail with gid as exchange_id. Any other value does nothing.
                if (listData.get(position).getCollect_type() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("good_id", listData.get(position).getGid() + "");
                    startActivity(ShopDetailTwoActivity.class, false, bundle);

                } else if (listData.get(position).getCollect_type() == 2) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("exchange_id", listData.get(position).getGid() + "");
                    // Marks the exchange as the viewer's own when its owner id matches the
                    // logged-in user.
                    if (MeiDaDaApp.sUser_id.equals(listData.get(position).getExchange_uid())) {
                        mBundle.putBoolean("is_mine", true);
                    }
                    startActivity(DetailActivity.class, false, mBundle);
                }
            }
        });
        // Only the remove button is handled; clicks on other child views fall through the switch.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_cancel_follow:

                        cancelDialog(position);
                        break;
                }
            }

        });

    }

    /**
     * Same dialog pattern as the content list: the relabelled button's confirm callback removes
     * the favorite at this position, and cancel does nothing.
     */
    private void cancelDialog(final int position) {
        mCancelDialog = new DynamicDialog(getActivity());
        Button cancel = mCancelDialog.findViewById(R.id.btn_cancel_attention);
        cancel.setText("取消收藏");
        mCancelDialog.setStirDialogListener(new DynamicDialog.StirDialogListener() {

            @Override
            public void cancelAttention() {
                deleteGoords(position);
            }

            @Override
            public void cancel() {

            }
        });
        mCancelDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so the list matches the server after visits to other screens.
        getCollectGoods();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getCollectGoods() {
        OkGo.post("http://app.swapmall.example:89/Home/Myfavorite/myfavorite")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<CollectionGoodsBean>() {
                    @Override
                    public void onSuccess(CollectionGoodsBean bean, Call call, Response response) {
                        // Requires a non-null body, code 200 and a non-empty list; otherwise the
                        // list is cleared and the empty view is shown.
                        if (bean != null && bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                            listData = bean.getData();
                            adapter.setNewData(listData);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    private void deleteGoords(final int position) {
        showTip(TipType.LOADING, "加载中...");
        // The favorite record's own collect_id is read before the request, while the position
        // still points at the row that was clicked.
        String id = listData.get(position).getCollect_id();
        OkGo.post("http://app.swapmall.example:89/Home/Myfavorite/goodsdelcoll")
                .tag(this)
                .params("collect_id", id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            endLoading();
                            // The plain string "alter_detail" is posted on the default EventBus so
                            // subscribers can react to the removal.
                            EventBus.getDefault().post("alter_detail");
                            adapter.remove(position);
                            if (adapter.getData() == null || adapter.getData().size() <= 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(notDataView);
                            }
                        } else {
                            // A null body or a non-200 code ends the loading tip and shows a
                            // toast; network errors are reported by onError with a tip instead.
                            endLoading();
                            ToastUtil.showToasts("取消收藏失败，请重试");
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
        View view = View.inflate(mActivity, R.layout.fragment_collection_goods, null);
        unbinder = ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, which is what assigns mBtnCollectionGoods.
        mBtnCollectionGoods.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

}
