package com.obnotor.erp.popu;

import android.widget.PopupWindow;

/**
 * The intention filter pop-up of the intention list (declared there, not yet shown).
 */
public class IntentionPopuWindow extends PopupWindow {
}
