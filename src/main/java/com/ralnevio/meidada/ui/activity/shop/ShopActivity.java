/*
 * Shows one shop's page and switches between a browsing mode and a search mode depending on the
 * launch bundle. In search mode it hosts ShopAllFragment and forwards the keyboard's search action
 * to it. In browsing mode it hosts ShopFragment and turns the search box into a tap target that
 * opens a new ShopActivity in search mode. The follow button's state lives in isCollect. That
 * state is seeded from the bundle, can be overwritten by refresh(ShopData), and is flipped by the
 * "shop_follow" EventBus event that a successful follow request posts. EventBus registration
 * happens in creatView and is undone in onDestroy.
 */
package com.ralnevio.meidada.ui.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.shop.ShopBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.change.TripOffActivity;
import com.ralnevio.meidada.ui.fragment.shop.ShopAllFragment;
import com.ralnevio.meidada.ui.fragment.shop.ShopFragment;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopActivity extends BaseActivity {

    @BindView(R.id.tv_shop_collect)
    TextView mTvShopCollect;
    /**
     * Holds the launch bundle, or a bundle created on the first click that needs one. It is handed
     * to the fragment as arguments and later reused, with extra keys added, for the search,
     * complaint and store-info launches.
     */
    private Bundle mBundle;
    private String mShop_id;
    /**
     * True only when the bundle carries a non-empty category_id; this picks which fragment is
     * shown.
     */
    private boolean isSearch;
    private MultiDialog mDialog;
    @BindView(R.id.et_shop_search)
    EditText mEtShopSearch;
    @BindView(R.id.tv_complaint)
    TextView tvComplaint;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);//绑定
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅消息
        }
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {

            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mShop_id = mBundle.getString("shop_id");
            String category_id = mBundle.getString("category_id", null);

           String category_name = mBundle.getString("category_name", "");
            mEtShopSearch.setText(category_name);

            // For example, category_id "look_all" or a real category id gives search mode, while a
            // missing or empty id gives browsing mode.
            isSearch = !TextUtils.isEmpty(category_id);

            // The follow state comes from the launcher so the button shows it before any fragment
            // data arrives.
            isCollect = mBundle.getBoolean("isCollect");
            mTvShopCollect.setSelected(isCollect);
            mTvShopCollect.setText(isCollect ? "取消关注" : "关注店铺");
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (isSearch) {
            final ShopAllFragment fragment = new ShopAllFragment();
            fragment.setArguments(mBundle);
            ft.replace(R.id.fl_shop, fragment);

            //监听键盘点击事件
            mEtShopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        // The search text goes straight to the fragment that was created in this
                        // branch, which is why that fragment is declared final.
                        fragment.search(mEtShopSearch.getText().toString());
                        return true;
                    }
                    return false;
                }
            });

        } else {
            ShopFragment fragment = new ShopFragment();
            fragment.setArguments(mBundle);
            ft.replace(R.id.fl_shop, fragment);

            mEtShopSearch.setCursorVisible(false);
            mEtShopSearch.setInputType(InputType.TYPE_NULL);//取消输入状态,让他看起来像TextView

            // "normal_category_id" is non-empty, so the ShopActivity opened here takes the search
            // branch and shows ShopAllFragment.
            mEtShopSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    mBundle.putString("category_id","normal_category_id");
                    mBundle.putBoolean("isCollect",isCollect);
                    startActivity(ShopActivity.class, false, mBundle);
                }
            });
        }
        ft.commit();
        initDialog();
    }

    /**
     * This is the follow state shown by mTvShopCollect, where selected means followed and the
     * label reads "取消关注".
     */
    private boolean isCollect;

    /**
     * Any non-zero is_follow counts as followed, so for example 1 gives a selected button labelled
     * "取消关注" and 0 gives "关注店铺".
     */
    public void refresh(ShopBean.ShopData data) {
        isCollect = data.getIs_follow() != 0;
        mTvShopCollect.setSelected(isCollect);
        mTvShopCollect.setText(isCollect ? "取消关注" : "关注店铺");
    }

    /**
     * The dialog's title is the service phone number itself, and the cancel action does nothing
     * beyond closing.
     */
    private void initDialog() {
        mDialog = new MultiDialog(this);
        StringBuilder builder = new StringBuilder(CommNames.CUSTON_PHONE);
        mDialog.setTitle(builder.toString())
                .setCancelListener("取消", new MultiDialog.CancelListener() {

                    @Override
                    public void cancel() {

                    }
                }, getResources().getColor(R.color.blue))
                .setConfirmListener("呼叫", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still has to place the call.
                        Uri data = Uri.parse("tel:" + CommNames.CUSTON_PHONE);
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        startActivity(intent);
                    }
                }, getResources().getColor(R.color.blue));
    }

    @OnClick({R.id.tv_complaint, R.id.ll_shop_store_info, R.id.ll_shop_category, R.id.tv_shop_collect,R.id.ll_shop_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complaint://投诉
                // The complaint, contact and follow actions only run when isLogin() returns true.
                if (isLogin()){

                if (mBundle == null) {
                    mBundle = new Bundle();
                }
                // These keys stay in the shared mBundle, so a later store-info launch from this
                // screen also receives them.
                mBundle.putBoolean("is_complain", true);
                    mBundle.putString("order_id", "1");
                startActivity(TripOffActivity.class, false, mBundle);
                }
                break;
            case R.id.ll_shop_contact://客服
                if (isLogin()){

                if (mDialog != null) {
                    mDialog.show();
                }
                }
                break;
            case R.id.ll_shop_store_info://店铺信息
                startActivity(ShopInfoActivity.class, false, mBundle);
                break;
            case R.id.ll_shop_category://店铺分类
                // Unlike the other launches, this one uses a fresh bundle holding just the shop id
                // and the follow state.
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", mShop_id);
                bundle.putBoolean("isCollect", isCollect);

                startActivity(ShopCategoryActivity.class, false, bundle);
                break;
            case R.id.tv_shop_collect://店铺关注

                if (isLogin()){

                // The follow request never sets isCollect directly. On success it posts
                // "shop_follow", and the subscriber below flips the state.
                OkGo.<BaseResponseBody>post("http://app.shop-api.example:89/Home/Post/addfollow")
                        .tag(this)
                        .params("user_id", MeiDaDaApp.sUser_id)
                        .params("type", 0)
                        .params("id", mShop_id)
                        .execute(new JsonCallback<BaseResponseBody>() {
                            @Override
                            public void onSuccess(BaseResponseBody responseBody, Call call, Response
                                    response) {
                                if (responseBody != null && responseBody.getCode() == 200 && responseBody
                                        .getData() != null) {
                                    // Every registered ShopActivity receives this event and flips
                                    // its own state, including an instance lower in the back
                                    // stack.
                                    EventBus.getDefault().post("shop_follow");
                                }
                            }

                        });}
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching an activity whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {//EventBus注册
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * This runs on the main thread because it updates views. Each "shop_follow" event toggles
     * rather than sets, so two successful requests leave the button where it started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String event) {
        if (event.equals("shop_follow")) {
            isCollect = !isCollect;

            mTvShopCollect.setSelected(isCollect);
            mTvShopCollect.setText(isCollect ? "取消关注" : "关注店铺");
        }
    }
}
