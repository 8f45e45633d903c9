package com.ss.union.game.sdk.core.vapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.common.ui.floatview.FloatBall;
import com.ss.union.game.sdk.core.vapp.buoy.FloatBallView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void ballShowsHidesDragsAndGoesOnTheActivityWindow() {
        switchOn(true);
        FloatBall ball = LGFloatBallUtils.createBall(activity, 30, 40);
        assertNull(ballView());
        ball.show();
        View view = ballView();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(30f, view.getX(), 0);
        assertEquals(40f, view.getY(), 0);

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 160, 130);
        touch(view, MotionEvent.ACTION_UP, 160, 130);
        assertEquals(90f, view.getX(), 0);
        assertEquals(70f, view.getY(), 0);

        ball.hide();
        assertEquals(View.GONE, view.getVisibility());
        ball.show();
        assertEquals(View.VISIBLE, view.getVisibility());
        ball.dismiss();
        assertNull(ballView());
    }

    @Test
    public void switchOffGivesABallThatShowsNothing() {
        switchOn(false);
        LGFloatBallUtils.createBall(activity, 30, 40).show();
        assertNull(ballView());
    }

    private void switchOn(boolean on) {
        Bundle meta = new Bundle();
        meta.putBoolean("lg_float_ball_open", on);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    private View ballView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatBallView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
