package com.ss.union.game.sdk.core.base.init.callback;

import java.util.List;

/**
 * The outcome of a permission request: the permissions held and those refused.
 */
public interface LGRequestPermissionCallback {
    /**
     * PermissionFragment puts each asked permission in exactly one of the two lists.
     */
    void onRequestPermissionResult(List<String> successfulList, List<String> failedList);
}
