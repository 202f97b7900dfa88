/*
 * Wires AboutContentActivity's annotated fields and click handler to views inside the given source
 * view; ButterKnife.bind uses this class for that activity. The constructor looks up each view by
 * id, assigns it to the target and attaches listeners that forward back and done clicks to
 * target.onClick. unbind reverses this.
 */
package com.caltatro.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltatro.R;

public class AboutContentActivity_ViewBinding<T extends AboutContentActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View backView;

  private View doneView;

  /**
   * Each lookup is required: a missing id or a view of another type throws, naming the field or
   * method in the message. The debouncing listener drops clicks that arrive in quick succession,
   * so a fast double tap runs onClick once.
   */
  @UiThread
  public AboutContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.centerTitleTv = Utils.findRequiredViewAsType(source, R.id.center_title_tv, "field 'centerTitleTv'", TextView.class);
    target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.cur_version_tv, "field 'curVersionTv'", TextView.class);
    target.versionInfoLayout = Utils.findRequiredViewAsType(source, R.id.version_info_layout, "field 'versionInfoLayout'", RelativeLayout.class);
    target.feedBackContentEt = Utils.findRequiredViewAsType(source, R.id.feed_back_content_et, "field 'feedBackContentEt'", EditText.class);
    target.feedBackContactEt = Utils.findRequiredViewAsType(source, R.id.feed_back_contact_et, "field 'feedBackContactEt'", EditText.class);
    target.feedBackLl = Utils.findRequiredViewAsType(source, R.id.feed_back_ll, "field 'feedBackLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_tv, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every bound field and detaches both listeners, so the views no longer reach the
   * activity; calling it a second time throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTv = null;
    target.centerTitleTv = null;
    target.curVersionTv = null;
    target.versionInfoLayout = null;
    target.feedBackContentEt = null;
    target.feedBackContactEt = null;
    target.feedBackLl = null;

    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;

    this.target = null;
  }
}
