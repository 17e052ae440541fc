/*
 * Binds FindFriendsActivity's tab layout, pager and search icon from a root view and routes the
 * icon's clicks to onViewClicked; unbind reverses this. The constructor assigns every field, and
 * unbind may run only once because a second call throws.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class FindFriendsActivity_ViewBinding<T extends FindFriendsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same search view.
   */
  private View view2131689941;

  @UiThread
  public FindFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tlFind = Utils.findRequiredViewAsType(source, R.id.tl_find, "field 'tlFind'", TabLayout.class);
    target.vpFind = Utils.findRequiredViewAsType(source, R.id.vp_find, "field 'vpFind'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onViewClicked'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    view2131689941 = view;
    // The debouncing listener ignores rapid repeated clicks, so one burst of taps opens the search
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlFind = null;
    target.vpFind = null;
    target.iv_search = null;

    // Clearing the listener first stops the view from calling back into the activity after its
    // fields are nulled.
    view2131689941.setOnClickListener(null);
    view2131689941 = null;

    this.target = null;
  }
}
