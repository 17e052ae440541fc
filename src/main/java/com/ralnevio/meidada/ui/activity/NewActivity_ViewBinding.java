/*
 * Connects NewActivity's bound fields and its click method to views found under a source view. The
 * constructor looks up each required view and stores the two clickable ones. Both clicks are
 * routed through debouncing listeners to onViewClicked. unbind clears the fields and listeners,
 * and it throws if called a second time.
 */
package com.ralnevio.meidada.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewActivity_ViewBinding<T extends NewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View view2131690052;

  private View view2131690053;

  @UiThread
  public NewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws a description naming the field if the id is missing or the view has another type.
    target.mStlNewHead = Utils.findRequiredViewAsType(source, R.id.stl_new_head, "field 'mStlNewHead'", SlidingTabLayout.class);
    target.mVpNew = Utils.findRequiredViewAsType(source, R.id.vp_new, "field 'mVpNew'", ViewPager.class);
    target.mLlNewAttentionMore = Utils.findRequiredViewAsType(source, R.id.ll_new_attention_more, "field 'mLlNewAttentionMore'", LinearLayout.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.tv_new_attention_go, "method 'onViewClicked'");
    view2131690052 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap on the delete icon starts the slide animation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_attention_delete, "method 'onViewClicked'");
    view2131690053 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStlNewHead = null;
    target.mVpNew = null;
    target.mLlNewAttentionMore = null;
    target.mView = null;

    view2131690052.setOnClickListener(null);
    view2131690052 = null;
    view2131690053.setOnClickListener(null);
    view2131690053 = null;

    this.target = null;
  }
}
