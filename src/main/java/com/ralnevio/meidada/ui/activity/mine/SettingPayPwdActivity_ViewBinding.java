/*
 * Binds the views of a SettingPayPwdActivity layout onto the activity's fields and sends clicks
 * from two of them to its onViewClicked method, then undoes all of it on unbind. The constructor
 * looks each view up by id in the given source, failing if one is absent. It keeps the two clicked
 * views in fields so unbind can detach their listeners later. unbind may run once per binding; a
 * second call throws.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class SettingPayPwdActivity_ViewBinding<T extends SettingPayPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the get-code TextView only so unbind can remove its click listener.
   */
  private View view2131690224;

  /**
   * Holds the complete button, which has no field on the target, only so unbind can remove its
   * listener.
   */
  private View view2131690229;

  @UiThread
  public SettingPayPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mEtPayPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd_phone, "field 'mEtPayPwdPhone'", EditText.class);
    target.mEtPayPweCode = Utils.findRequiredViewAsType(source, R.id.et_pay_pwe_code, "field 'mEtPayPweCode'", EditText.class);
    target.mEtPayPwdPwd = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd_pwd, "field 'mEtPayPwdPwd'", EditText.class);
    target.mEtPayPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd_confirm, "field 'mEtPayPwdConfirm'", EditText.class);
    // One lookup serves both the field and the click listener, so the description names both uses
    // in case the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_pay_pwd_get_code, "field 'mTvPayPwdGetCode' and method 'onViewClicked'");
    target.mTvPayPwdGetCode = Utils.castView(view, R.id.tv_pay_pwd_get_code, "field 'mTvPayPwdGetCode'", TextView.class);
    view2131690224 = view;
    // Both listeners pass the clicked view through, so onViewClicked must tell the get-code text
    // and the complete button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_pwd_complete, "method 'onViewClicked'");
    view2131690229 = view;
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
    // A null target marks a finished unbind, so a repeated call fails here before touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mView = null;
    target.mEtPayPwdPhone = null;
    target.mEtPayPweCode = null;
    target.mEtPayPwdPwd = null;
    target.mEtPayPwdConfirm = null;
    target.mTvPayPwdGetCode = null;
    target.mTvPwd = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    view2131690224.setOnClickListener(null);
    view2131690224 = null;
    view2131690229.setOnClickListener(null);
    view2131690229 = null;

    this.target = null;
  }
}
