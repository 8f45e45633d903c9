/*
 * Forwards player registration and payment reports to an IPAPAnalytics implementation that init()
 * loads through PluginFactory, with one wrapper shared via getInstance(). Without a loaded plugin,
 * each report is logged and dropped, and isSupported returns false.
 */
package com.beldaza.ads;

import android.util.Log;

import com.beldaza.IPAPAnalytics;
import com.beldaza.PluginFactory;

public class PapAnalyticsPlugin {

	private static PapAnalyticsPlugin instance = null;
	private IPAPAnalytics plugin = null;
	
	private PapAnalyticsPlugin() {
		
	}
	
	public static PapAnalyticsPlugin getInstance() {
		if (instance == null) {
			instance = new PapAnalyticsPlugin();
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBPAPAnalytics init()");
		plugin = (IPAPAnalytics)PluginFactory.getInstance().initPlugin(IPAPAnalytics.PLUGIN_TYPE);
	}
	
	public boolean isSupported(String method) {
		if (plugin == null) {
			return false;
		}
		
		return plugin.isSupportMethod(method);
	}
	
	public void register(String playerId, boolean gender) {
		Log.d("ZQSDK PLUGIN", "ZQBPAPAnalytics register()");
		if (plugin == null) {
			return;
		}
		plugin.register(playerId, gender);
	}
	
	/**
	 * Here amount is an int, unlike the float amounts in the other payment wrappers, so the caller
	 * supplies any rounding or unit conversion; all eight arguments pass through in order.
	 */
	public void setPayment(String transactionId, String platform, String currency,
			int amount, String payChannel, String iapName, boolean isSuccess, int diamond) {
		Log.d("ZQSDK PLUGIN", "ZQBPAPAnalytics setPayment()");
		if (plugin == null) {
			return;
		}
		plugin.setPayment(transactionId, platform, currency, amount, payChannel, iapName, isSuccess, diamond);
	}
}
