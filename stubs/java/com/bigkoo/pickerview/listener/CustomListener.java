/*
 * Stand-in for Android-PickerView's custom-layout callback (the library is not served here):
 * handed the picker's own header layout to wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
