/*
 * Connects PersonalCenterFgt's onClick to its six menu rows in the inflated view;
 * ButterKnife.bind(this, rootView) uses this class for the fragment. The constructor finds each
 * row by id, keeps it in a field and installs a listener that forwards the click. unbind removes
 * all six listeners and drops the references.
 */
package com.caltatro.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltatro.R;

public class PersonalCenterFgt_ViewBinding<T extends PersonalCenterFgt> implements Unbinder {
  /**
   * Cleared by unbind and checked there to reject a second call.
   */
  protected T target;

  /**
   * Each row view is held only so unbind can detach its listener.
   */
  private View rateView;

  private View privacyPolicyView;

  private View userAgreementView;

  private View aboutUsView;

  private View contactView;

  private View feedBackView;

  /**
   * Every row is required: findRequiredView throws if the id is not in source, naming onClick in
   * the message. All six listeners call the same target.onClick, which tells the rows apart by
   * view id. They also debounce quick repeat taps, so one burst of taps opens one screen.
   */
  @UiThread
  public PersonalCenterFgt_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rate_layout, "method 'onClick'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_layout, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_layout, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_layout, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_layout, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_layout, "method 'onClick'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Run from the fragment's onDestroyView. Clearing the listeners lets the destroyed view
   * hierarchy stop referencing the fragment. A second call throws IllegalStateException, since
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    rateView.setOnClickListener(null);
    rateView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;

    this.target = null;
  }
}
