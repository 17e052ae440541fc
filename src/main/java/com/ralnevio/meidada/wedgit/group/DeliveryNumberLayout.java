/*
 * Shows a vertical panel with delivery method, tracking number, a message and a time, plus a copy
 * action. init inflates the layout, forces vertical orientation and binds the views. A tap on the
 * copy text view is forwarded to a listener that the owner registers. The view does not copy
 * anything itself; the registered DeliveryNumberListener does.
 */
package com.ralnevio.meidada.wedgit.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.zhy.autolayout.AutoLinearLayout;

public class DeliveryNumberLayout extends AutoLinearLayout {
    @BindView(R.id.tv_change_name)
    TextView mTvChangeName;
    @BindView(R.id.tv_change_number)
    TextView mTvChangeNumber;
    @BindView(R.id.tv_copy_number)
    TextView mTvCopyNumber;
    @BindView(R.id.tv_change_msg)
    TextView mTvChangeMsg;
    @BindView(R.id.tv_change_time)
    TextView mTvChangeTime;
    /**
     * Optional. While it is null, taps on the copy view do nothing.
     */
    private DeliveryNumberListener mDeliveryNumberListener;

    public DeliveryNumberLayout(Context context) {
        this(context, null);
    }

    public DeliveryNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeliveryNumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void init(Context context) {
        setBackgroundColor(getResources().getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.layout_change_delivery, this, true);
        // Orientation is set on this view itself, so the inflated children stack vertically.
        setOrientation(LinearLayout.VERTICAL);
        // Binding runs last because it needs the inflated children present, and it also attaches
        // the click handler for the copy view.
        ButterKnife.bind(this);
    }

    public void setDeliveryName(String deliveryName) {
        if (mTvChangeName != null) {
            // Prefixes a fixed label. A null name shows as the label followed by null.
            mTvChangeName.setText("配送方式：" + deliveryName);
        }
    }

    public void setDeliveryNumber(String deliveryNumber) {
        if (mTvChangeNumber != null) {
            mTvChangeNumber.setText("快递单号：" + deliveryNumber);
        }
    }

    public void setDeliveryMsg(String deliveryMsg) {
        if (mTvChangeMsg != null) {
            // Message and time are shown as given, with no label.
            mTvChangeMsg.setText(deliveryMsg);
        }
    }

    public void setDeliveryTime(String deliveryTime) {
        if (mTvChangeTime != null) {
            mTvChangeTime.setText(deliveryTime);
        }
    }

    /**
     * Reached through the binding's debounced listener, which is why ButterKnife requires this
     * method to be non-private.
     */
    @OnClick(R.id.tv_copy_number)
    public void onViewClicked() {
        if (mDeliveryNumberListener != null) {
            mDeliveryNumberListener.copyNumber();
        }
    }

    /**
     * A new or null listener takes effect on the next tap.
     */
    public void setDeliveryNumberListener(DeliveryNumberListener deliveryNumberListener) {
        mDeliveryNumberListener = deliveryNumberListener;
    }

    public interface DeliveryNumberListener {
        void copyNumber();
    }
}
