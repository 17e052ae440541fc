/*
 * Connects DynamicFragment's annotated fields and click handler to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id and casts
 * it to the field's type. It then routes clicks on the post and news buttons to onViewClicked,
 * through a listener that ignores rapid repeat clicks. The two button views are kept in fields so
 * unbind can detach their listeners. unbind clears every field it set and throws if called a
 * second time.
 */
package com.ralnevio.meidada.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.MarqueeTextView;
import com.flyco.tablayout.SlidingTabLayout;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  private View view2131690436;

  private View view2131690239;

  @UiThread
  public DynamicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the layout lacks the id or the view
    // has another type.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mStlStirHead = Utils.findRequiredViewAsType(source, R.id.stl_stir_head, "field 'mStlStirHead'", SlidingTabLayout.class);
    target.mVpStir = Utils.findRequiredViewAsType(source, R.id.vp_stir, "field 'mVpStir'", ViewPager.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeTextView.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_put_dynamic, "method 'onViewClicked'");
    view2131690436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "method 'onViewClicked'");
    view2131690239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlContent = null;
    target.mStlStirHead = null;
    target.mVpStir = null;
    target.tvNotice = null;
    target.rlNotice = null;

    // Detaching the listeners drops their references to the fragment before the view fields are
    // cleared.
    view2131690436.setOnClickListener(null);
    view2131690436 = null;
    view2131690239.setOnClickListener(null);
    view2131690239 = null;

    this.target = null;
  }
}
