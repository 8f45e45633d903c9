/*
 * Opens a feedback screen through an IFeedback implementation that PluginFactory supplies when
 * init() runs, with one wrapper shared through getInstance(). Both public calls go through
 * isReady(), which logs an error and blocks the call when no plugin is loaded.
 */
package com.beldaza.ads;

import android.util.Log;

import com.beldaza.IFeedback;
import com.beldaza.PluginFactory;

public class FeedbackPlugin {

	private static FeedbackPlugin instance = null;
	private IFeedback plugin;
	
	private FeedbackPlugin() {
		
	}
	
	public static FeedbackPlugin getInstance() {
		if (instance == null) {
			instance = new FeedbackPlugin();
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBFeedback init()");
		plugin = (IFeedback)PluginFactory.getInstance().initPlugin(IFeedback.PLUGIN_TYPE);
	}
	
	public boolean isSupported(String method) {
		if (isReady()) {
			return plugin.isSupportMethod(method);
		}
		
		return false;
	}
	
	public void openFeedback() {
		Log.d("ZQSDK PLUGIN", "ZQBFeedback openFeedback()");
		
		if (isReady()) {
			plugin.openFeedback();
		}
	}
	
	/**
	 * Shared guard: when it returns false, isSupported reports false and openFeedback does
	 * nothing.
	 */
	private boolean isReady() {
		if (plugin == null) {
			Log.e("ZQSDK PLUGIN", "The feedback plugin is not inited or inited failed.");
			return false;
		}
		
		return true;
	}
}
