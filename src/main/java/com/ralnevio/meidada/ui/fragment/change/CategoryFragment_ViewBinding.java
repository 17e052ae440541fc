/*
 * Assigns CategoryFragment's RecyclerView and ListView fields by id when constructed, and
 * findRequiredViewAsType fails on a missing or wrongly typed view. unbind nulls both fields and
 * drops the target, and a second unbind throws IllegalStateException because the target is already
 * null.
 */
package com.ralnevio.meidada.ui.fragment.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvCategoryShow = Utils.findRequiredViewAsType(source, R.id.rv_category_show, "field 'mRvCategoryShow'", RecyclerView.class);
    target.mLvCategoryLine = Utils.findRequiredViewAsType(source, R.id.lv_category_line, "field 'mLvCategoryLine'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvCategoryShow = null;
    target.mLvCategoryLine = null;

    this.target = null;
  }
}
