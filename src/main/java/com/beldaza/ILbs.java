/*
 * Location plugin with start, stop and restart calls; PluginFactory loads it for PLUGIN_TYPE.
 */
package com.beldaza;

/**
 * Location plugin.
 */
public interface ILbs extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_LBS;

    void startLbs();

    void stopLbs();

    void reStartLbs();
}
