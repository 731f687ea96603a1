/*
 * Binds the three views that MessageHomeActivity marks with @Bind. bind looks up each id in
 * source, fails with the quoted field name if the view is absent, casts it and stores it on the
 * target. unbind clears the same three fields.
 */
package com.obnotor.erp.ui.left;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obnotor.erp.R;
import com.obnotor.erp.widget.MyListView;

public class MessageHomeActivity$$ViewBinder<T extends MessageHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.topbar_left_bt, "field 'topbar_left_bt'");
    target.topbar_left_bt= (LinearLayout) finder.castView(view, R.id.topbar_left_bt, "field 'topbar_left_bt'");

    view = finder.findRequiredView(source, R.id.message_img, "field 'message_img'");
    target.message_img= (ImageView) finder.castView(view, R.id.message_img, "field 'message_img'");

    view = finder.findRequiredView(source, R.id.message_list, "field 'message_list'");
    target.message_list= (MyListView) finder.castView(view, R.id.message_list, "field 'message_list'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the target from holding the views after unbinding.
    target.topbar_left_bt= null;
    target.message_img= null;
    target.message_list= null;
  }
}
