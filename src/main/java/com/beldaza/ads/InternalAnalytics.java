/*
 * Reports SDK events such as activation, login, role creation and payment by posting
 * Base64-encoded text to a fixed stats host on a background executor. Each send method picks a
 * path and calls post, or postWithCallback for SDK errors; the request result is only logged. A
 * static reportEnabled flag, refreshed from a property on each getInstance() call, decides whether
 * anything is queued.
 */
package com.beldaza.ads;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.beldaza.MainApplication;
import com.beldaza.utils.BackgroundExecutor;
import com.beldaza.utils.HttpClient;

public class InternalAnalytics {

	private String tag = "ZQBInternalAnalytics";
	private String lastUrl = null;
	/**
	 * Defaults to true; only a non-empty property value changes it, and Boolean.parseBoolean turns
	 * everything except a case-insensitive true into false, so yes or 1 switches reporting off.
	 */
	private static boolean reportEnabled = true; 
	
	private static InternalAnalytics instance = null;
	
	private InternalAnalytics() {
		
	}
	
	public static InternalAnalytics getInstance() {
		if (instance == null) {
			instance = new InternalAnalytics();
		}
		
		String value = MainApplication.getInstance().getPropertiesByKey("ZQBInternalAnalyticsIsReport");
		if (!TextUtils.isEmpty(value)) {
			reportEnabled = Boolean.parseBoolean(value);
		}
		
		return instance;
	}
	
	public void init() {
		Log.d("ZQSDK PLUGIN", "ZQBInternalAnalytics init()");
	}
	
	public void sendActivation(String data) {
		post("/ZqActivation", data);
	}
	
	public void sendLogin(String data) {
		post("/ZqLogin", data);
	}
	
	public void sendCreateRole(String data) {
		post("/ZqCreateRole", data);
	}
	
	public void sendPay(String data) {
		post("/ZqPay", data);
	}
	
	public void sendSdkError(String data, Callback callback) {
		postWithCallback("/SdkError", data, callback);
	}
	
	public void sendUserDefine(String data) {
		post("/SdkUserDefine", data);
	}
	
	public void sendRoleLogin(String data) {
		post("/ZqRoleLogin", data);
	}	
	
	public void sendAppletLogin(String data) {
		post("/AppletLogin", data);
	}
	
	private void post(final String url, final String data) {
		
		// Checked when post is called rather than when the task runs, so a task that was already
		// queued still sends.
		if (!reportEnabled) {
			return;
		}
		
		BackgroundExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					final String host = "http://stats.example";
					Log.d(tag, "url:" + url);
					Log.d(tag, "data:" + data);
					
					String urlStr = host + url;
					// Base64.DEFAULT wraps lines and ends with a newline, so a 3-byte payload
					// becomes 4 characters plus a newline; getBytes() uses the platform default
					// charset.
					String dataStr = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
					Log.d(tag, "request url:" + urlStr);
					String ret = HttpClient.request(urlStr, dataStr);
					Log.d(tag, "result:" + ret);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public interface Callback {
		public void callback();
	}
	
	private void postWithCallback(final String url, final String data, final Callback callback) {
		
		if (!reportEnabled) {
			return;
		}
		
		BackgroundExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					final String host = "http://stats.example";
					Log.d(tag, "url:" + url);
					Log.d(tag, "data:" + data);
					
					String urlStr = host + url;
					String dataStr = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
					Log.d(tag, "request url:" + urlStr);
					String ret = HttpClient.request(urlStr, dataStr);
					Log.d(tag, "result:" + ret);
					// notify the caller once the report has been sent
					callback.callback();
				} catch (Exception e) {
					// An exception before the callback skips it, so the callback runs only after a
					// request that returned.
					e.printStackTrace();
				}
			}
		});
	}
}
