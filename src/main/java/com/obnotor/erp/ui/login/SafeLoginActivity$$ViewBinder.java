/*
 * Binds six views of the safe-login screen to the activity's fields and clears them again. bind
 * looks up each view by id in source and casts it to the field's type. unbind sets the same six
 * fields back to null.
 */
package com.obnotor.erp.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.obnotor.erp.R;

public class SafeLoginActivity$$ViewBinder<T extends com.obnotor.erp.ui.login.SafeLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails inside bind instead of
   * leaving a null field. The quoted text only names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finger_login, "field 'fingerLogin'");
    target.fingerLogin = finder.castView(view, R.id.finger_login, "field 'fingerLogin'");
    view = finder.findRequiredView(source, R.id.password_login, "field 'passwordLogin'");
    target.passwordLogin = finder.castView(view, R.id.password_login, "field 'passwordLogin'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.change_login, "field 'changeLogin'");
    target.changeLogin = finder.castView(view, R.id.change_login, "field 'changeLogin'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.role_name, "field 'roleName'");
    target.roleName = finder.castView(view, R.id.role_name, "field 'roleName'");
  }

  @Override public void unbind(T target) {
    target.fingerLogin = null;
    target.passwordLogin = null;
    target.headImg = null;
    target.changeLogin = null;
    target.nameTxt = null;
    target.roleName = null;
  }
}
