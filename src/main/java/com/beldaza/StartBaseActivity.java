package com.beldaza;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the SDK's start screens: the one on show can be closed from the SDK object.
 */
public class StartBaseActivity extends Activity {
    private static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the most recently created screen is held. clearInstance finishes it, forgets it,
        // and does nothing if none is held.
        instance = this;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }
}
