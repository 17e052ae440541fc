/*
 * Assigns BrandFragment's two bound view fields by id when constructed. findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind nulls both fields and drops the target,
 * so calling it a second time throws IllegalStateException.
 */
package com.ralnevio.meidada.ui.fragment.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.SlideBar;

public class BrandFragment_ViewBinding<T extends BrandFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BrandFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvBrandLeft = Utils.findRequiredViewAsType(source, R.id.rv_brand_left, "field 'mRvBrandLeft'", RecyclerView.class);
    target.mSbBrandRight = Utils.findRequiredViewAsType(source, R.id.sb_brand_right, "field 'mSbBrandRight'", SlideBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvBrandLeft = null;
    target.mSbBrandRight = null;

    this.target = null;
  }
}
