/*
 * Looks up each view of the category screen in a given root view by resource ID, casts it to the
 * type its field expects, and stores it in the target activity; unbind later sets those same
 * fields back to null. The constructor must run after the layout is inflated, because every lookup
 * here is required and throws if the ID is missing from source or the view has another type.
 * unbind may run only once per binding.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.MaxRecyclerView;
import com.ralnevio.meidada.wedgit.MyScrollView;
import com.youth.banner.Banner;

public class BuyCategorySingleActivity_ViewBinding<T extends BuyCategorySingleActivity> implements Unbinder {
  /**
   * Held so unbind knows which activity to clear; it is set to null once unbound, which is how a
   * second unbind is detected.
   */
  protected T target;

  @UiThread
  public BuyCategorySingleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBannerCategorySingle = Utils.findRequiredViewAsType(source, R.id.banner_category_single, "field 'mBannerCategorySingle'", Banner.class);
    target.mRvCategorySingle = Utils.findRequiredViewAsType(source, R.id.rv_category_single, "field 'mRvCategorySingle'", MaxRecyclerView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    target.mMyScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'mMyScrollView'", MyScrollView.class);
    // Unlike the other lookups this one keeps the plain View type, so any view class with this ID
    // is accepted.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mTvCategorySingleTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_single_title, "field 'mTvCategorySingleTitle'", TextView.class);
    target.mTvCategorySingleDesc = Utils.findRequiredViewAsType(source, R.id.tv_category_single_desc, "field 'mTvCategorySingleDesc'", TextView.class);
    target.mRlHeadShare = Utils.findRequiredViewAsType(source, R.id.rl_head_share, "field 'mRlHeadShare'", RelativeLayout.class);
    target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'mIvCar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerCategorySingle = null;
    target.mRvCategorySingle = null;
    target.mLlHead = null;
    target.mMyScrollView = null;
    target.mView = null;
    target.mIvIcon = null;
    target.mIvShare = null;
    target.mTvCategorySingleTitle = null;
    target.mTvCategorySingleDesc = null;
    target.mRlHeadShare = null;
    target.mIvCar = null;

    this.target = null;
  }
}
