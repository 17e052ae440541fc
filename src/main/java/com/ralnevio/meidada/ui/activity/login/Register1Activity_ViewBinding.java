/*
 * Connects Register1Activity's annotated fields to views in the given source view and sends clicks
 * on the send-code view and the register button to onViewClicked. The constructor fills every
 * field and attaches both listeners. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class Register1Activity_ViewBinding<T extends Register1Activity> implements Unbinder {
  protected T target;

  /**
   * Keeps the two clicked views so unbind can detach their listeners after the target's fields are
   * already nulled.
   */
  private View sendCodeView;
  private View registerMiddleView;

  @UiThread
  public Register1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mEtAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'mEtAuthcode'", EditText.class);
    // findRequiredView throws if the id is absent. The description names both the field and the
    // method so the error points at either binding.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendAgain' and method 'onViewClicked'");
    target.mTvSendAgain = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendAgain'", TextView.class);
    sendCodeView = view;
    // The debouncing listener merges rapid repeated taps into one call, so a double tap does not
    // send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPassward = Utils.findRequiredViewAsType(source, R.id.et_passward, "field 'mEtPassward'", EditText.class);
    target.mEtRePassward = Utils.findRequiredViewAsType(source, R.id.et_re_passward, "field 'mEtRePassward'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_middle, "field 'mBtnRegisterMiddle' and method 'onViewClicked'");
    target.mBtnRegisterMiddle = Utils.castView(view, R.id.btn_register_middle, "field 'mBtnRegisterMiddle'", Button.class);
    registerMiddleView = view;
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
    // A null target means unbind already ran, so a second call fails loudly instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mEtUser = null;
    target.mEtAuthcode = null;
    target.mTvSendAgain = null;
    target.mEtPassward = null;
    target.mEtRePassward = null;
    target.mBtnRegisterMiddle = null;

    // Listeners are detached before the references are dropped, so the views no longer hold an
    // inner class that points back at the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerMiddleView.setOnClickListener(null);
    registerMiddleView = null;

    this.target = null;
  }
}
