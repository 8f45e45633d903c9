/*
 * Forwards game analytics events (levels, tasks, payments, item flow, sessions and custom events)
 * to an IAnalytics implementation that init() obtains from PluginFactory. getInstance() returns
 * one shared wrapper, and init() must run before any event reaches the plugin. Until then, or if
 * the factory yields null, each forwarding method still writes its debug log line and then returns
 * without effect. isSupported lets callers ask the plugin whether a named method is implemented
 * before they call it.
 */
package com.beldaza.ads;

import android.content.Context;
import android.util.Log;

import com.beldaza.IAnalytics;
import com.beldaza.PluginFactory;

import java.util.Map;

public class AnalyticsPlugin {

	/**
	 * Created on the first getInstance() call and then reused, so every caller shares the same
	 * plugin reference.
	 */
	private static AnalyticsPlugin instance = null;
	/**
	 * Stays null until init() runs, and again if the factory returns null; each forwarding method
	 * and isSupported test it first.
	 */
	private IAnalytics plugin = null;
	
	private AnalyticsPlugin() {
		
	}
	
	public static AnalyticsPlugin getInstance() {
		if (instance == null) {
			instance = new AnalyticsPlugin();
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics init()");
		// The result of PluginFactory is cast to IAnalytics. A null result leaves every method
		// below a silent no-op. Calling init() again replaces the previous plugin.
		plugin = (IAnalytics)PluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
	}
	
	/**
	 * Returns false instead of throwing when no plugin is loaded, so false can mean either that
	 * the plugin lacks the method or that init() has not produced a plugin.
	 */
	public boolean isSupported(String method) {
		if (plugin == null) {
			return false;
		}
		
		return plugin.isSupportMethod(method);
	}
	
	/**
	 * The log line comes before the null check, so the call shows in the debug log even when
	 * nothing is forwarded; the other forwarding methods follow the same order.
	 */
	public void startLevel(String level) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics startLevel() level:" + level);
		if (plugin == null) {
			return;
		}
		plugin.startLevel(level);
	}

	public void failLevel(String level) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics failLevel() level:" + level);
		if (plugin == null) {
			return;
		}
		plugin.failLevel(level);
	}

	public void finishLevel(String level) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics finishLevel() level:" + level);
		if (plugin == null) {
			return;
		}
		plugin.finishLevel(level);
	}
	
	public void startTask(String task, String level) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics startTask()");
		if (plugin == null) {
			return;
		}
		plugin.startTask(task, level);
	}
	
	public void failTask(String task) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics failTask()");
		if (plugin == null) {
			return;
		}
		plugin.failTask(task);
	}
	
	public void finishTask(String task) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics finishTask()");
		if (plugin == null) {
			return;
		}
		plugin.finishTask(task);
	}
	
	/**
	 * Both values pass through unconverted, for example pay(6.0, 60) logs money:6.0 num:60 and
	 * hands exactly 6.0 and 60 to the plugin.
	 */
	public void pay(double total, int diamond) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics pay() money:" + total + " num:" + diamond);
		if (plugin == null) {
			return;
		}
		plugin.pay(total, diamond);
	}
	
	public void buy(String item, int count, double price) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics buy() item:" + item + " num:" + count + " price:" + price);
		if (plugin == null) {
			return;
		}
		plugin.buy(item, count, price);
	}
	
	public void use(String item, int count, double price) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics use() item:" + item + " num:" + count + " price:" + price);
		if (plugin == null) {
			return;
		}
		plugin.use(item, count, price);
	}
	
	/**
	 * The int by is forwarded unchanged and only appears as trigger in the log text.
	 */
	public void bonus(String item, int count, double price, int by) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics bonus() item:" + item + " num:" + count + " price:" + price + " trigger:" + by);
		if (plugin == null) {
			return;
		}
		plugin.bonus(item, count, price, by);
	}
	
	public void login(String userId) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics login() userid:" + userId);
		if (plugin == null) {
			return;
		}
		plugin.login(userId);
	}
	
	public void logout() {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics logout()");
		if (plugin == null) {
			return;
		}
		plugin.logout();
	}
	
	public void levelup(int level) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics levelup() level:" + level);
		if (plugin == null) {
			return;
		}
		plugin.levelup(level);
	}
	
	/**
	 * The Context is handed through as given, so the caller decides which Context the plugin
	 * receives.
	 */
	public void onPause(Context context) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics onPause()");
		if (plugin == null) {
			return;
		}
		plugin.onPause(context);
	}
	
	public void onResume(Context context) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics onResume()");
		if (plugin == null) {
			return;
		}
		plugin.onResume(context);
	}
	
	public void onEvent(Context context, String event, String label) {
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics onEvent()");
		if (plugin == null) {
			return;
		}
		plugin.onEvent(context, event, label);
	}
	
	// onEvent 的数据统计重载 ----------------------------- start
	public void onEventObject(Context context, String event, Map<String,Object> map)
	{
		// Logs the same onEvent() text as the string overload, and onEventValue does too, so the
		// log alone cannot tell which of the three overloads ran.
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics onEvent()");
		if (plugin == null) {
			return;
		}
		plugin.onEventObject(context, event, map);
	}
	
	/**
	 * The map and the int value go to the plugin unchanged.
	 */
	public void onEventValue(Context context, String event, Map<String,String> map, int value)
	{
		Log.d("ZQSDK PLUGIN", "ZQBAnalytics onEvent()");
		if (plugin == null) {
			return;
		}
		plugin.onEventValue(context, event, map, value);
	}
	// onEvent 的数据统计重载 ----------------------------- end
}
