/*
 * Builds a white vertical panel showing an order's id and transaction time. init inflates the
 * layout and binds both text views, and each setter prefixes its value with a fixed label.
 */
package com.ralnevio.meidada.wedgit.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.zhy.autolayout.AutoLinearLayout;

public class IndentInfoLayout extends AutoLinearLayout {
    @BindView(R.id.tv_change_order_id)
    TextView mTvChangeOrderId;
    @BindView(R.id.tv_change_order_time)
    TextView mTvChangeOrderTime;

    public IndentInfoLayout(Context context) {
        this(context, null);
    }

    public IndentInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndentInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_indent_info, this, true);
        setBackgroundColor(getResources().getColor(R.color.white));
        // 1 is LinearLayout.VERTICAL, so the inflated rows stack top to bottom.
        setOrientation(1);
        // Binding must follow inflation, because it looks the ids up among the new children and
        // throws if they are missing.
        ButterKnife.bind(this);
    }

    public void setOrderId(String orderId) {
        if (mTvChangeOrderId != null) {
            // Skips the write while the field is null. Otherwise it shows the label followed by
            // the id, or by the text null for a null id.
            mTvChangeOrderId.setText("订单编号：" + orderId);
        }
    }

    public void setOrderTime(String orderTime) {
        if (mTvChangeOrderTime != null) {
            mTvChangeOrderTime.setText("交易时间：" + orderTime);
        }
    }
}
