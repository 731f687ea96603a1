/*
 * Binds ten views from a layout source into the matching fields of a SalePolicyActivity, and
 * clears them again. bind looks up each view by resource id and casts it to the field's type.
 * unbind sets the same ten fields back to null, so bind must run before the fields are used.
 */
package com.obnotor.erp.ui.loupan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnotor.erp.R;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

public class SalePolicyActivity$$ViewBinder<T extends SalePolicyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view with findRequiredView, which fails naming the quoted
   * field if the id is absent from source. It then casts the view, and the same description names
   * the field if the view has the wrong type. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_left_bt, "field 'topbarLeftBt'");
    target.topbarLeftBt = (LinearLayout) finder.castView(view, R.id.topbar_left_bt, "field 'topbarLeftBt'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = (TextView) finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.title_icon, "field 'titleImage'");
    target.titleImage = (ImageView) finder.castView(view, R.id.title_icon, "field 'titleImage'");
    view = finder.findRequiredView(source, R.id.sale_list, "field 'saleList'");
    target.saleList = (PullToRefreshListView) finder.castView(view, R.id.sale_list, "field 'saleList'");
    view = finder.findRequiredView(source, R.id.zhixingcount_txt, "field 'zhixingcount'");
    target.zhixingcount = (TextView) finder.castView(view, R.id.zhixingcount_txt, "field 'zhixingcount'");
    view = finder.findRequiredView(source, R.id.zhixng_layout, "field 'zhixingLayout'");
    target.zhixingLayout = (LinearLayout) finder.castView(view, R.id.zhixng_layout, "field 'zhixingLayout'");
    view = finder.findRequiredView(source, R.id.zhixing_txt, "field 'zhixingTxt'");
    target.zhixingTxt = (TextView) finder.castView(view, R.id.zhixing_txt, "field 'zhixingTxt'");
    view = finder.findRequiredView(source, R.id.overdue_txt, "field 'overdueTxt'");
    target.overdueTxt = (TextView) finder.castView(view, R.id.overdue_txt, "field 'overdueTxt'");
    view = finder.findRequiredView(source, R.id.overdueCont_txt, "field 'overdueCount'");
    target.overdueCount = (TextView) finder.castView(view, R.id.overdueCont_txt, "field 'overdueCount'");
    view = finder.findRequiredView(source, R.id.overdue_layout, "field 'overdueLayout'");
    target.overdueLayout = (LinearLayout) finder.castView(view, R.id.overdue_layout, "field 'overdueLayout'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target no longer refers to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.topbarLeftBt = null;
    target.topTitle = null;
    target.titleImage = null;
    target.saleList = null;
    target.zhixingcount = null;
    target.zhixingLayout = null;
    target.zhixingTxt = null;
    target.overdueTxt = null;
    target.overdueCount = null;
    target.overdueLayout = null;
  }
}
