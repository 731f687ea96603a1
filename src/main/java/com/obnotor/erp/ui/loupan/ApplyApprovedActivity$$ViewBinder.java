/*
 * Binds the two views of ApplyApprovedActivity marked @Bind: bind looks up each required view by
 * id and casts it into the target's field, and unbind sets both fields back to null so the
 * activity no longer holds those views.
 */
package com.obnotor.erp.ui.loupan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnotor.erp.R;

public class ApplyApprovedActivity$$ViewBinder<T extends ApplyApprovedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_left_bt, "field 'topbar_left_bt'");
    target.topbar_left_bt = (LinearLayout) finder.castView(view, R.id.topbar_left_bt, "field 'topbar_left_bt'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = (TextView) finder.castView(view, R.id.top_title, "field 'topTitle'");
  }

  @Override public void unbind(T target) {
    target.topbar_left_bt = null;
    target.topTitle = null;
  }
}
