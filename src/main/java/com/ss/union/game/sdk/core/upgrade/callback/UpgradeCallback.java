package com.ss.union.game.sdk.core.upgrade.callback;

/**
 * What the player chose in the upgrade dialog (not called for a forced update).
 */
public interface UpgradeCallback {
    /**
     * onCancel runs when the player dismisses the dialog, onUpgrade when they choose to update.
     */
    void onCancel();

    void onUpgrade();
}
