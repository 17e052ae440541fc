/*
 * Wires a ShopDetailSizeDialog to its inflated layout. The constructor looks up each required view
 * by id and stores it in the dialog's fields. It attaches debounced click listeners to the buy,
 * change and close views, and each of those listeners calls the dialog's onViewClicked with the
 * clicked view. The three clickable views are also kept in this object's own fields so that unbind
 * can remove their listeners later. unbind clears the dialog fields and the listeners, and it can
 * succeed only once.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class ShopDetailSizeDialog_ViewBinding<T extends ShopDetailSizeDialog> implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected and rejected.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View btnDetailBuyView;

  private View btnDetailChangeView;

  /**
   * The close icon has no field in the dialog, so this is the only reference through which unbind
   * can reach its listener.
   */
  private View ivSizeDialogCloseView;

  @UiThread
  public ShopDetailSizeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing from source or the view has another type. A layout change therefore fails here
    // rather than later with a null field.
    target.rvDialog = Utils.findRequiredViewAsType(source, R.id.rv_dialog, "field 'rvDialog'", RecyclerView.class);
    target.mTvSizeDialogSelect = Utils.findRequiredViewAsType(source, R.id.tv_size_dialog_select, "field 'mTvSizeDialogSelect'", TextView.class);
    target.ivSizeDialogPic = Utils.findRequiredViewAsType(source, R.id.iv_size_dialog_pic, "field 'ivSizeDialogPic'", ImageView.class);
    target.tvSizeDialogPrice = Utils.findRequiredViewAsType(source, R.id.tv_size_dialog_price, "field 'tvSizeDialogPrice'", TextView.class);
    target.mTvSizeDialogCount = Utils.findRequiredViewAsType(source, R.id.tv_size_dialog_count, "field 'mTvSizeDialogCount'", TextView.class);
    // Looked up once as a plain View, so the same reference serves the Button field, the listener
    // and the copy stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_detail_buy, "field 'btnDetailBuy' and method 'onViewClicked'");
    target.btnDetailBuy = Utils.castView(view, R.id.btn_detail_buy, "field 'btnDetailBuy'", Button.class);
    btnDetailBuyView = view;
    // The debouncing listener drops a click that arrives before the main thread's next pass, so a
    // quick double tap on buy triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view, so one handler serves buy, change and close,
        // and it can tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail_change, "field 'btnDetailChange' and method 'onViewClicked'");
    target.btnDetailChange = Utils.castView(view, R.id.btn_detail_change, "field 'btnDetailChange'", Button.class);
    btnDetailChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    // The close icon is bound only for its click, so no dialog field receives it.
    view = Utils.findRequiredView(source, R.id.iv_size_dialog_close, "method 'onViewClicked'");
    ivSizeDialogCloseView = view;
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

    target.rvDialog = null;
    target.mTvSizeDialogSelect = null;
    target.ivSizeDialogPic = null;
    target.tvSizeDialogPrice = null;
    target.mTvSizeDialogCount = null;
    target.btnDetailBuy = null;
    target.btnDetailChange = null;
    target.mViewEmpty = null;
    target.mView = null;

    // Listeners are removed through the stored views, because the dialog fields were nulled above
    // and the close view never had a dialog field.
    btnDetailBuyView.setOnClickListener(null);
    btnDetailBuyView = null;
    btnDetailChangeView.setOnClickListener(null);
    btnDetailChangeView = null;
    ivSizeDialogCloseView.setOnClickListener(null);
    ivSizeDialogCloseView = null;

    this.target = null;
  }
}
