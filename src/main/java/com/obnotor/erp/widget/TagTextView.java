/*
 * Shows the tag, a space and then the content, with only the tag drawn in white on red.
 */
package com.obnotor.erp.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title led by a small coloured tag (such as 精华).
 */
public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(String content, String tag) {
        // The spans cover characters 0 up to tag.length(), so the space and the content keep the
        // view's own style. For tag "精华" and content "Title", only the first two characters are
        // coloured.
        SpannableString text = new SpannableString(tag + " " + content);
        text.setSpan(new BackgroundColorSpan(Color.parseColor("#E53935")), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
