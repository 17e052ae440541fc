/*
 * Binds the three views that TimeUpRemindActivity marks with @BindView, the started-goods list,
 * the swipe-refresh container and the empty view, and clears them in unbind(). The activity
 * reaches this class through ButterKnife.bind(this) in creatView(). A second unbind() call throws.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class TimeUpRemindActivity_ViewBinding<T extends TimeUpRemindActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TimeUpRemindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvAlreadyRob = Utils.findRequiredViewAsType(source, R.id.rv_already_rob, "field 'rvAlreadyRob'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.rlNoDateView = Utils.findRequiredViewAsType(source, R.id.rl_no_date_view, "field 'rlNoDateView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call. This is why the activity must unbind only once in onDestroy().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvAlreadyRob = null;
    target.mSwipeLayout = null;
    target.rlNoDateView = null;

    this.target = null;
  }
}
