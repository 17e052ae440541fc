/*
 * Shows a two-tab pager with category and brand pages, plus a search field that opens a search
 * screen and a scan icon that opens the QR scanner and reports the scan outcome in a toast.
 * creatView binds the views and, on API 23 and above, sizes a placeholder view to the status bar
 * height. It also stops text entry in the search field and hands the fragment list to
 * ChangePageAdapter before linking the tabs to the pager. onViewClicked launches SearchActivity
 * with search_type 1, or QRCodeActivity for a result under REQUEST_CODE, and onActivityResult
 * reads result_type from the returned extras.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.change.BrandFragment;
import com.ralnevio.meidada.ui.fragment.change.CategoryFragment;
import com.ralnevio.meidada.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class CategoryActivity extends BaseActivity {
    /**
     * Passed to startActivityForResult for the QR scanner and matched in onActivityResult, where
     * results with any other request code are ignored.
     */
    public static final int REQUEST_CODE = 111;
    @BindView(R.id.edit_category_search)
    EditText mEditCategorySearch;
    @BindView(R.id.tl_category_head)
    TabLayout mTlCategoryHead;
    @BindView(R.id.vp_category_show)
    ViewPager mVpCategoryShow;
    @BindView(R.id.tv_detail_status)
    TextView mTvDetailStatus;
    /**
     * One bundle is reused for every search launch, and each click rewrites the same "search_type"
     * key, so it always holds 1.
     */
    private Bundle mBundle;
    private List<FragmentBean> mFragmentList;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);

        // On API 23 and above the BaseActivity status-bar helpers run, and the placeholder view
        // gets the height from DensityUtils.getStatusBarHeight and is made visible; on older
        // versions it is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBar();
            hindStatusBarBack();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(mTvDetailStatus.getWidth(), DensityUtils.getStatusBarHeight(getApplicationContext()));
            mTvDetailStatus.setLayoutParams(linearParams);
            mTvDetailStatus.setVisibility(View.VISIBLE);
        }

        // With TYPE_NULL the field accepts no keyboard text, so a tap only fires the click that
        // onViewClicked turns into a SearchActivity launch.
        mEditCategorySearch.setInputType(InputType.TYPE_NULL);

        mBundle = new Bundle();

        // Page order follows list order: index 0 is the category page and index 1 the brand page,
        // each paired with its label string.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new FragmentBean(new CategoryFragment(), "分类"));
        mFragmentList.add(new FragmentBean(new BrandFragment(), "品牌"));

        mVpCategoryShow.setAdapter(new ChangePageAdapter(getSupportFragmentManager(), mFragmentList));

        // setupWithViewPager builds the tabs from the pager's adapter, so it must run after the
        // adapter is set; MODE_FIXED spreads both tabs across the width.
        mTlCategoryHead.setTabMode(TabLayout.MODE_FIXED);
        mTlCategoryHead.setupWithViewPager(mVpCategoryShow);
    }

    @OnClick({R.id.edit_category_search, R.id.iv_category_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_category_search://搜索
                mBundle.putInt("search_type", 1);
                startActivity(SearchActivity.class, false, mBundle);
                break;
            case R.id.iv_category_code://二维码
                // The scanner is started for a result so its outcome comes back through
                // onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(this, QRCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                // Missing extras leave the screen unchanged. result_type 1 carries the decoded
                // text in result_string, and 2 signals failure. Any other value, including the 0
                // that getInt returns for an absent key, shows nothing.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
