/*
 * Draws a round view that can be dragged around its parent. A gesture that stays within the touch
 * slop counts as a click. onTouchEvent records the raw touch point and the view position on down.
 * On move it places the view at start plus offset once the slop is passed. On up it clicks only if
 * no drag took place.
 */
package com.ss.union.game.sdk.core.vapp.buoy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The float ball: a plain round placeholder, 48dp, that the player can drag; a tap without
 * dragging is a click.
 */
public class FloatBallView extends View {
    private final int size;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragged;

    public FloatBallView(Context context) {
        super(context);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.parseColor("#CCFFB200"));
        setBackground(ball);
        // This converts 48dp to pixels with rounding. At density 1.5, 72 + 0.5 gives 72 pixels.
        size = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the ball is always size by size.
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because event coordinates are relative to the
                // view, and the view itself moves during the drag.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The |= keeps dragged true for the rest of the gesture. For example, with a slop
                // of 24, a move of 10 leaves the ball in place, while a move of 30 moves it the
                // full 30 from where it started.
                dragged |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                if (dragged) {
                    setX(startX + dx);
                    setY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap becomes a click only if no move ever went past the slop.
                if (!dragged) {
                    performClick();
                }
                return true;
            default:
                // Other actions, such as cancel, go to View's handling, and dragged stays as it
                // was.
                return super.onTouchEvent(event);
        }
    }
}
