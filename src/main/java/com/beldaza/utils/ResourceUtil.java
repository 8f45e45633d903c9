/*
 * Finds a resource id by type and name at run time in the app's own package.
 */
package com.beldaza.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtil {
    private static int lookupIdentifier(Context c, String resName,
            String resType) {
        Resources res = c.getResources();
        // getIdentifier returns 0 when no resource matches, so callers get 0 rather than an
        // exception.
        return res.getIdentifier(resName, resType, c.getPackageName());
    }

    public static int getResourceId(Context c, String resType, String resName) {
        return lookupIdentifier(c, resName, resType);
    }
}
