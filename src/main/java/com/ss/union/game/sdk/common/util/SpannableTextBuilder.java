/*
 * Wraps one SpannableStringBuilder. Each call adds a span over [start, end) and returns this for
 * chaining, and build hands back that same builder rather than a copy.
 */
package com.ss.union.game.sdk.common.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text with highlighted and other spans over index ranges.
 */
public class SpannableTextBuilder {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFFFB200");
    private final SpannableStringBuilder text;

    private SpannableTextBuilder(String text) {
        this.text = new SpannableStringBuilder(text);
    }

    public static SpannableTextBuilder from(String text) {
        return new SpannableTextBuilder(text);
    }

    public SpannableTextBuilder highlight(int start, int end) {
        return setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end);
    }

    public SpannableTextBuilder setSpan(Object span, int start, int end) {
        // Exclusive at both ends, so text inserted later at either edge does not take the span;
        // for example, highlight(0, 3) colours the first three characters. A range outside the
        // text throws IndexOutOfBoundsException.
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
