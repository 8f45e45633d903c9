/*
 * Controls push notifications through an IPush implementation that init() loads from
 * PluginFactory. It starts and stops the service, manages tags and aliases, binds an account and
 * schedules a notification. getInstance() returns one shared wrapper. Each public call is gated by
 * isReady(), which logs an error and skips the call when the plugin is null.
 */
package com.beldaza.ads;

import android.util.Log;

import com.beldaza.IPush;
import com.beldaza.PluginFactory;

public class PushPlugin {

	private static PushPlugin instance = null;
	private IPush plugin = null;
	
	private PushPlugin() {
		
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBPush init()");
		plugin = (IPush)PluginFactory.getInstance().initPlugin(IPush.PLUGIN_TYPE);
	}
	
	public static PushPlugin getInstance() {
		if (instance == null) {
			instance = new PushPlugin();
		}
		
		return instance;
	}
	
	public boolean isSupported(String method) {
		if (isReady()) {
			return plugin.isSupportMethod(method);
		}
		
		return false;
	}
	
	/**
	 * Unlike the other methods, this one writes no debug line before the readiness check, so a
	 * skipped call shows only the isReady error.
	 */
	public void scheduleNotification(String title) {
		if (isReady()) {
			plugin.scheduleNotification(title);
		}
	}
	
	public void startPush() {
		Log.d("ZQSDK PLUGIN", "ZQBPush startPush()");

		if (isReady()) {
			plugin.startPush();
		}
	}
	
	public void stopPush() {
		Log.d("ZQSDK PLUGIN", "ZQBPush stopPush()");

		if (isReady()) {
			plugin.stopPush();
		}
	}
	
	/**
	 * The varargs arrive as one array that is handed on whole; a call with no tags passes an empty
	 * array, not null.
	 */
	public void addTags(String... tags) {
		Log.d("ZQSDK PLUGIN", "ZQBPush addTags()");

		if (isReady()) {
			plugin.addTags(tags);
		}
	}
	
	public void removeTags(String... tags) {
		Log.d("ZQSDK PLUGIN", "ZQBPush removeTags()");

		if (isReady()) {
			plugin.removeTags(tags);
		}
	}
	
	public void addAlias(String alias, String type) {
		Log.d("ZQSDK PLUGIN", "ZQBPush addAlias()");

		if (isReady()) {
			plugin.addAlias(alias, type);
		}
	}
	
	public void removeAlias(String alias, String type) {
		Log.d("ZQSDK PLUGIN", "ZQBPush removeAlias()");

		if (isReady()) {
			plugin.removeAlias(alias, type);
		}
	}
	
	private boolean isReady() {
		if (plugin == null) {
			Log.e("ZQSDK PLUGIN", "The push plugin is not inited or inited failed.");
			return false;
		}
		
		return true;
	}
	
	// 推送 独立账号 接口
	public void appendAccount(String accountSDK){
		Log.d("ZQSDK PLUGIN", "ZQBPush appendAccount()");
		if (isReady()) {
			plugin.appendAccount(accountSDK);
		}
	}

}
