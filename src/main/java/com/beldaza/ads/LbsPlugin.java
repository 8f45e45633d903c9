/*
 * Starts, stops and restarts a location service through an ILbs implementation that init() obtains
 * from PluginFactory, with one wrapper shared via getInstance(). Each public call checks isReady()
 * first, which logs an error and suppresses the call when no plugin is loaded.
 */
package com.beldaza.ads;

import android.util.Log;

import com.beldaza.ILbs;
import com.beldaza.PluginFactory;

public class LbsPlugin {

	private static LbsPlugin instance = null;
	private ILbs plugin = null;
	
	private LbsPlugin() {
		
	}

	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBLbs init()");
		plugin = (ILbs)PluginFactory.getInstance().initPlugin(ILbs.PLUGIN_TYPE);

	}
	
	public static LbsPlugin getInstance() {
		if (instance == null) {
			instance = new LbsPlugin();
		}
		
		return instance;
	}
	
	public boolean isSupported(String method) {
		if (isReady()) {
			return plugin.isSupportMethod(method);
		}
		
		return false;
	}
	
	public void startLbs() {
		Log.d("ZQSDK PLUGIN", "ZQBLbs startLbs()");

		if (isReady()) {
			plugin.startLbs();
		}
	}
	
	public void stopLbs() {
		Log.d("ZQSDK PLUGIN", "ZQBLbs stopLbs()");

		if (isReady()) {
			plugin.stopLbs();
		}
	}
	public void reStartLbs() {
		Log.d("ZQSDK PLUGIN", "ZQBLbs reStartLbs()");

		if (isReady()) {
			plugin.reStartLbs();
		}
	}
	
	/**
	 * Logs once for each blocked call, so every call made before init() adds its own error line.
	 */
	private boolean isReady() {
		if (plugin == null) {
			Log.e("ZQSDK PLUGIN", "The LBS plugin is not inited or inited failed.");
			return false;
		}
		
		return true;
	}
}
