/*
 * Binds LoadingDialogTwo's icon and message fields to views found under the given root view, and
 * clears them again on unbind. Each lookup requires a view with that id and type to exist, and
 * fails otherwise.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class LoadingDialogTwo_ViewBinding<T extends LoadingDialogTwo> implements Unbinder {
  protected T target;

  @UiThread
  public LoadingDialogTwo_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLoading = null;
    target.mTvTitle = null;

    this.target = null;
  }
}
