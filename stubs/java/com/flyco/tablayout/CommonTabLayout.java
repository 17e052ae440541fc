/*
 * Stand-in for FlycoTabLayout 2.x (com.flyco.tablayout): a row of equal tabs, each an icon above a title,
 * built from CustomTabEntity items. The selected tab shows its selected icon and an accent-coloured title,
 * the others their unselected icon and a grey title. With setTabData(tabs, activity, containerId,
 * fragments) the fragment of the selected tab is shown in the container. A tap on another tab selects it
 * and calls onTabSelect; a tap on the selected tab calls onTabReselect. setCurrentTab selects a tab (look and
 * fragment) without calling the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * No indicator, underline or divider is drawn, and none of the library's tl_ XML attributes are
 * read. Colours and sizes are fixed here, whereas FlycoTabLayout's CommonTabLayout styles them
 * from those attributes.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * These colours are fixed, unlike the library, where tl_textSelectColor and
     * tl_textUnselectColor set the title colours.
     */
    static final int COLOR_SELECTED = 0xFFE4393C;
    static final int COLOR_UNSELECTED = 0xFF888888;

    private final LinearLayout mTabs;
    private ArrayList<CustomTabEntity> mEntities = new ArrayList<>();
    private FragmentSwitcher mSwitcher;
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        mSwitcher = new FragmentSwitcher(fa.getSupportFragmentManager(), containerViewId, fragments);
        // An empty list is accepted here without a check, unlike the library, which throws
        // IllegalStateException when the tab list is null or empty.
        mEntities = tabEntitys;
        mCurrentTab = 0;
        mTabs.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int iconSize = (int) (24 * density);
            tab.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(mEntities.get(i).getTabTitle());
            title.setTextSize(11);
            title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = (int) (2 * density);
            tab.addView(title, titleParams);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
        if (mSwitcher != null) {
            mSwitcher.show(currentTab);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void onTabClick(int index) {
        if (index != mCurrentTab) {
            setCurrentTab(index);
            if (mListener != null) {
                mListener.onTabSelect(index);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabs.getChildAt(i);
            CustomTabEntity entity = mEntities.get(i);
            boolean selected = i == mCurrentTab;
            ((ImageView) tab.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setSelected(selected);
        }
    }
}
