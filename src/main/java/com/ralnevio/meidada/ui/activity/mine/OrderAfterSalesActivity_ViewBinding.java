/*
 * ButterKnife binding for OrderAfterSalesActivity: the constructor fills each of the sixteen
 * TextView fields from the source view by id, and unbind sets them all back to null. The fields
 * form a cancel-order view, three progress steps that each have a label, a text and a time view,
 * and the explanation, order-number and refund detail views.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class OrderAfterSalesActivity_ViewBinding<T extends OrderAfterSalesActivity> implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public OrderAfterSalesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view is not a
    // TextView, so a layout change that drops or retypes one of these views breaks binding when
    // the activity starts.
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    target.tvProgressOne = Utils.findRequiredViewAsType(source, R.id.tv_progress_one, "field 'tvProgressOne'", TextView.class);
    target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tvProgressText'", TextView.class);
    target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'tvProgressTime'", TextView.class);
    target.tvProgressTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_two, "field 'tvProgressTwo'", TextView.class);
    target.tvProgressTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_text_two, "field 'tvProgressTextTwo'", TextView.class);
    target.tvProgressTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_time_two, "field 'tvProgressTimeTwo'", TextView.class);
    target.tvProgressThree = Utils.findRequiredViewAsType(source, R.id.tv_progress_three, "field 'tvProgressThree'", TextView.class);
    target.tvProgressTextThree = Utils.findRequiredViewAsType(source, R.id.tv_progress_text_three, "field 'tvProgressTextThree'", TextView.class);
    target.tvProgressTimeThree = Utils.findRequiredViewAsType(source, R.id.tv_progress_time_three, "field 'tvProgressTimeThree'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.tvExchangeIntegral = Utils.findRequiredViewAsType(source, R.id.tv_exchange_integral, "field 'tvExchangeIntegral'", TextView.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
    target.tvRefundAlipay = Utils.findRequiredViewAsType(source, R.id.tv_refund_alipay, "field 'tvRefundAlipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here rather than silently reapplying the nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be released with the activity; any later access from the
    // activity finds null.
    target.tvCancelOrder = null;
    target.tvProgressOne = null;
    target.tvProgressText = null;
    target.tvProgressTime = null;
    target.tvProgressTwo = null;
    target.tvProgressTextTwo = null;
    target.tvProgressTimeTwo = null;
    target.tvProgressThree = null;
    target.tvProgressTextThree = null;
    target.tvProgressTimeThree = null;
    target.tvExplain = null;
    target.tvOrderNum = null;
    target.tvRefundMoney = null;
    target.tvExchangeIntegral = null;
    target.tvRefundTime = null;
    target.tvRefundAlipay = null;

    // Set last so the guard above rejects any further unbind.
    this.target = null;
  }
}
