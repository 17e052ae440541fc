/*
 * Wires a DetailBuyActivity's view fields and click handlers to a source view hierarchy, and
 * undoes that wiring on unbind. The constructor looks up ten required views by id into the
 * target's fields and attaches debounced click listeners to two views, both forwarding to
 * target.onViewClicked with the clicked view. unbind clears those fields, detaches the listeners
 * and drops the target, so it can succeed only once per binding.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class DetailBuyActivity_ViewBinding<T extends DetailBuyActivity> implements Unbinder {
  /**
   * The bound activity; set in the constructor and nulled at the end of unbind, which is how a
   * second unbind call is detected.
   */
  protected T target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners; the target itself
   * holds no field for them.
   */
  private View view2131689865;

  private View view2131689853;

  /**
   * Must run on the UI thread, after the target's layout is in place, since every lookup is
   * required and fails when the id is absent from source.
   */
  @UiThread
  public DetailBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mIvDetailBuyPic = Utils.findRequiredViewAsType(source, R.id.iv_detail_buy_pic, "field 'mIvDetailBuyPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDetailBuyGoods = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_goods, "field 'mTvDetailBuyGoods'", TextView.class);
    target.mTvDetailBuyNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_nowPrice, "field 'mTvDetailBuyNowPrice'", TextView.class);
    target.mTvDetailBuyOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_oldPrice, "field 'mTvDetailBuyOldPrice'", TextView.class);
    target.mTvDetailBuyCity = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_city, "field 'mTvDetailBuyCity'", TextView.class);
    target.mTvDetailBuyName = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_name, "field 'mTvDetailBuyName'", TextView.class);
    target.mTvDetailBuyPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_phone, "field 'mTvDetailBuyPhone'", TextView.class);
    target.mTvDetailBuyAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_address, "field 'mTvDetailBuyAddress'", TextView.class);
    target.mTvDetailBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_price, "field 'mTvDetailBuyPrice'", TextView.class);
    // Plain required lookup with no cast, because the view is used only to attach a click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_adress, "method 'onViewClicked'");
    view2131689865 = view;
    // Debouncing drops rapid repeated clicks, so a double tap yields one onViewClicked call; both
    // views share that handler, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail_buy, "method 'onViewClicked'");
    view2131689853 = view;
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
    // A second unbind, or one after the target was cleared, fails here instead of throwing a null
    // dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvDetailBuyPic = null;
    target.mTvTitle = null;
    target.mTvDetailBuyGoods = null;
    target.mTvDetailBuyNowPrice = null;
    target.mTvDetailBuyOldPrice = null;
    target.mTvDetailBuyCity = null;
    target.mTvDetailBuyName = null;
    target.mTvDetailBuyPhone = null;
    target.mTvDetailBuyAddress = null;
    target.mTvDetailBuyPrice = null;

    // Removing the listeners lets the anonymous listeners, which capture the target, be released
    // along with the views.
    view2131689865.setOnClickListener(null);
    view2131689865 = null;
    view2131689853.setOnClickListener(null);
    view2131689853 = null;

    this.target = null;
  }
}
