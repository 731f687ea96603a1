/*
 * Fills the six view fields of a QrCodeActivity from the layout and clears them again. bind looks
 * each view up by its resource id in source through the Finder and casts it to the field's
 * declared type, with a description string naming the field. unbind sets the same six fields back
 * to null, so the target keeps no view references after it.
 */
package com.obnotor.erp.ui.left;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnotor.erp.R;

public class QrCodeActivity$$ViewBinder<T extends com.obnotor.erp.ui.left.QrCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view variable. The id passed to castView matches the one used in
   * findRequiredView, so both calls describe the same view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = (TextView) finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = (TextView) finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.floor_name, "field 'floorName'");
    target.floorName = (TextView) finder.castView(view, R.id.floor_name, "field 'floorName'");
    view = finder.findRequiredView(source, R.id.erweima, "field 'erweima'");
    target.erweima = (ImageView) finder.castView(view, R.id.erweima, "field 'erweima'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = (Button) finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = (Button) finder.castView(view, R.id.share, "field 'share'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.headTitle = null;
    target.floorName = null;
    target.erweima = null;
    target.save = null;
    target.share = null;
  }
}
