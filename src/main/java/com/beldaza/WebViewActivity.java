/*
 * Hosts a WebView for a payment page whose URL, listener and payment callback are handed over
 * through static fields by startMe. shouldOverrideUrlLoading watches each navigation. A URL with a
 * success or fail result reports to the payment callback and closes the screen. An ORDERID segment
 * starts a delayed background order query and closes the screen at once. A URL with the decoded
 * prefix is passed to an external app. Every payment result carries the remark taken from the
 * start URL's query.
 */
package com.beldaza;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldaza.utils.BackgroundExecutor;
import com.beldaza.utils.HttpClient;
import com.beldaza.utils.LoadingDialog;
import com.beldaza.utils.ResourceUtil;
import com.beldaza.utils.TalkingLog;

public class WebViewActivity extends Activity {

	/**
	 * Static so startMe can set it before the activity exists; a second startMe before onCreate
	 * replaces the URL the first one passed.
	 */
	private static String gameUrl;
	private static final String TAG = "WebViewActivity";
	private WebView webView;

	/**
	 * Assigned in startMe after startActivity; the activity reads these only from later WebView or
	 * button events, never directly in onCreate.
	 */
	public static WebViewListener _callback;
	public static WebViewCallback _payCallback;
	private ImageView closeButton;
	private ImageView backButton;
	private String remark = "";

	private String schemePrefix = "dzBlMGkweDBpMG4wOjAvMC8wdzBhMHAwLzBwMGEweTA/MA==";
	
	public static void startMe(Context context, String gameUrl,
			WebViewListener callback, WebViewCallback payCallback) {
		WebViewActivity.gameUrl = gameUrl;
		context.startActivity(new Intent(context, WebViewActivity.class));
		_callback = callback;
		_payCallback = payCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog = new LoadingDialog(this, "加载中...", true);
		int webviewResId = ResourceUtil.getResourceId(getApplication(), "layout", "zq_base_webview_activity");
		setContentView(webviewResId);
		int backId = ResourceUtil.getResourceId(getApplication(), "id", "zq_base_webview_back");
		backButton = (ImageView) findViewById(backId);
		int gameWebId = ResourceUtil.getResourceId(getApplication(), "id", "zq_base_gameWebView");
		webView = (WebView) findViewById(gameWebId);
		int closeId = ResourceUtil.getResourceId(getApplication(), "id", "zq_base_webview_close");
		closeButton = (ImageView) findViewById(closeId);
		// The remark value is cut at the first URL-encoded '|' ("%7C"); for example
		// remark=abc%7Cdef gives "abc", and a missing parameter gives "".
		remark = getValueByName(gameUrl, "remark").split("%7C")[0];
		TalkingLog.debug(TAG, "god:" + remark);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// 支持缩放
		webSettings.setSupportZoom(true);

		// Shown before loading starts; it is dismissed by onPageFinished, by a timeout message, or
		// in onDestroy.
		loadingDialog.show();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				TalkingLog.debug(TAG, "url:" + url);
				TalkingLog.debug(TAG, "gameUrl:" + gameUrl);
				// These checks are independent ifs, so a URL matching several markers runs every
				// matching branch, and it still falls through to the scheme test below.
				if (url.contains("result=success")) {
					TalkingLog.debug(TAG, "ps");
					_payCallback.onWebviewPayFinish(true, remark);
					_callback.onWebviewFinish();
					finish();
				}
				if (url.contains("result=fail")) {
					TalkingLog.debug(TAG, "pf");
					_payCallback.onWebviewPayFinish(false, remark);
					_callback.onWebviewFinish();
					finish();
				}
				if (url.contains("/ORDERID/")) {
					TalkingLog.debug("webview", "pq");
					// For a URL like ".../pay/ORDERID/123", p is [".../pay", "123"] and orderId is
					// "123"; any path after the id stays part of it.
					String[] p = url.split("/ORDERID/");
					for (String pp : p) {
						TalkingLog.debug("webview", "p:" + pp);
					}
					final String orderId = p[1];
					TalkingLog.debug("webview", "pq:" + orderId);
					BackgroundExecutor.getInstance().execute(new Runnable() {
						
						@Override
						public void run() {
							try {
								// Waits 30 seconds and then makes a single query; only a response
								// of exactly "1" counts as paid, and any other result, including a
								// failed request, reports false. This runs after the activity has
								// already finished.
								Thread.sleep(30000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							String result = HttpClient.get("https://m.game-platform.example/sdk/queryOrder?orderId=" + orderId);
							if ("1".equals(result)) {
								_payCallback.onWebviewPayFinish(true, remark);
							} else {
								_payCallback.onWebviewPayFinish(false, remark);
							}
						}
					});
					
					finish();
				}

				// Decoded again on every navigation, then every '0' character is removed and the
				// result trimmed before the prefix test.
				String scheme = new String(Base64.decode(schemePrefix.getBytes(), Base64.DEFAULT));
				scheme = scheme.replace("0", "").trim();
				// Matching URLs are opened with ACTION_VIEW, and returning true stops the WebView
				// from loading them, even when no app handles the URL.
				if (url.startsWith(scheme)) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				// Non-matching URLs take the default WebViewClient handling, so the page loads
				// inside the WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						loadingDialog.dismiss();
					}
				});
			}

		});
		webView.setDownloadListener(new DownloadListener() {
			// 利用系统下载
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				TalkingLog.debug(TAG, url);
				Uri uri = Uri.parse(url);
				// Downloads are handed to whichever app handles viewing the URL rather than saved
				// by the WebView.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

        webView.loadUrl(gameUrl);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button walks WebView history first, and only reports finish and closes
				// when there is no page to return to.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					_callback.onWebviewFinish();
					finish();
				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_callback.onWebviewFinish();
				finish();
			}
		});

	}
	LoadingDialog loadingDialog;

	/**
	 * For a message with what 1, if the page is still below 100% progress, the loading dialog is
	 * dismissed and a "网络超时" toast is shown; the 0.5 vertical margin sets the toast's vertical
	 * offset to half the screen.
	 */
	Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TalkingLog.debug(TAG, msg.what + "");
			if (msg.what == 1) {
				// 还在加载 且超时
				if (webView != null && webView.getProgress() < 100) {
					TalkingLog.debug(TAG, "timeout.......");
					loadingDialog.dismiss();
					Toast toast = Toast.makeText(WebViewActivity.this, "网络超时", Toast.LENGTH_SHORT);
					toast.setMargin(0, 0.5f);
					toast.show();
				}
			}
		}
	};
	

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The system back key only navigates history; with no history it does nothing, so the
		// screen closes only through the buttons or a payment result.
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}
	
	/**
	 * Takes the text after the first '?', or the whole URL when there is none (indexOf gives -1,
	 * so substring(0)), then returns the value of the first '&'-separated pair starting with name
	 * + "="; for example "a?x=1&remark=r1" gives "r1", and "" is returned when the name is absent.
	 */
	public static String getValueByName(String url, String name) {
        String result = "";
        
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.startsWith(name + "=")) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }
}
