/*
 * Forwards registration, login, payment-start and payment events, plus the resume lifecycle hook,
 * to an IGDTAnalytics implementation created by PluginFactory during init(). One wrapper is shared
 * through getInstance(). Calls made before init(), or after the factory returned null, are logged
 * and dropped, and isSupported answers false.
 */
package com.beldaza.ads;

import android.app.Activity;
import android.util.Log;

import com.beldaza.IGDTAnalytics;
import com.beldaza.PluginFactory;

public class GdtAnalyticsPlugin {

	private static GdtAnalyticsPlugin instance = null;
	private IGDTAnalytics plugin = null;
	
	private GdtAnalyticsPlugin() {
		
	}
	
	public static GdtAnalyticsPlugin getInstance() {
		if (instance == null) {
			instance = new GdtAnalyticsPlugin();
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBGDTAnalytics init()");
		plugin = (IGDTAnalytics)PluginFactory.getInstance().initPlugin(IGDTAnalytics.PLUGIN_TYPE);
	}
	
	public boolean isSupported(String method) {
		if (plugin == null) {
			return false;
		}
		
		return plugin.isSupportMethod(method);
	}
	
	public void register(String accountId) {
		Log.d("ZQSDK PLUGIN", "ZQBGDTAnalytics register()");
		if (plugin == null) {
			return;
		}
		plugin.register(accountId);
	}
	
	public void login(String accountId) {
		Log.d("ZQSDK PLUGIN", "ZQBGDTAnalytics login()");
		if (plugin == null) {
			return;
		}
		plugin.login(accountId);
	}
	
	/**
	 * setPaymentStart and setPayment take the same shape (a string, a float price and a currency
	 * string) but go to separate plugin methods, so reporting both needs two calls.
	 */
	public void setPaymentStart(String productName, float price, String currency) {
		Log.d("ZQSDK PLUGIN", "ZQBGDTAnalytics setPaymentStart()");
		if (plugin == null) {
			return;
		}
		plugin.setPaymentStart(productName, price, currency);
	}
	
	public void setPayment(String productType, float price, String currency) {
		Log.d("ZQSDK PLUGIN", "ZQBGDTAnalytics setPayment()");
		if (plugin == null) {
			return;
		}
		plugin.setPayment(productType, price, currency);
	}
	
	public void onResume(Activity context) {
		Log.d("ZQSDK PLUGIN", "ZQBGDTAnalytics onResume()");
		if (plugin == null) {
			return;
		}
		plugin.onResume(context);
	}
}
