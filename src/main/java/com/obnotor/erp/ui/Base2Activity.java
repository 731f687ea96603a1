package com.obnotor.erp.ui;

/**
 * Base of ShowImageActivity: the same screen life cycle and helpers as BaseActivity.
 */
public abstract class Base2Activity extends BaseActivity {
}
