/*
 * Relays account, payment, role and level events, together with activity lifecycle and permission
 * results, to an IChuangLiangAnalytics implementation loaded through PluginFactory. getInstance()
 * returns one shared wrapper, and init() must be called to fill the plugin field. Before that, or
 * if the factory returns null, the forwarding methods only log and return, and isSupported reports
 * false.
 */
package com.beldaza.ads;

import android.app.Activity;
import android.util.Log;

import com.beldaza.IChuangLiangAnalytics;
import com.beldaza.PluginFactory;

public class ChuangLiangAnalyticsPlugin {

	private static ChuangLiangAnalyticsPlugin instance = null;
	/**
	 * Has no explicit initializer, but Java defaults it to null, so the null checks hold before
	 * init().
	 */
	private IChuangLiangAnalytics plugin;
	
	private ChuangLiangAnalyticsPlugin() {
		
	}
	
	public static ChuangLiangAnalyticsPlugin getInstance() {
		if (instance == null) {
			instance = new ChuangLiangAnalyticsPlugin();
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics init()");
		plugin = (IChuangLiangAnalytics)PluginFactory.getInstance().initPlugin(IChuangLiangAnalytics.PLUGIN_TYPE);
	}
	
	public boolean isSupported(String method) {
		if (plugin == null) {
			return false;
		}
		
		return plugin.isSupportMethod(method);
	}
	
	public void login(String accountId, String type, boolean isGuest) {
		Log.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics login()");
		if (plugin == null) {
			return;
		}
		plugin.login(accountId, type, isGuest);
	}
	
	/**
	 * The public name setPayment maps onto the plugin's setPurchase, and the three arguments keep
	 * their order.
	 */
	public void setPayment(String payType, float amount, boolean success) {
		Log.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics setPayment()");
		if (plugin == null) {
			return;
		}
		plugin.setPurchase(payType, amount, success);
	}
	
	public void createRole(String roleName) {
		Log.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics createRole()");
		if (plugin == null) {
			return;
		}
		plugin.createRole(roleName);
	}
	
	public void levelUp(int level) {
		Log.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics levelUp()");
		if (plugin == null) {
			return;
		}
		plugin.levelUp(level);
	}
	
	/**
	 * Matches the parameter list of Activity.onRequestPermissionsResult, so the host can forward
	 * that callback directly; both arrays are passed on as the same references, which keeps their
	 * indices paired.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics onRequestPermissionsResult()");
		if (plugin == null) {
			return;
		}
		plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	public void onResume(Activity context) {
		Log.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics onResume()");
		if (plugin == null) {
			return;
		}
		plugin.onResume(context);
	}
	
	public void onPause(Activity context) {
		Log.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics onPause()");
		if (plugin == null) {
			return;
		}
		plugin.onPause(context);
	}
}
