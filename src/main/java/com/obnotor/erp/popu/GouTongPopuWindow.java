package com.obnotor.erp.popu;

import android.widget.PopupWindow;

/**
 * The communication-log pop-up of the customer detail screen (declared there, not yet shown).
 */
public class GouTongPopuWindow extends PopupWindow {
}
