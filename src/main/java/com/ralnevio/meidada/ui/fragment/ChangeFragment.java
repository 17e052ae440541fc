/*
 * Runs the exchange screen: a header with a title and a city, and a tab strip over a ViewPager
 * whose pages are two fixed tabs plus one ClothesFragment per category fetched from the server.
 * onCreateView inflates and binds the views and registers for EventBus string events.
 * onActivityCreated fills the header and calls initView, which starts the category request. Login
 * events seen by change() rerun that request and rebuild the pages, and a city event updates the
 * address label. The category list is also kept as JSON in classStr, which the post button passes
 * to PerfectIssueActivity.
 */
package com.ralnevio.meidada.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.bean.change.ClassifyBean;
import com.ralnevio.meidada.network.GsonUtils;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.NewActivity;
import com.ralnevio.meidada.ui.activity.change.LocationActivity;
import com.ralnevio.meidada.ui.activity.change.SearchActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectIssueActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.ui.fragment.change.AttentionFragment;
import com.ralnevio.meidada.ui.fragment.change.ClothesFragment;
import com.ralnevio.meidada.ui.fragment.change.FunctionFragment;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeFragment extends BaseFragment {


    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;


    private Bundle mBundle;
    private ChangePageAdapter mAdapter;
    private int mStatus = 3;
    /**
     * Rebuilt on each successful category load. Index 0 and 1 hold the fixed tabs, and the rest
     * follow the server's category order.
     */
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    private String[] titles = {"发现", "关注"};
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.tv_main_address)
    TextView mTvMainAddress;
    @BindView(R.id.stl_change_head)
    SlidingTabLayout mStlChangeHead;
    @BindView(R.id.vp_change)
    ViewPager mVpChange;
    @BindView(R.id.ll_change_fragment)
    LinearLayout mLlChangeFragment;
    /**
     * The login state that last triggered a reload. It starts null, so the first "no_login" event
     * always reloads.
     */
    private String preStatus = null;
    List<ClassifyBean.ClassifyData> data = new ArrayList<>();
    /**
     * JSON of the categories from the last successful load. It stays empty until a load succeeds.
     */
    String classStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_change, null);
        unbinder = ButterKnife.bind(this, view);

        // Guarded because onCreateView can run again for the same fragment, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvMainTitle.setText("美搭哒");
        // From API 23 the content gets top padding equal to the status bar height, so the header
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            int statusBarH = DensityUtils.getStatusBarHeight(getActivity());
            mLlChangeFragment.setPadding(0, statusBarH, 0, 0);
        }
        initView();
    }

    private void initView() {

        // The city is shown only when one is known; otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(MeiDaDaApp.sCity)) {
            mTvMainAddress.setText(MeiDaDaApp.sCity);
        }
        mBundle = new Bundle();

        getTypeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        // reload tabs on login, or on logout unless already logged out
        if (change.equals("login") || change.equals("no_login") && !change.equals(preStatus)) {
            preStatus = change;
            getTypeList();
        } else if (change.equals("city_change")) {
            mTvMainAddress.setText(MeiDaDaApp.sCity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        endLoading();
    }

    @OnClick({R.id.mv_change_move, R.id.iv_main_search, R.id.iv_main_new, R.id.fl_main_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mv_change_move:
                if (isLogin()) {
                    Bundle issueBundle = new Bundle();
                    // Empty when no category load has succeeded yet.
                    issueBundle.putString("classStr", classStr);
                    startActivity(PerfectIssueActivity.class, false, issueBundle);
                }
                break;
            case R.id.iv_main_search:
                // mBundle is shared across clicks, so search_type is written again before each
                // launch.
                mBundle.putInt("search_type", 0);
                startActivity(SearchActivity.class, false, mBundle);
                break;
            case R.id.fl_main_address:
                Bundle bundle = new Bundle();
                // Sends the label text, which is still the layout default if no city was known.
                bundle.putString("nowCity", mTvMainAddress.getText().toString());
                startActivity(LocationActivity.class, false, bundle);
                break;
            case R.id.iv_main_new:
                if (isLogin()) {
                    startActivity(NewActivity.class, false);
                }
                break;
        }
    }



    /**
     * Posts for the category list. On a 200 code it saves the list as JSON in classStr and in
     * preferences under "exchange_class", then rebuilds the page list.
     */
    private void getTypeList() {
        OkGo.<ClassifyBean>post("http://api.shop.example:89/Home/Exchangebuy/newClassify")
                .tag(this)
                .execute(new JsonCallback<ClassifyBean>() {

                    @Override
                    public void onSuccess(ClassifyBean classifyBean, Call call, Response response) {
                        if (classifyBean != null && classifyBean.getCode() == 200) {
                            data = classifyBean.getData();
                            classStr = GsonUtils.toJson(data, new TypeToken<List<ClassifyBean.ClassifyData>>() {
                            }.getType());
                            SPUtils.putString("exchange_class", classStr);
                            // Cleared first so that repeated loads, one per login event, don't
                            // append duplicate tabs.
                            mFragmentList.clear();
                            mFragmentList.add(new FragmentBean(new FunctionFragment(), titles[0]));
                            mFragmentList.add(new FragmentBean(new AttentionFragment(), titles[1]));
                            // A new adapter is attached, and the tab strip rebound, only when at
                            // least one category came back. With none, the pager keeps whatever
                            // adapter it already had.
                            if (data != null && data.size() > 0) {
                                for (ClassifyBean.ClassifyData dataBean : data) {
                                    ClothesFragment clothesFragment = new ClothesFragment();
                                    Bundle b = new Bundle();
                                    // Each category page gets its category id through the
                                    // "classify" argument.
                                    b.putString("classify", dataBean.getClassify2_id());
                                    clothesFragment.setArguments(b);
                                    mFragmentList.add(new FragmentBean(clothesFragment, dataBean.getClassify2_name()));
                                }

                                // The child fragment manager ties the page fragments to this
                                // fragment's lifecycle.
                                mAdapter = new ChangePageAdapter(getChildFragmentManager(), mFragmentList);
                                mVpChange.setAdapter(mAdapter);
                                mStlChangeHead.setViewPager(mVpChange);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Checked so that unregistering only happens when the fragment is actually registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
