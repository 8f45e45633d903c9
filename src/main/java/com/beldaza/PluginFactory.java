/*
 * Maps a plugin type number to a plugin instance. initPlugin looks up a class name under
 * ZQ_PLUGIN_<type> in the application meta-data and creates the class through its public
 * no-argument constructor. The meta-data is read once and cached in the singleton.
 */
package com.beldaza;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.beldaza.utils.ContextManager;

/**
 * Finds the plugin for a plugin type: the class named by the application meta-data
 * "ZQ_PLUGIN_&lt;type&gt;" in the manifest. No such entry, no plugin (null).
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    private static PluginFactory instance;
    private Bundle metaData;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /** Reads the application meta-data through the package manager (never through getResources()). */
    public void loadPluginInfo(Context context) {
        Bundle data = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            data = info.metaData;
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        // A failed read stores an empty bundle rather than null. Later lookups then find nothing,
        // getMetaData never retries, and every type yields null.
        metaData = data == null ? new Bundle() : data;
    }

    public Bundle getMetaData(Context context) {
        if (metaData == null) {
            loadPluginInfo(context);
        }
        return metaData;
    }

    public Object initPlugin(int type) {
        // The first call reads the meta-data using ContextManager's context; later calls use the
        // cache, whatever context they have.
        String className = getMetaData(ContextManager.getInstance().getContext()).getString("ZQ_PLUGIN_" + type);
        if (className == null || className.isEmpty()) {
            Log.d(TAG, "no plugin configured for type " + type);
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. A missing class or a constructor that
            // throws is logged and returns null, the same result as a missing entry.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "plugin " + className + " failed: " + e);
            return null;
        }
    }
}
