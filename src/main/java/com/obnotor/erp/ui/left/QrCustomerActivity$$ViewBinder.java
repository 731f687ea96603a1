/*
 * Connects QrCustomerActivity's thirteen view fields to the views with matching ids in its layout,
 * and clears them again. bind looks up each id in the source through the finder, which fails with
 * the quoted field description when a view is missing, then casts the view to the field's declared
 * type. unbind sets the same thirteen fields to null, so the activity keeps no view references
 * afterwards.
 */
package com.obnotor.erp.ui.left;

import android.view.View;

import butterknife.ButterKnife;

import com.obnotor.erp.R;

public class QrCustomerActivity$$ViewBinder<T extends QrCustomerActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.customerNum1 = finder.castView((View) finder.findRequiredView(source, R.id.customer_num1, "field 'customerNum1'"), R.id.customer_num1, "field 'customerNum1'");
    target.customerNum2 = finder.castView((View) finder.findRequiredView(source, R.id.customer_num2, "field 'customerNum2'"), R.id.customer_num2, "field 'customerNum2'");
    target.baobeiLayout = finder.castView((View) finder.findRequiredView(source, R.id.baobei_layout, "field 'baobeiLayout'"), R.id.baobei_layout, "field 'baobeiLayout'");
    target.customerTuijian = finder.castView((View) finder.findRequiredView(source, R.id.customer_tuijian, "field 'customerTuijian'"), R.id.customer_tuijian, "field 'customerTuijian'");
    target.tuijianLayout = finder.castView((View) finder.findRequiredView(source, R.id.tuijian_layout, "field 'tuijianLayout'"), R.id.tuijian_layout, "field 'tuijianLayout'");
    target.headImg = finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
    target.customerName = finder.castView((View) finder.findRequiredView(source, R.id.customer_name, "field 'customerName'"), R.id.customer_name, "field 'customerName'");
    target.customerMobile = finder.castView((View) finder.findRequiredView(source, R.id.customer_mobile, "field 'customerMobile'"), R.id.customer_mobile, "field 'customerMobile'");
    target.customerNum = finder.castView((View) finder.findRequiredView(source, R.id.customer_num, "field 'customerNum'"), R.id.customer_num, "field 'customerNum'");
    target.customerBroker = finder.castView((View) finder.findRequiredView(source, R.id.customer_broker, "field 'customerBroker'"), R.id.customer_broker, "field 'customerBroker'");
    target.customerAdviser = finder.castView((View) finder.findRequiredView(source, R.id.customer_adviser, "field 'customerAdviser'"), R.id.customer_adviser, "field 'customerAdviser'");
    target.btnDaikan = finder.castView((View) finder.findRequiredView(source, R.id.btn_daikan, "field 'btnDaikan'"), R.id.btn_daikan, "field 'btnDaikan'");
    target.btnJiaojin = finder.castView((View) finder.findRequiredView(source, R.id.btn_jiaojin, "field 'btnJiaojin'"), R.id.btn_jiaojin, "field 'btnJiaojin'");
  }

  @Override
  public void unbind(T target) {
    target.customerNum1 = null;
    target.customerNum2 = null;
    target.baobeiLayout = null;
    target.customerTuijian = null;
    target.tuijianLayout = null;
    target.headImg = null;
    target.customerName = null;
    target.customerMobile = null;
    target.customerNum = null;
    target.customerBroker = null;
    target.customerAdviser = null;
    target.btnDaikan = null;
    target.btnJiaojin = null;
  }
}
