/*
 * Wraps an IHWReYunAnalytics implementation from PluginFactory and passes registration, login,
 * payment-start, payment and SDK-exit events through without changing any argument. getInstance()
 * hands out one shared wrapper, and init() must be called to load the plugin. Until init() yields
 * a non-null plugin, each forwarding method logs its name and returns, and isSupported returns
 * false.
 */
package com.beldaza.ads;

import android.util.Log;

import com.beldaza.IHWReYunAnalytics;
import com.beldaza.PluginFactory;

public class HwReYunAnalyticsPlugin {

	private static HwReYunAnalyticsPlugin instance = null;
	private IHWReYunAnalytics plugin = null;
	
	private HwReYunAnalyticsPlugin() {
		
	}
	
	public static HwReYunAnalyticsPlugin getInstance() {
		if (instance == null) {
			instance = new HwReYunAnalyticsPlugin();
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics init()");
		plugin = (IHWReYunAnalytics)PluginFactory.getInstance().initPlugin(IHWReYunAnalytics.PLUGIN_TYPE);
	}
	
	public boolean isSupported(String method) {
		if (plugin == null) {
			return false;
		}
		
		return plugin.isSupportMethod(method);
	}
	
	public void register(String accountId, String channel, String deviceId, String country, String os, String macAddress) {
		Log.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics register()");
		if (plugin == null) {
			return;
		}
		plugin.register(accountId, channel, deviceId, country, os, macAddress);
	}
	
	public void login(String accountId, int age, String accountName, String nickName, String roleId, String roleName) {
		Log.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics login()");
		if (plugin == null) {
			return;
		}
		plugin.login(accountId, age, accountName, nickName, roleId, roleName);
	}
	
	/**
	 * The ten arguments are forwarded in declared order; several strings and two floats sit side
	 * by side, so swapping currencyAmount and virtualCurrencyAmount, or deviceId and macAddress,
	 * still compiles.
	 */
	public void setPaymentStart(String transactionId, String channel, String product, float currencyAmount, float virtualCurrencyAmount, String itemName, int type, String payName, String deviceId, String macAddress) {
		Log.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics setPaymentStart()");
		if (plugin == null) {
			return;
		}
		plugin.setPaymentStart(transactionId, channel, product, currencyAmount, virtualCurrencyAmount, itemName, type, payName, deviceId, macAddress);
	}
	
	/**
	 * Takes the same arguments as setPaymentStart plus an int flag after type, so payName,
	 * deviceId and macAddress sit one position later than in that method.
	 */
	public void setPayment(String transactionId, String channel, String product, float currencyAmount, float virtualCurrencyAmount, String itemName, int type, int flag, String payName, String deviceId,
			String macAddress) {
		Log.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics setPayment()");
		if (plugin == null) {
			return;
		}
		plugin.setPayment(transactionId, channel, product, currencyAmount, virtualCurrencyAmount, itemName, type, flag, payName, deviceId, macAddress);
	}
	
	/**
	 * plugin is not cleared afterwards, so later calls still reach the same plugin object.
	 */
	public void exitSdk() {
		Log.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics exitSdk()");
		if (plugin == null) {
			return;
		}
		plugin.exitSdk();
	}
}
