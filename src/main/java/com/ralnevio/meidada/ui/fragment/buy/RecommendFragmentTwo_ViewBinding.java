/*
 * Binds the views of a recommendation screen to fields on the target fragment, and sends taps on
 * five layouts to its single onViewClicked(View) handler. The constructor finds each view by id
 * inside the given root and stores it on the target. The five clickable views are also kept in
 * private fields so that unbind() can detach their listeners later. unbind() reverses this once:
 * it nulls every target field, clears each listener and then drops the target, so a second call
 * fails.
 */
package com.ralnevio.meidada.ui.fragment.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.youth.banner.Banner;

public class RecommendFragmentTwo_ViewBinding<T extends RecommendFragmentTwo> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove this view's click listener; the four View fields below serve
   * the same purpose.
   */
  private View rlSelectedTopicsView;

  private View rlTimeUpView;

  private View llTodayUpNewView;

  private View llNewSaladsView;

  private View rlExperienceDivisionView;

  @UiThread
  public RecommendFragmentTwo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpPartFirst = Utils.findRequiredViewAsType(source, R.id.vp_part_first, "field 'vpPartFirst'", Banner.class);
    target.ivTimeUp = Utils.findRequiredViewAsType(source, R.id.iv_time_up, "field 'ivTimeUp'", ImageView.class);
    target.tvTimeUp = Utils.findRequiredViewAsType(source, R.id.tv_time_up, "field 'tvTimeUp'", TextView.class);
    target.ivTodayNew = Utils.findRequiredViewAsType(source, R.id.iv_today_new, "field 'ivTodayNew'", ImageView.class);
    target.tvTodayNew = Utils.findRequiredViewAsType(source, R.id.tv_today_new, "field 'tvTodayNew'", TextView.class);
    target.ivNewSalads = Utils.findRequiredViewAsType(source, R.id.iv_new_salads, "field 'ivNewSalads'", ImageView.class);
    target.tvNewSalads = Utils.findRequiredViewAsType(source, R.id.tv_new_salads, "field 'tvNewSalads'", TextView.class);
    target.vpTodayBrand = Utils.findRequiredViewAsType(source, R.id.vp_today_brand, "field 'vpTodayBrand'", Banner.class);
    target.rvExperienceDivision = Utils.findRequiredViewAsType(source, R.id.rv_experience_division, "field 'rvExperienceDivision'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    // This view is both stored on the target and made clickable, so it is found untyped first and
    // then cast, and one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.rl_selected_topics, "field 'rlSelectedTopics' and method 'onViewClicked'");
    target.rlSelectedTopics = Utils.castView(view, R.id.rl_selected_topics, "field 'rlSelectedTopics'", RelativeLayout.class);
    rlSelectedTopicsView = view;
    // The debouncing listener filters rapid repeat taps. All five clickable views call the same
    // target.onViewClicked, so the fragment must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvHotBrand = Utils.findRequiredViewAsType(source, R.id.rv_hot_brand, "field 'rvHotBrand'", RecyclerView.class);
    target.rlHotBrand = Utils.findRequiredViewAsType(source, R.id.rl_hot_brand, "field 'rlHotBrand'", RelativeLayout.class);
    target.rvYouLike = Utils.findRequiredViewAsType(source, R.id.rv_you_like, "field 'rvYouLike'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // From here on the views are only clickable and are not stored on the target, so each one is
    // kept in a private field instead.
    view = Utils.findRequiredView(source, R.id.rl_time_up, "method 'onViewClicked'");
    rlTimeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today_up_new, "method 'onViewClicked'");
    llTodayUpNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_salads, "method 'onViewClicked'");
    llNewSaladsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_experience_division, "method 'onViewClicked'");
    rlExperienceDivisionView = view;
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

    target.vpPartFirst = null;
    target.ivTimeUp = null;
    target.tvTimeUp = null;
    target.ivTodayNew = null;
    target.tvTodayNew = null;
    target.ivNewSalads = null;
    target.tvNewSalads = null;
    target.vpTodayBrand = null;
    target.rvExperienceDivision = null;
    target.rvRecommend = null;
    target.rlSelectedTopics = null;
    target.rvHotBrand = null;
    target.rlHotBrand = null;
    target.rvYouLike = null;
    target.mSwipeRefreshLayout = null;

    // Listeners are cleared before the references are dropped, because each anonymous listener
    // holds the target and would otherwise keep it reachable from the views.
    rlSelectedTopicsView.setOnClickListener(null);
    rlSelectedTopicsView = null;
    rlTimeUpView.setOnClickListener(null);
    rlTimeUpView = null;
    llTodayUpNewView.setOnClickListener(null);
    llTodayUpNewView = null;
    llNewSaladsView.setOnClickListener(null);
    llNewSaladsView = null;
    rlExperienceDivisionView.setOnClickListener(null);
    rlExperienceDivisionView = null;

    // Nulling target last is what makes a repeated unbind() fail at the check above.
    this.target = null;
  }
}
