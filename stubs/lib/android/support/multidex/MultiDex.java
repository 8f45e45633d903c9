package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex: this build runs from one class path, so there are
 * no secondary dex files to install.
 */
public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Empty here, while the support library loads secondary dex files on runtimes before Android
     * 5.
     */
    public static void install(Context context) {
    }
}
