/*
 * Shows category names in a left ListView and category sections in a right RecyclerView, and keeps
 * the two in step. netWorkData loads categories from listBuy and can fall back to a cached copy.
 * success rebuilds mLeftList with one name per category and mRightList with two rows per category,
 * a type 1 row and a type 2 row holding the same SearchData. Tapping a name highlights it through
 * selectPostion and scrolls the right list to that category. A scroll started by the user moves
 * the highlight instead, and isListClick blocks that sync until a tap-driven scroll settles.
 */
package com.ralnevio.meidada.ui.fragment.change;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.CategoryRecycleAdapter;
import com.ralnevio.meidada.bean.MultipleItem;
import com.ralnevio.meidada.bean.change.SearchBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.buy.BuySearchActivity;
import com.ralnevio.meidada.ui.activity.change.CategoryActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分类
 */

public class CategoryFragment extends BaseFragment {
    @BindView(R.id.lv_category_line)
    ListView mLvCategoryLine;
    @BindView(R.id.rv_category_show)
    RecyclerView mRvCategoryShow;
    private ArrayAdapter<String> mLeftAdapter;
    private CategoryRecycleAdapter mRightAdapter;
    /**
     * Set by a left-list tap and cleared when the right list goes idle; while set, scrolling does
     * not move the left highlight.
     */
    private boolean isListClick;
    /**
     * Index in mLeftList drawn as selected by mLeftAdapter's getView.
     */
    private int selectPostion = 0;
    private List<String> mLeftList = new ArrayList<>();
    /**
     * Category k occupies rows 2k (type 1) and 2k+1 (type 2); for example, the third category is
     * rows 4 and 5.
     */
    private ArrayList<MultipleItem> mRightList = new ArrayList<>();
    private Bundle mBundle;

    private void netWorkData() {
        PostRequest tag = OkGo.post("http://api.shop.example:89/Home/BuySearch/listBuy").tag(this).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).cacheKey("http://api.shop.example:89/Home/BuySearch/listBuy");
        tag.execute(new JsonCallback<SearchBean>() {
            @Override
            public void onSuccess(SearchBean searchBean, Call call, Response response) {
                success(searchBean);
            }

            @Override
            public void onCacheSuccess(SearchBean searchBean, Call call) {
                super.onCacheSuccess(searchBean, call);
                success(searchBean);
            }
        });
    }

    private void success(SearchBean searchBean) {
        // A null, failed or empty response keeps the existing lists.
        if (searchBean != null && searchBean.getCode() == 200 && searchBean.getData() != null && searchBean.getData().size() > 0) {
            mLeftList.clear();
            mRightList.clear();
            List<SearchBean.SearchData> data = searchBean.getData();
            for (SearchBean.SearchData searchData : data) {
                mLeftList.add(searchData.getC_name());
                // Both rows carry the same SearchData, so either row maps back to its category
                // name.
                mRightList.add(new MultipleItem(1, 1, searchData));
                mRightList.add(new MultipleItem(2, 1, searchData));
            }
            mLeftAdapter.notifyDataSetChanged();
            mRightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLeftAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mLeftList) {
            @NonNull
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Only the selected row is enabled and red. Each notifyDataSetChanged runs getView
                // again for every row, and that is how a new selection is repainted.
                view.setEnabled(selectPostion == position);
                view.setTextColor(selectPostion == position ? getResources().getColor(R.color.redTextColor) : getResources().getColor(R.color.black));
                view.setBackground(getResources().getDrawable(R.drawable.lv_bg));
                view.setTextSize(12);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        };
        mLvCategoryLine.setAdapter(mLeftAdapter);
        mLvCategoryLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isListClick = true;
                selectPostion = position;
                mLeftAdapter.notifyDataSetChanged();
                // Finds the category's first right-hand row. Moving up (prePostion > i) targets
                // row i, and moving down targets i + 1 except for row 0. For example, tapping the
                // third category from the first gives i = 4 and prePostion 0, so row 5 is targeted
                // and prePostion becomes 4.
                for (int i = 0; i < mRightList.size(); i++) {
                    SearchBean.SearchData itemBean = (SearchBean.SearchData) mRightList.get(i).getItemBean();
                    if (itemBean != null && itemBean.getC_name().equals(mLeftList.get(position))) {
                        if (prePostion > i) {
                            mRvCategoryShow.smoothScrollToPosition(i);
                        } else {
                            mRvCategoryShow.smoothScrollToPosition(i == 0 ? i : i + 1);
                        }
                        prePostion = i;
                        break;
                    }
                }
            }
        });

        mRvCategoryShow.setLayoutManager(new LinearLayoutManager(getContext()));
        mRightAdapter = new CategoryRecycleAdapter(mRightList, getContext());
        mRvCategoryShow.setAdapter(mRightAdapter);
        mRvCategoryShow.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                // At the top of the list, with no tap in progress, the first category is selected.
                if (firstVisibleItemPosition == 0 && !isListClick) {
                    selectPostion = 0;
                    mLvCategoryLine.smoothScrollToPosition(0);
                    mLeftAdapter.notifyDataSetChanged();
                    return;
                }
                // The row below the first visible one is used unless a tap is in progress; the
                // bounds check also covers -1 when no row is visible.
                int postion = isListClick ? firstVisibleItemPosition : firstVisibleItemPosition + 1;
                if (postion < 0 || postion >= mRightList.size()) {
                    return;
                }
                SearchBean.SearchData itemBean = (SearchBean.SearchData) mRightList.get(postion).getItemBean();
                for (int i = 0; i < mLeftList.size(); i++) {
                    if (mLeftList.get(i) == itemBean.getC_name() && !isListClick) {
                        selectPostion = i;
                        mLvCategoryLine.smoothScrollToPosition(i);
                        mLeftAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Clearing the flag only once scrolling is idle keeps a tap-driven scroll from
                // changing the left selection while it is under way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isListClick = false;
                }
            }
        });
        mRightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_layout:
                        mBundle.putString("SearchCome", "classType");
                        // The right list's click handler passes SearchCome "classType" with the
                        // category id and name. The host context must be a CategoryActivity,
                        // because the launch goes through that cast.
                        mBundle.putString("classTypeID", ((SearchBean.SearchData) mRightList.get(position).getItemBean()).getC_id());
                        mBundle.putString("classTypeName", ((SearchBean.SearchData) mRightList.get(position).getItemBean()).getC_name());
                        ((CategoryActivity) getContext()).startActivity(BuySearchActivity.class, false, mBundle);
                        break;
                }
            }
        });

        // Sent after both adapters exist, because success notifies both of them.
        netWorkData();
    }

    /**
     * Right-list row targeted by the previous tap, compared with the new target to choose the
     * scroll direction.
     */
    private int prePostion = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_category, null);
        ButterKnife.bind(this, view);
        mBundle = new Bundle();
        return view;
    }
}
