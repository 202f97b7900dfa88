/*
 * Extends BaseActivity's binding with this screen's title, phone, code and new-password fields and
 * its three click targets. The super constructor runs first, so BaseActivity's required ids must
 * also exist in this layout or that lookup throws. Each click target forwards to the activity's
 * onClick and is kept so unbind can detach it.
 */
package com.caltatro.bmob;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltatro.R;

public class ForgetPassworActivity_ViewBinding<T extends ForgetPassworActivity> extends BaseActivity_ViewBinding<T> {
  private View backView;

  private View sendCodeView;

  private View submitView;

  @UiThread
  public ForgetPassworActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phoneNumberEt, "field 'phoneNumberEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", EditText.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.newPasswordEt, "field 'newPasswordEt'", EditText.class);
    // These click targets have no field on the activity, so the binding only stores the view and
    // sets its listener.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVerifyCodeBtn, "method 'onClick'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, because that call sets this.target to null. The
    // local copy is still needed to clear this screen's fields.
    T target = this.target;
    super.unbind();

    target.mTitleTv = null;
    target.phoneNumberEt = null;
    target.verifyCodeEt = null;
    target.newPasswordEt = null;

    backView.setOnClickListener(null);
    backView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
