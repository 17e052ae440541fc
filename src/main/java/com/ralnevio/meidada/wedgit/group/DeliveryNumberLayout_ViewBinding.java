/*
 * Fills DeliveryNumberLayout's five text view fields from the source view. It also routes
 * debounced clicks on the copy view to the layout's onViewClicked. The copy view is also kept here
 * so that unbind can remove its listener. unbind clears the fields, the listener and the target,
 * and it can succeed only once.
 */
package com.ralnevio.meidada.wedgit.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class DeliveryNumberLayout_ViewBinding<T extends DeliveryNumberLayout> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the click listener after the layout's own field has been
   * nulled.
   */
  private View tvCopyNumberView;

  @UiThread
  public DeliveryNumberLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvChangeName = Utils.findRequiredViewAsType(source, R.id.tv_change_name, "field 'mTvChangeName'", TextView.class);
    target.mTvChangeNumber = Utils.findRequiredViewAsType(source, R.id.tv_change_number, "field 'mTvChangeNumber'", TextView.class);
    // Fetched as a plain View first, so the same reference becomes the TextView field, receives
    // the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_copy_number, "field 'mTvCopyNumber' and method 'onViewClicked'");
    target.mTvCopyNumber = Utils.castView(view, R.id.tv_copy_number, "field 'mTvCopyNumber'", TextView.class);
    tvCopyNumberView = view;
    // Debouncing drops a second tap that arrives before the main thread's next pass, so a double
    // tap asks the listener to copy only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mTvChangeMsg = Utils.findRequiredViewAsType(source, R.id.tv_change_msg, "field 'mTvChangeMsg'", TextView.class);
    target.mTvChangeTime = Utils.findRequiredViewAsType(source, R.id.tv_change_time, "field 'mTvChangeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChangeName = null;
    target.mTvChangeNumber = null;
    target.mTvCopyNumber = null;
    target.mTvChangeMsg = null;
    target.mTvChangeTime = null;

    // Detaching the listener lets the view stop calling back into a layout whose bindings are
    // gone.
    tvCopyNumberView.setOnClickListener(null);
    tvCopyNumberView = null;

    this.target = null;
  }
}
