/*
 * Shows the user's browsing footprint as a three-column grid grouped by day. creatView binds the
 * views, lets initView build the adapter and its listeners, then getFootprint posts the user id to
 * the track endpoint. getFootprint flattens each day into a header section followed by one section
 * per good and hands that flat list to the adapter. Tapping a select icon toggles the good's state
 * between "1" and "0" and keeps listSel in step; emptying listSel hides the delete icon and puts
 * the adapter back to type 0. Tapping an item opens the goods detail screen.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.FootAdapter;
import com.ralnevio.meidada.bean.mine.FootSection;
import com.ralnevio.meidada.bean.mine.FootprintBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FootprintActivity extends BaseActivity {
    @BindView(R.id.rv_foot)
    RecyclerView rvFoot;
    /**
     * Created with type 0 over list; the select listener sets it back to type 0 whenever the
     * selection becomes empty.
     */
    FootAdapter adapter;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private List<FootprintBean.FootprintData> listData = new ArrayList<>();
    /**
     * Flattened day headers and goods shown by the grid; the adapter is constructed with this same
     * list.
     */
    List<FootSection> list = new ArrayList<>();
    /**
     * Goods ids currently marked selected, added when a good is switched to state "1" and removed
     * when switched back to "0".
     */
    List<String> listSel = new ArrayList<>();
    /**
     * Inflated once and shown when the request returns a non-200 code or no days.
     */
    private View notDataView;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_footprint);
        ButterKnife.bind(this);
        initView();
        getFootprint();
    }

    private void initView() {
        // Inflated against the RecyclerView's parent for layout params without attaching it, so
        // the adapter can attach it later as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvFoot.getParent(), false);
        rvFoot.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FootAdapter(list, 0);
        rvFoot.setAdapter(adapter);
        // Reacts only to child clicks on the select icon; other child views are ignored.
        rvFoot.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if (view.getId() == R.id.iv_select) {
                    FootSection s = (FootSection) baseAdapter.getItem(position);
                    // Only "1" counts as selected, so a null or empty state is treated as
                    // unselected. Example: state null, tap sets "1" and adds the id; a second tap
                    // sets "0" and removes it.
                    if (!TextUtils.isEmpty(s.t.getState()) && "1".equals(s.t.getState())) {
                        s.t.setState("0");
                        listSel.remove(s.t.getGoods_id());
                    } else {
                        s.t.setState("1");
                        listSel.add(s.t.getGoods_id());
                    }
                    // When the last selected id is removed, the delete icon is hidden and the
                    // adapter returns to type 0.
                    if (listSel == null || listSel.size() <= 0) {
                        ivDelete.setVisibility(View.GONE);
                        adapter.setType(0);
                    }
                    // Refreshes every item so the toggled icon redraws.
                    adapter.notifyDataSetChanged();
                    Logger.i(listSel != null && listSel.size() > 0 ? listSel.size() + "" : "0");
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FootSection s = (FootSection) adapter.getItem(position);
                // Returns early for a section with no goods data, so nothing opens for it.
                if (s == null || s.t == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The detail screen receives the goods id under the key "good_id".
                bundle.putString("good_id", s.t.getGoods_id());
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
        // Confirmation dialog for deleting the selected footprints; the negative button only
        // cancels the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("足迹删除后将不再显示，确认删除选中的足迹吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getFootprint() {
        // Tagged with this activity so the request can be identified by tag.
        PostRequest request = OkGo.post("http://api.shop.example:89/Home/Track/track")
                .params("user_id", MeiDaDaApp.sUser_id, new boolean[0])
                .tag(this);
        request.execute(new JsonCallback<FootprintBean>() {
            @Override
            public void onSuccess(FootprintBean footprintBean, Call call, Response response) {
                // Only code 200 with at least one day fills the grid; every other response shows
                // the empty view.
                if (footprintBean != null && footprintBean.getCode() == 200) {
                    if (footprintBean.getData() != null && footprintBean.getData().size() > 0) {
                        listData = footprintBean.getData();
                        // Each day gets a header section followed by its goods
                        for (int i = 0; i < listData.size(); i++) {
                            // Example: two days holding 2 and 3 goods become 7 sections, in the
                            // order header, 2 goods, header, 3 goods.
                            list.add(new FootSection(true, listData.get(i).getTime()));
                            for (int j = 0; j < listData.get(i).getGoods().size(); j++) {
                                list.add(new FootSection(listData.get(i).getGoods().get(j)));
                            }
                        }
                        adapter.setNewData(list);
                    } else {
                        adapter.setEmptyView(notDataView);
                    }
                } else {
                    adapter.setEmptyView(notDataView);
                }

            }
        });
    }
}
