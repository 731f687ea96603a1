package com.obnotor.erp.ui;

/**
 * Base of MarketingActivity: the same screen life cycle and helpers as BaseActivity.
 */
public abstract class Base3Activity extends BaseActivity {
}
