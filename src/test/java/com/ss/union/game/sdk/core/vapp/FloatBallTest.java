/*
 * Checks floating balls made by LGFloatBallUtils.createBall. show puts a FloatBallView at the
 * given position on the activity's decor view, hide and show toggle its visibility, and dismiss
 * removes it. Setting the lg_float_ball_open meta-data flag to false makes show add nothing.
 */
package com.ss.union.game.sdk.core.vapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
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
    public void ballShowsHidesAndGoesOnTheActivityWindow() {
        // Creating the ball adds no view; only show places it at x 30, y 40.
        FloatBall ball = LGFloatBallUtils.createBall(activity, 30, 40);
        assertNull(ballView());
        ball.show();
        View view = ballView();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(30f, view.getX(), 0);
        assertEquals(40f, view.getY(), 0);

        // hide keeps the view attached and only sets it GONE, while dismiss takes it off the decor
        // view.
        ball.hide();
        assertEquals(View.GONE, view.getVisibility());
        ball.show();
        assertEquals(View.VISIBLE, view.getVisibility());
        ball.dismiss();
        assertNull(ballView());
    }

    @Test
    public void switchOffGivesABallThatShowsNothing() {
        switchOff();
        LGFloatBallUtils.createBall(activity, 30, 40).show();
        assertNull(ballView());
    }

    private void switchOff() {
        Bundle meta = new Bundle();
        meta.putBoolean("lg_float_ball_open", false);
        // Writes the flag into this package's application meta-data before the ball is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    private View ballView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are searched. The first FloatBallView found is
        // returned, or null when there is none.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatBallView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }
}
