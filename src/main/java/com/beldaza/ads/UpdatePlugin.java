/*
 * Holds an update plugin from PluginFactory in a lazily created singleton and lets callers ask it
 * to query for updates once init has stored it.
 */
package com.beldaza.ads;

import android.util.Log;

import com.beldaza.IUpdate;
import com.beldaza.PluginFactory;

public class UpdatePlugin {
    private static UpdatePlugin instance;
    private IUpdate plugin;

    private UpdatePlugin() {
    }

    public static UpdatePlugin getInstance() {
        if (instance == null) {
            instance = new UpdatePlugin();
        }
        return instance;
    }

    public void init() {
        Log.d("ZQSDK PLUGIN", "ZQBUpdate init()");
        this.plugin = (IUpdate) PluginFactory.getInstance().initPlugin(IUpdate.PLUGIN_TYPE);
    }

    public void checkUpdate() {
        Log.d("ZQSDK PLUGIN", "ZQBUpdate queryUpdate()");
        // When init has not stored a plugin, isPluginReady logs an error and the update query is
        // skipped rather than failing.
        if (isPluginReady()) {
            this.plugin.queryUpdate();
        }
    }

    private boolean isPluginReady() {
        if (this.plugin != null) {
            return true;
        }
        Log.e("ZQSDK PLUGIN", "The update plugin is not inited or inited failed.");
        return false;
    }
}
