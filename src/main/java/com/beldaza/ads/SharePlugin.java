/*
 * Shares content and relays activity results through an IShare implementation that init() loads
 * from PluginFactory, with one wrapper kept by getInstance(). share and onActivityResult both go
 * through isReady(), which logs an error and skips the plugin call when none is loaded.
 */
package com.beldaza.ads;

import android.content.Intent;
import android.util.Log;

import com.beldaza.IShare;
import com.beldaza.PluginFactory;
import com.beldaza.ShareParams;

public class SharePlugin {

	private static SharePlugin instance = null;
	private IShare plugin = null;
	
	private SharePlugin() {
		
	}
	
	public static SharePlugin getInstance() {
		if (instance == null) {
			instance = new SharePlugin();
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBShare init()");
		plugin = (IShare)PluginFactory.getInstance().initPlugin(IShare.PLUGIN_TYPE);
	}
	
	public boolean isSupported(String method) {
		if (isReady()) {
			return plugin.isSupportMethod(method);
		}
		
		return false;
	}
	
	public void share(ShareParams params) {
		Log.d("ZQSDK PLUGIN", "ZQBShare share()");
		// params.toString() runs before the readiness check, so a null params throws
		// NullPointerException even when no plugin is loaded.
		Log.d("ZQSDK PLUGIN", "ZQBShare ShareParams:" + params.toString());
		
		if (isReady()) {
			plugin.share(params);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("ZQSDK PLUGIN", "ZQBShare onActivityResult()");
		
		if (isReady()) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private boolean isReady() {
		if (plugin == null) {
			Log.e("ZQSDK PLUGIN", "The share plugin is not inited or inited failed.");
			return false;
		}
		
		return true;
	}
}
