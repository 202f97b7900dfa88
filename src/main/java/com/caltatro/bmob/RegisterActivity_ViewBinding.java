/*
 * Binds the register screen's views to fields of a RegisterActivity and routes clicks on four of
 * them to its onClick method. The constructor looks up each view by id in the source view and
 * casts it where a typed field is wanted. It wraps each click handler in ButterKnife's debouncing
 * listener, which drops clicks that follow one another too quickly. The four clickable views are
 * kept in fields so that unbind can detach their listeners and drop every reference. unbind
 * belongs after the constructor, once per binding.
 */
package com.caltatro.bmob;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltatro.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind can clear the click listeners; null after unbind.
     */
    private View verifyCodeBtnView;
    private View backView;
    private View registerBtnView;
    private View loginTvView;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
        target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phoneNumberEt, "field 'phoneNumberEt'", EditText.class);
        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", EditText.class);
        // One lookup serves both the typed field and the click listener. The description string
        // names both in the error raised if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.mVerifyCodeBtn, "field 'mVerifyCodeBtn' and method 'onClick'");
        target.mVerifyCodeBtn = Utils.castView(view, R.id.mVerifyCodeBtn, "field 'mVerifyCodeBtn'", Button.class);
        verifyCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onClick'");
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginTv, "method 'onClick'");
        loginTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind(), so the clears below act on the same target
        // whatever the superclass does with its own field.
        RegisterActivity target = this.target;
        super.unbind();
        target.mTitleTv = null;
        target.phoneNumberEt = null;
        target.verifyCodeEt = null;
        target.mVerifyCodeBtn = null;
        target.passwordEt = null;

        verifyCodeBtnView.setOnClickListener(null);
        verifyCodeBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        loginTvView.setOnClickListener(null);
        loginTvView = null;
    }
}
