/*
 * A numeric password field limited to six characters; callers read the digits with
 * getPasswordString and clear them with cleanPsd.
 */
package com.obnotor.erp.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The six-digit password field of the security dialog.
 */
public class PayPsdInputView extends EditText {

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Replaces any filters from the layout, such as maxLength. Longer input, typed or pasted,
        // is cut to six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public String getPasswordString() {
        return getText().toString();
    }

    public void cleanPsd() {
        setText("");
    }
}
