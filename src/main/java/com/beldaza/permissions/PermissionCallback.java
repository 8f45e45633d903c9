package com.beldaza.permissions;

import java.util.List;

/**
 * Answer to a permission request: exactly one of the two is called.
 */
public interface PermissionCallback {
    /** Some or all were granted; all tells which. */
    void onGranted(List<String> granted, boolean all);

    /** None was granted; never when the user asked not to be asked again for each of them. */
    void onDenied(List<String> denied, boolean never);
}
