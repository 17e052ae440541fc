/*
 * Shows brands grouped under letter headers, with a side SlideBar to jump to a letter, and opens a
 * brand search when a brand row is tapped. netWorkData posts to brandfind with
 * REQUEST_FAILED_READ_CACHE under the URL as cache key, so a failed request can fall back to the
 * cached response. Both the network callback and the cache callback go through success, which
 * rebuilds mList in place and notifies the adapter. onActivityCreated creates the adapter and the
 * listeners before sending the request, because success depends on mAdapter.
 */
package com.ralnevio.meidada.ui.fragment.change;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.BrandRecycleAdapter;
import com.ralnevio.meidada.bean.MultipleItem;
import com.ralnevio.meidada.bean.change.BrandBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.buy.BuySearchActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.wedgit.SlideBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 品牌
 */

public class BrandFragment extends BaseFragment {
    @BindView(R.id.rv_brand_left)
    RecyclerView mRvBrandLeft;
    @BindView(R.id.sb_brand_right)
    SlideBar mSbBrandRight;
    private BrandRecycleAdapter mAdapter;
    /**
     * Shared by reference with BrandRecycleAdapter, so success changes it in place with clear and
     * add instead of replacing it.
     */
    private List<MultipleItem> mList = new ArrayList<>();
    /**
     * Reused for every brand tap; its three keys are overwritten each time.
     */
    private Bundle mBundle;

    private void netWorkData() {
        PostRequest tag = OkGo.post("http://api.shop.example:89/Home/Search/brandfind").tag(this).cacheKey("http://api.shop.example:89/Home/Search/brandfind").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        tag.execute(new JsonCallback<BrandBean>() {
            @Override
            public void onSuccess(BrandBean brandBean, Call call, Response response) {
                success(brandBean);
            }

            @Override
            public void onCacheSuccess(BrandBean brandBean, Call call) {
                super.onCacheSuccess(brandBean, call);
                // Cached data is built into rows by the same success path as a live response.
                success(brandBean);
            }
        });
    }

    /**
     * The brand groups are flattened into one list: a type 1 row holds a letter, followed by type
     * 2 rows holding that letter's brands. mList is cleared first, so every call replaces the rows.
     */
    private void success(BrandBean brandBean) {
        // An invalid or empty response leaves the previously built rows untouched.
        if (brandBean != null && brandBean.getCode() == 200 && brandBean.getData() != null && brandBean.getData().size() >
                0) {
            List<BrandBean.BrandData> data = brandBean.getData();
            mList.clear();
            for (BrandBean.BrandData brandData : data) {
                mList.add(new MultipleItem(1, 1, brandData.getLetter()));
                List<BrandBean.BrandData.BrandnameBean> mBrandname = brandData.getBrandname();
                // A letter with no brands still gets its header row.
                if (mBrandname != null && mBrandname.size() > 0) {
                    for (BrandBean.BrandData.BrandnameBean brandnameBean : mBrandname) {
                        mList.add(new MultipleItem(2, 1, brandnameBean));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_brand, null);
        ButterKnife.bind(this, view);
        mBundle = new Bundle();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new BrandRecycleAdapter(mList);
        mRvBrandLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvBrandLeft.setAdapter(mAdapter);
        //按着字母定位
        mSbBrandRight.setSlideBarListener(new SlideBar.SlideBarListener() {
            @Override
            public void getTitle(String title) {
                // Each row is tested against the tapped title. A header whose content equals the
                // letter is scrolled to, "#" scrolls toward the end of the list and "☆" to the
                // top, and a letter with no matching header causes no scroll.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getContent() != null && mList.get(i).getContent().equals(title)) {
                        mRvBrandLeft.smoothScrollToPosition(i);
                    } else if (title.equals("#")) {
                        mRvBrandLeft.smoothScrollToPosition(mList.size());
                    } else if (title.equals("☆")) {
                        mRvBrandLeft.smoothScrollToPosition(0);
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_layout:
                        // Header rows hold only a letter, so taps on them are ignored; only rows
                        // carrying a BrandnameBean start a search.
                        if (mList.get(position).getItemBean() instanceof BrandBean.BrandData.BrandnameBean) {
                            // BuySearchActivity is opened with SearchCome set to "brand", plus the
                            // brand's bid and name.
                            mBundle.putString("SearchCome", "brand");
                            mBundle.putString("brandId", ((BrandBean.BrandData.BrandnameBean) mList.get(position).getItemBean()).getBid());
                            mBundle.putString("brandName", ((BrandBean.BrandData.BrandnameBean) mList.get(position).getItemBean()).getBrand_name());
                            startActivity(BuySearchActivity.class, false, mBundle);
                        }
                        break;
                }
            }
        });

        netWorkData();
    }
}
