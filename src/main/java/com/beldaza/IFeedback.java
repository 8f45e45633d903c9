/*
 * Plugin with a single call, openFeedback, loaded by PluginFactory for PLUGIN_TYPE.
 */
package com.beldaza;

/**
 * Feedback plugin.
 */
public interface IFeedback extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_FEEDBACK;

    void openFeedback();
}
