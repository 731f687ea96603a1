/*
 * Binds the two buttons of the invalid-QR layout to the activity's fields, and clears them on
 * unbind; both ids are required in that layout.
 */
package com.obnotor.erp.ui.left;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.obnotor.erp.R;

public class QrNoResultActivity$$ViewBinder<T extends QrNoResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn'");
    target.cancel_btn = finder.castView(view, R.id.cancel_btn, "field 'cancel_btn'");
  }

  @Override public void unbind(T target) {
    target.login_btn = null;
    target.cancel_btn = null;
  }
}
