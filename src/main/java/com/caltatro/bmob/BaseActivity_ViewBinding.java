/*
 * Connects BaseActivity's annotated fields and its click handler to views under a given root view,
 * and later disconnects them. The constructor looks up each id, checks it against the field's type
 * and assigns it to the target. The five clickable views also get a listener that forwards to
 * target.onClick and are kept here so unbind can detach them. unbind clears the fields, the
 * listeners and finally the target, so a second call throws. Subclass bindings call this
 * constructor first and call this unbind from their own.
 */
package com.caltatro.bmob;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltatro.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  /**
   * This field is protected so subclass bindings can read it before calling super.unbind. When it
   * is null, the bindings have been cleared.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove their listeners.
   */
  private View getSmsView;

  private View commitView;

  private View loginView;

  private View updateUserView;

  private View getUserView;

  @UiThread
  public BaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view has another type.
    // The description string names the field in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // A clickable view is looked up once, then both cast into its field and given the listener.
    view = Utils.findRequiredView(source, R.id.getSms, "field 'getSms' and method 'onClick'");
    target.getSms = Utils.castView(view, R.id.getSms, "field 'getSms'", TextView.class);
    getSmsView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current click has been
    // handled. Because of this, a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPwd = Utils.findRequiredViewAsType(source, R.id.confirmPwd, "field 'confirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNo = Utils.findRequiredViewAsType(source, R.id.phoneNo, "field 'phoneNo'", EditText.class);
    target.inputPwd = Utils.findRequiredViewAsType(source, R.id.inputPwd, "field 'inputPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateUser, "field 'updateUser' and method 'onClick'");
    target.updateUser = Utils.castView(view, R.id.updateUser, "field 'updateUser'", Button.class);
    updateUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getUser, "field 'getUser' and method 'onClick'");
    target.getUser = Utils.castView(view, R.id.getUser, "field 'getUser'", Button.class);
    getUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, which makes a repeated call fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.getSms = null;
    target.password = null;
    target.confirmPwd = null;
    target.commit = null;
    target.phoneNo = null;
    target.inputPwd = null;
    target.login = null;
    target.updateUser = null;
    target.getUser = null;
    target.verifyCode = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // forwarding listeners.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    updateUserView.setOnClickListener(null);
    updateUserView = null;
    getUserView.setOnClickListener(null);
    getUserView = null;

    // The target is cleared last because the guard above tests it.
    this.target = null;
  }
}
