/*
 * Passes registration, login, payment-start, payment and SDK-exit events to an IReYunAnalytics
 * implementation that init() obtains from PluginFactory. getInstance() keeps one shared wrapper.
 * Before a non-null plugin is loaded, each forwarding method logs its name and returns, and
 * isSupported returns false. All arguments reach the plugin unchanged and in their declared order.
 */
package com.beldaza.ads;

import android.util.Log;

import com.beldaza.IReYunAnalytics;
import com.beldaza.PluginFactory;

public class ReyunAnalyticsPlugin {

	private static ReyunAnalyticsPlugin instance = null;
	private IReYunAnalytics plugin = null;
	
	private ReyunAnalyticsPlugin() {
		
	}
	
	public static ReyunAnalyticsPlugin getInstance() {
		if (instance == null) {
			instance = new ReyunAnalyticsPlugin();
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBReyunAnalytics init()");
		plugin = (IReYunAnalytics)PluginFactory.getInstance().initPlugin(IReYunAnalytics.PLUGIN_TYPE);
	}
	
	public boolean isSupported(String method) {
		if (plugin == null) {
			return false;
		}
		
		return plugin.isSupportMethod(method);
	}
	
	public void register(String appId, String channel, String device, String server, String extra) {
		Log.d("ZQSDK PLUGIN", "ZQBReyunAnalytics register()");
		if (plugin == null) {
			return;
		}
		plugin.register(appId, channel, device, server, extra);
	}
	
	public void login(String accountId, int type, String accountName, String level, String sex) {
		Log.d("ZQSDK PLUGIN", "ZQBReyunAnalytics login()");
		if (plugin == null) {
			return;
		}
		plugin.login(accountId, type, accountName, level, sex);
	}
	
	/**
	 * Shares its first five parameters with setPayment, which puts accountId where this method has
	 * the String type and adds an int flag after diamond, so the two calls are not
	 * interchangeable.
	 */
	public void setPaymentStart(String transactionId, String currencyType, String virtualCurrency, float currencyAmount, float virtualCurrencyAmount, String type, int diamond) {
		Log.d("ZQSDK PLUGIN", "ZQBReyunAnalytics setPaymentStart()");
		if (plugin == null) {
			return;
		}
		plugin.setPaymentStart(transactionId, currencyType, virtualCurrency, currencyAmount, virtualCurrencyAmount, type, diamond);
	}
	
	public void setPayment(String transactionId, String currencyType, String virtualCurrency, float currencyAmount, float virtualCurrencyAmount, String accountId, int diamond, int flag) {
		Log.d("ZQSDK PLUGIN", "ZQBReyunAnalytics setPayment()");
		if (plugin == null) {
			return;
		}
		plugin.setPayment(transactionId, currencyType, virtualCurrency, currencyAmount, virtualCurrencyAmount, accountId, diamond, flag);
	}
	
	/**
	 * plugin is not cleared here, so events sent after exitSdk() still go to the same plugin
	 * object.
	 */
	public void exitSdk() {
		Log.d("ZQSDK PLUGIN", "ZQBReyunAnalytics exitSdk()");
		if (plugin == null) {
			return;
		}
		plugin.exitSdk();
	}
}
