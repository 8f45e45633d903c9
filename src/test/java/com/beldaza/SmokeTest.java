package com.beldaza;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void label() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Back end", c.getString(c.getApplicationInfo().labelRes));
    }
}
