/*
 * Clips the web view's drawing to a rounded rectangle the size of the view, rebuilt on every draw
 * so new sizes and scroll positions apply.
 */
package com.beldaza.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView drawn with rounded corners.
 */
public class CircleWebView extends WebView {
    private final Path clip = new Path();
    private final float radius;

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        clip.reset();
        // The rectangle is offset by the scroll position because the canvas is already shifted by
        // it; at scroll 0,500 a 100x200 view clips 0,500 to 100,700.
        clip.addRoundRect(new RectF(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight()),
                radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }
}
