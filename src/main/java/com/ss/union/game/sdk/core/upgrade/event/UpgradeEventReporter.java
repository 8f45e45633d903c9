/*
 * Records upgrade-dialog actions as PageStater.V1 events. The show event takes the type "force" or
 * "normal", and each button click becomes upgrade_click with its own type.
 */
package com.ss.union.game.sdk.core.upgrade.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

/**
 * Page events of the upgrade dialog.
 */
public class UpgradeEventReporter {

    public static void reportShow(boolean isForce) {
        // For example, a forced dialog logs "upgrade_show force".
        PageStater.V1.onEvent("upgrade_show", isForce ? "force" : "normal");
    }

    public static void reportCancelClick() {
        PageStater.V1.onEvent("upgrade_click", "cancel");
    }

    public static void reportUpdateClick() {
        PageStater.V1.onEvent("upgrade_click", "update");
    }

    public static void reportForceUpdateClick() {
        PageStater.V1.onEvent("upgrade_click", "force_update");
    }
}
