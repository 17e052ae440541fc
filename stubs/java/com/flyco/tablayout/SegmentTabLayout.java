/*
 * Stand-in for FlycoTabLayout 2.x (com.flyco.tablayout): a segmented control, a framed row of text tabs.
 * The selected tab is filled with the accent colour and has white text, the others accent-coloured text.
 * setTabData(titles, activity, containerId, fragments) shows the fragment of the selected tab in the
 * container; a tap on a tab selects it and shows its fragment.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SegmentTabLayout extends FrameLayout {

    private final LinearLayout mTabs;
    private FragmentSwitcher mSwitcher;
    private int mCurrentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), CommonTabLayout.COLOR_SELECTED);
        frame.setCornerRadius(dp(4));
        mTabs.setBackground(frame);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mSwitcher = new FragmentSwitcher(fa.getSupportFragmentManager(), containerViewId, fragments);
        mCurrentTab = 0;
        mTabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != mCurrentTab) {
                        mCurrentTab = index;
                        updateTabs();
                        mSwitcher.show(index);
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? Color.WHITE : CommonTabLayout.COLOR_SELECTED);
            tab.setBackgroundColor(selected ? CommonTabLayout.COLOR_SELECTED : Color.TRANSPARENT);
            tab.setSelected(selected);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
