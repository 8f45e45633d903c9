package com.beldaza;

/**
 * A plugin that PluginFactory loads for one plugin type.
 */
public interface IPlugin {
    /**
     * Every plugin type extends this, so any loaded plugin can be asked by name.
     */
    boolean isSupportMethod(String methodName);
}
