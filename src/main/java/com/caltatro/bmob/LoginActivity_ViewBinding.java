/*
 * Extends BaseActivity's binding with the login screen's title, phone and password fields and four
 * click targets that forward to the activity's onClick. The super constructor runs first, so
 * BaseActivity's required ids must also be found in this layout. The click target views are kept
 * so unbind can remove their listeners after the base bindings are cleared.
 */
package com.caltatro.bmob;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltatro.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  private View backView;

  private View loginBtnView;

  private View registerView;

  private View forgetView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The phone and password fields here are separate from BaseActivity's phoneNo and inputPwd.
    // The login button on this screen reads these fields.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phoneNumberEt, "field 'phoneNumberEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    // backIv, loginBtn, registerTv and forgetTv have no fields, so only the views are stored and
    // only the listeners are set.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTv, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetTv, "method 'onClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind sets this.target to null. The copy lets the three
    // subclass fields be cleared afterward. A second unbind throws in super before anything here
    // runs.
    T target = this.target;
    super.unbind();

    target.mTitleTv = null;
    target.phoneNumberEt = null;
    target.passwordEt = null;

    backView.setOnClickListener(null);
    backView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
