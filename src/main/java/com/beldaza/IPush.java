/*
 * Push plugin contract, registered under code 3, covering start and stop, tag and alias changes,
 * scheduling a notification and appending an account.
 */
package com.beldaza;

/**
 * 推送
 *
 */
public interface IPush extends IPlugin {

    public static final int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PUSH;

    void startPush();

    void stopPush();

    void addTags(String[] tags);

    void removeTags(String[] tags);

    void addAlias(String alias, String type);

    void removeAlias(String alias, String type);


    void scheduleNotification(String title);

    void appendAccount(String accountSDK);

}
