/*
 * Binds the two view fields of a SafeActivity: bind looks up each required view by its id in the
 * source view and casts it to the field's type, and unbind sets both fields back to null.
 */
package com.obnotor.erp.ui.left;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obnotor.erp.R;
import com.obnotor.erp.widget.switchbutton.SwitchButton;

public class SafeActivity$$ViewBinder<T extends com.obnotor.erp.ui.left.SafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_left_bt, "field 'topbar_left_bt'");
    target.topbar_left_bt = (LinearLayout) finder.castView(view, R.id.topbar_left_bt, "field 'topbar_left_bt'");
    view = finder.findRequiredView(source, R.id.safe_btn, "field 'safeBtn'");
    target.safeBtn = (SwitchButton) finder.castView(view, R.id.safe_btn, "field 'safeBtn'");
  }

  /**
   * Clearing both references stops the target from holding views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.topbar_left_bt = null;
    target.safeBtn = null;
  }
}
