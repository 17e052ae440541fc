/*
 * Lets the user pick one goods entry from a three-column grid and hands it back to the calling
 * activity. On creation the views are bound, the grid and its adapter are set up, and a POST
 * request for the current user's goods list is sent. The reply either fills the adapter or shows
 * an empty-state view. Tapping an item puts it in the result Intent under "ContactShop" with
 * result code 2 and closes the screen.
 */
package com.ralnevio.meidada.ui.activity.stir;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.dynamic.ContactShopAdapter;
import com.ralnevio.meidada.bean.dynamic.ContactShopBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactShopActivity extends BaseActivity {
    @BindView(R.id.rv_contact_shop_show)
    RecyclerView mRvContactShopShow;
    private List<ContactShopBean.ContactShop> picList = new ArrayList<>();
    private View notDataView;

    /**
     * Order matters: binding must come before initView, and initView must create the adapter and
     * empty view before the request, since the response callback uses both.
     */
    @Override
    protected void creatView() {
        setContentView(R.layout.activity_contact_shop);
        ButterKnife.bind(this);
        initView();
        getContactShopData();
    }

    ContactShopAdapter adapter;

    private void initView() {
        mRvContactShopShow.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ContactShopAdapter(picList);
        mRvContactShopShow.setAdapter(adapter);
        // PutDynamicActivity reads this back only when requestCode is 1 and resultCode is 2, so
        // the code 2 and the "ContactShop" key must stay matched with it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactShopBean.ContactShop contactShop = (ContactShopBean.ContactShop) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("ContactShop", contactShop);
                setResult(2, intent);
                finish();
            }
        });

        // Inflated against the list's parent so it gets layout parameters, but not attached; the
        // adapter shows it only when no data arrives.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvContactShopShow.getParent(), false);
    }

    private void getContactShopData() {
        OkGo.<ContactShopBean>post("http://app.example:89/Home/Post/showgoods")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<ContactShopBean>() {
            @Override
            public void onSuccess(ContactShopBean contactShopBean, Call call, Response response) {
                // A response counts as data only with code 200 and a non-empty list; a null body,
                // another code, a null list or zero items all fall to the empty view.
                if (contactShopBean != null && contactShopBean.getCode() == 200 && contactShopBean.getData() != null && contactShopBean.getData().size() > 0) {
                    picList = contactShopBean.getData();
                    adapter.setNewData(picList);
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(notDataView);
                }
            }
        });
    }
}
