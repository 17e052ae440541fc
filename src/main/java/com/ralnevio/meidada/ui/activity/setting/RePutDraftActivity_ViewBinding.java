/*
 * Connects RePutDraftActivity's fields to the views in its layout and routes clicks on the buyer
 * icon and the publish button to onViewClicked. The constructor looks each view up by id, casts it
 * and assigns the target's field. unbind later clears those fields and the two click listeners,
 * and may be called only once.
 */
package com.ralnevio.meidada.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class RePutDraftActivity_ViewBinding<T extends RePutDraftActivity> implements Unbinder{
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view2131690152;

  private View view2131690158;

  @UiThread
  public RePutDraftActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the layout lacks the id.
    target.etDynamicContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'etDynamicContent'", EditText.class);
    target.rvDynamicPics = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_pics, "field 'rvDynamicPics'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_dynamic_buyer, "field 'ivDynamicBuyer' and method 'onViewClicked'");
    target.ivDynamicBuyer = Utils.castView(view, R.id.iv_dynamic_buyer, "field 'ivDynamicBuyer'", ImageView.class);
    view2131690158 = view;
    // The debouncing listener keeps a rapid double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'ivShopImg'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_logistics, "field 'tvShopPrice'", TextView.class);
    target.rlContentShop = Utils.findRequiredViewAsType(source, R.id.rl_content_shop, "field 'rlContentShop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_put, "method 'onViewClicked'");
    view2131690152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etDynamicContent = null;
    target.rvDynamicPics = null;
    target.ivDynamicBuyer = null;
    target.ivShopImg = null;
    target.tvShopName = null;
    target.tvShopPrice = null;
    target.rlContentShop = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131690158.setOnClickListener(null);
    view2131690158 = null;
    view2131690152.setOnClickListener(null);
    view2131690152 = null;

    this.target = null;
  }
}
