/*
 * Update plugin with a single call, queryUpdate; PluginFactory loads it for PLUGIN_TYPE.
 */
package com.beldaza;

/**
 * App update plugin.
 */
public interface IUpdate extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_UPDATE;

    void queryUpdate();
}
