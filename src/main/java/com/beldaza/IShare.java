/*
 * Share plugin that takes ShareParams and also receives activity results through onActivityResult.
 */
package com.beldaza;

import android.content.Intent;

/**
 * Share plugin.
 */
public interface IShare extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_SHARE;

    void share(ShareParams params);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
