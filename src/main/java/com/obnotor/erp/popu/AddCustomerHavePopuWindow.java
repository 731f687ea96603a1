package com.obnotor.erp.popu;

import android.widget.PopupWindow;

/**
 * The customer-already-exists pop-up of the deposit screen (declared there, not yet shown).
 */
public class AddCustomerHavePopuWindow extends PopupWindow {
}
