/*
 * Keeps the login, role and payment state for the current activity and gathers device identifiers.
 * It also limits purchases by a server-reported age status and sends events to the analytics
 * plugins and an internal reporting service. Host calls arrive through the SdkBase, RequestBase
 * and lifecycle interfaces, and results go back through MainApplication's listener as JSON
 * strings. The device identity is the IMEI when READ_PHONE_STATE is granted, and otherwise the
 * OAID delivered to OnSupportHandler. Several reports poll once a second until that identity
 * exists. Settings are reread from the appConfig.properties asset on every lookup, while remote
 * flags fetched at init change later pay, heartbeat and logout behaviour.
 */
package com.beldaza;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.beldaza.models.SdkLoginData;
import com.beldaza.models.SdkPayData;
import com.beldaza.models.SdkRoleData;
import com.beldaza.ads.AdsBridge;
import com.beldaza.ads.AnalyticsPlugin;
import com.beldaza.ads.ChuangLiangAnalyticsPlugin;
import com.beldaza.ads.FeedbackPlugin;
import com.beldaza.ads.GdtAnalyticsPlugin;
import com.beldaza.ads.HwReYunAnalyticsPlugin;
import com.beldaza.ads.InternalAnalytics;
import com.beldaza.ads.LbsPlugin;
import com.beldaza.ads.PapAnalyticsPlugin;
import com.beldaza.ads.PushPlugin;
import com.beldaza.ads.ReyunAnalyticsPlugin;
import com.beldaza.ads.SharePlugin;
import com.beldaza.ads.TDAnalyticsPlugin;
import com.beldaza.ads.ToutiaoPlugin;
import com.beldaza.ads.UpdatePlugin;
import com.beldaza.permissions.PermissionCallback;
import com.beldaza.permissions.PermissionHelper;
import com.beldaza.utils.BackgroundExecutor;
import com.beldaza.utils.DeviceUtils;
import com.beldaza.utils.HttpClient;
import com.beldaza.utils.LoadingDialog;
import com.beldaza.utils.Md5Utils;
import com.beldaza.utils.ProtocolDialog;
import com.beldaza.utils.RsaUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base that joins every callback interface in one object. The constructor registers it
 * with MainApplication, so requests, SDK calls and activity lifecycle events are routed here.
 */
public abstract class SdkCommonObject implements ActivityLifeListener, RequestBase, SdkBase, WebViewCallback, WebViewListener {
	/**
	 * Static, so every instance and both activity getters share one activity. Most methods
	 * dereference it, so initCommonSdkObject or setCurrentActivity must have run before them.
	 */
	private static Activity currentActivity = null;
	private String logTag = SdkCommonObject.class.getSimpleName();

	private SdkLoginData loginData;
	private SdkPayData payData;
	private SdkRoleData roleData;

	/**
	 * Filled by onLoginedRequest. While these are empty, the reports send "unknown" and the
	 * heartbeat leaves the fields out.
	 */
	protected String accountId = null;
	protected String session = null;
	/**
	 * Not assigned anywhere in this class.
	 */
	protected String deviceTag = null;
	/**
	 * Set only when GameMark is configured or the platform id reduces to 15. The reports then
	 * replace act_account_id with it.
	 */
	private String gameAccountId = null;
	/**
	 * Level from the latest enterGame or userUpLevel call, sent with the payment analytics in
	 * onPaidRequest.
	 */
	private int roleLevel = 0;

	/**
	 * Cache for getAdCode. After the first scan it holds either the suffix or an empty string, so
	 * the APK is scanned at most once per instance.
	 */
	private String adCode = null;

	/**
	 * Agreement state stored under ProtocolDialog's keys. initCommonSdkObject reads it to skip the
	 * dialog once the user has agreed.
	 */
	SharedPreferences protocolPrefs = null;
	/**
	 * Holds permission_refuse_status, so initAfterPermission can skip the runtime request after an
	 * earlier denial.
	 */
	SharedPreferences permissionPrefs = null;
	private static final int DEFAULT_CODE = 0;

	private String unknownValue = "unknown";
	private boolean loginFlagUnused = false;

	/**
	 * Host and area id returned by the pay monitor lookup in isOther. openPayWebView uses them to
	 * build the web pay address, and both must be non-empty for the web path to be chosen.
	 */
	private String serverUrl = "";
	private String serverAreaId = "";

	/**
	 * Best device identifier, computed by getDeviceUniqueId as the IMEI or else the OAID. It stays
	 * empty until one source succeeds, and every polling timer waits for it.
	 */
	protected String deviceId = null;
	protected String oaid = null;
	protected String imei = null;
	protected String androidId = null;

	/**
	 * Maps an order id to the pay data opened in the web pay page, so onWebviewPayFinish can
	 * recover the whole order from the id it receives.
	 */
	private HashMap<String, SdkPayData> orderMap = new HashMap<>();

	/**
	 * Both are set only around a MainApplication.pay call made by this class. orderCreating is
	 * true during that call, and payAllowed records whether the age checks passed. isCreateOrder
	 * and isCreated expose them to the pay layer.
	 */
	protected boolean orderCreating = false;
	private boolean payAllowed = false;
	/**
	 * Set when a login result with code 4 arrives. onResume and onPause run heartbeats only after
	 * that.
	 */
	private boolean loginSucceeded = false;
	protected LoadingDialog loadingDialog;
	/**
	 * Status parsed from result codes 29 and 30 in onRequest. Per the inline comments, -1 means
	 * not verified, values below 18 are age brackets and 18 or more is adult. It stays 0 until
	 * such a result arrives, and pay treats 0 as unrestricted.
	 */
	private int antiAddictionStatus = 0;
	/**
	 * Remote switches loaded by fetchAppConfig from fflag, lflag, aflag, pflag and dflag. The
	 * starting values match the defaults used when the server omits a key, and they apply until
	 * the background fetch finishes.
	 */
	private int realNameFlag = 1;
	private int loginLimitFlag = 1;
	private int adultFlag = 0;
	private int payFlag = 1;
	private int deviceFlag = 0;
	/**
	 * Seconds between the heartbeats scheduled in onResume. The default of 180 gives a timer
	 * period of 180000 ms.
	 */
	private int heartbeatInterval = 180;
	/**
	 * Toast shown to unverified or minor players. loadTipMessage may replace it with a server
	 * message.
	 */
	private String antiAddictionTip = "根据国家针对未成年人参与网络游戏保护的要求，系统监测您属于未实名认证或未成年玩家，您的游戏时间不在规定的时间段将强制下线，请注意自我保护，享受健康游戏。";
	/**
	 * Toast shown just before a forced logout from the heartbeat or the device time limit check.
	 */
	private String logoutTip = "您处于禁用时间段登录，系统将强制下线休息，请合理安排游戏时间，注意休息。";
	/**
	 * Static, so the timer started by one resume is the one that onPause cancels.
	 */
	private static Timer heartbeatTimer;
	private static TimerTask heartbeatTask;

	/**
	 * One-second poller that waits for deviceId, shared by all the report paths. Each task checks
	 * that it is still the current deviceIdTask before clearing these fields, so an older task
	 * cannot null a newer timer.
	 */
	private static Timer deviceIdTimer;
	private static TimerTask deviceIdTask;
	protected JSONObject extraJson = new JSONObject();

	// 接收OAID SDK回调，读取oaid并刷新设备标识
	private class OnSupportHandler implements InvocationHandler{

		/**
		 * The proxy calls this for any method of the listener interface, and the supplier is taken
		 * from the second argument. If the supplier cannot be read, the error is only logged, and
		 * the remaining identifiers are still collected and reported.
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			try {
				// getOAID is called by reflection because the supplier type is known only at
				// runtime.
				Class supplier = args[1].getClass();
				Method getOAID=supplier.getMethod("getOAID");
				oaid = (String) getOAID.invoke(args[1]);
				Log.d(logTag,"OnSupport: oaid:"+oaid);
				Log.d(logTag,"OnSupport: deviceid:"+deviceId);
			}catch (Exception e){
				Log.e(logTag,""+e.getMessage());
			}
			// The IMEI is refreshed only when READ_PHONE_STATE is granted. An empty IMEI is stored
			// as an empty string rather than null.
			if(PermissionHelper.isGranted(getParentActivity(),Manifest.permission.READ_PHONE_STATE)){
				imei = TextUtils.isEmpty(DeviceUtils.getImei(getParentActivity()))?"":DeviceUtils.getImei(getParentActivity());
			}
			androidId = DeviceUtils.getUniqueId(getParentActivity());
			try {
				JSONObject addInfo = new JSONObject();
				addInfo.put("imei", imei);
				addInfo.put("androidid",androidId);
				addInfo.put("oaid",oaid);
				// deviceId is recomputed after oaid is set. This is what lets any polling timer
				// waiting for an id go on to report.
				deviceId = getDeviceUniqueId();
				// Result code 33 sends the imei, androidid and oaid fields as one JSON string to
				// the host.
				MainApplication.getInstance().onResult(33, addInfo.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Permissions passed to PermissionsActivity by requestPhonePermissions.
	 */
	static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	/**
	 * Registers this object with the MainApplication singleton as the SDK, request handler and
	 * lifecycle listener, so construction alone wires it into the host.
	 */
	public SdkCommonObject() {
		MainApplication.getInstance().setSdkInstance(this);
		MainApplication.getInstance().setRequestInstance(this);
		MainApplication.getInstance().setActivityLifeListener(this);
	}

	@Override
	public SdkBase.LoginCode getLoginCode() {
		return null;
	}

	public Activity getParentActivity(){
		return currentActivity;
	}

	@Override
	public Activity getCurrentContext(){
		return currentActivity;
	}

	@Override
	public void setCurrentActivity(Activity currentActivity) {
		// Writes the static field through this, so it changes the activity seen by every instance.
		this.currentActivity = currentActivity;
	}

	@Override
	public void onActivityCreate(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onApplicationStart(Application activity) {

	}

	@Override
	public SdkLoginData getLoginData() {
		return loginData;
	}

	@Override
	public void setLoginData(SdkLoginData loginData) {
		this.loginData = loginData;
	}

	@Override
	public SdkPayData getPayData() {
		return payData;
	}

	@Override
	public void setPayData(SdkPayData payData) {
		this.payData = payData;
	}

	@Override
	public String getPlatformId() {
		// Reads the asset file twice, once for the log line and once for the return value.
		Log.d(logTag,"call getPlatformId,pid="+getPropertiesByKey("PlatformId"));
		return getPropertiesByKey("PlatformId");
	}

	/**
	 * SAppId must be numeric. The encrypted server calls parse it with Integer.valueOf, and a
	 * failure ends them inside their catch blocks without a request.
	 */
	public String getServerAppId() {
		return getPropertiesByKey("SAppId");
	}

	@Override
	public String getAppKey() {
		return getPropertiesByKey("AppKey");
	}

	@Override
	public String getAppId() {
		return getPropertiesByKey("AppId");
	}

	@Override
	public String getAppSecret() {
		return getPropertiesByKey("AppSecret");
	}

	@Override
	public String getNotifyUri() {
		return getPropertiesByKey("NotifyUri");
	}

	@Override
	public void getIsAntiAddiction(){
		// Default answer: posts result code 29 with the fixed message "19" without contacting any
		// server.
		MainApplication.getInstance().onResult(29, String.valueOf(19));
	}
	@Override
	public void enterGame(SdkRoleData roleData) {
		this.roleData = roleData;
		Log.d(logTag, "进入游戏：" + roleData.toString());
		roleLevel = roleData.getRoleLevel();

		ReyunAnalyticsPlugin.getInstance().login(accountId,roleData.getRoleLevel(),roleData.getServerId(),"-1",roleData.getRoleName());
		HwReYunAnalyticsPlugin.getInstance().login(accountId,roleData.getRoleLevel(),roleData.getServerId(),getPlatformId(),"-1",roleData.getRoleName());
		TDAnalyticsPlugin.getInstance().setAccount( accountId, roleLevel, roleData.getServerId(), roleData.getRoleName());
		ToutiaoPlugin.getInstance().login(accountId,"acmeplay",true);
		// If deviceId is empty on API levels below 23, none of the branches reports, so the enter
		// event is skipped.
		if (TextUtils.isEmpty(deviceId)){
			if (Build.VERSION.SDK_INT >= 23 ) {
				if(PermissionHelper.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)){
					Log.d(logTag,"已经获取到权限，不需要再次申请了");
					imei = DeviceUtils.getImei(getParentActivity());
					deviceId = getDeviceUniqueId();
					// No IMEI, so the OAID is requested and a timer polls every second. The
					// OnSupportHandler callback sets deviceId, and the next tick reports.
					if(TextUtils.isEmpty(deviceId)){
						MainApplication.getInstance().getOAID();
						deviceIdTimer = new Timer();
						deviceIdTask = new TimerTask() {
							@Override
							public void run() {
								if (!TextUtils.isEmpty(deviceId)){
									reportEnterEvent();
									cancel();
									// Clears the shared fields only if no newer poller has
									// replaced this task in the meantime.
									if (deviceIdTask == this) {
										deviceIdTimer.cancel();
										deviceIdTimer = null;
										deviceIdTask = null;
									}
								}
							}
						};
						deviceIdTimer.schedule(deviceIdTask, 0, 1 * 1000);
					}else{
						reportEnterEvent();
					}

				}else{
					reportEnterEvent();
				}
			}
		}else{
			reportEnterEvent();
		}
		// realNameFlag comes from fetchAppConfig. When it is 0, no anti-addiction query is made.
		if (realNameFlag == 1){
			MainApplication.getInstance().getIsAntiAddiction();
		}
	}

	@Override
	public void userUpLevel(SdkRoleData roleData) {
		this.roleData = roleData;
		Log.d(logTag, "角色升级：" + roleData.toString());
		roleLevel = roleData.getRoleLevel();
		TDAnalyticsPlugin.getInstance().setAccount(accountId, roleData.getRoleLevel(), roleData.getServerId(), roleData.getRoleName());
		ChuangLiangAnalyticsPlugin.getInstance().levelUp(roleData.getRoleLevel());
	}

	@Override
	public void uploadScore(String strScore, String strBoardID) {
		Log.d(logTag, "上传积分: strScore：" + strScore + " topnid:" + strBoardID);
	}
	
	@Override
	public void createRole(SdkRoleData roleData){
		this.roleData = roleData;
		Log.d(logTag, "创建角色：" + roleData.toString());
		ReyunAnalyticsPlugin.getInstance().register(accountId,"registered","-1",roleData.getServerId(),roleData.getRoleName());
		HwReYunAnalyticsPlugin.getInstance().register(accountId,"registered",getPlatformId(),"-1",roleData.getServerId(),roleData.getRoleName());
		PapAnalyticsPlugin.getInstance().register("acmeplay", true);
		TDAnalyticsPlugin.getInstance().setAccount(accountId, roleData.getRoleLevel(), roleData.getServerId(), roleData.getRoleName());
		ToutiaoPlugin.getInstance().register("acmeplay",true);
		GdtAnalyticsPlugin.getInstance().register(accountId);
		ChuangLiangAnalyticsPlugin.getInstance().createRole(getRoleId());
		if (TextUtils.isEmpty(deviceId)){
			if (Build.VERSION.SDK_INT >= 23 ) {
				if(PermissionHelper.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)){
					Log.d(logTag,"已经获取到权限，不需要再次申请了");
					imei = DeviceUtils.getImei(getParentActivity());
					deviceId = getDeviceUniqueId();
					if(TextUtils.isEmpty(deviceId)){
						MainApplication.getInstance().getOAID();
						deviceIdTimer = new Timer();
						deviceIdTask = new TimerTask() {
							@Override
							public void run() {
								if (!TextUtils.isEmpty(deviceId)){
									reportRoleEvent();
									cancel();
									if (deviceIdTask == this) {
										deviceIdTimer.cancel();
										deviceIdTimer = null;
									}
								}
							}
						};
						deviceIdTimer.schedule(deviceIdTask, 0, 1 * 1000);
					}else{
						reportRoleEvent();
					}

				}else{
					reportRoleEvent();
				}
			}
		}else{
			reportRoleEvent();
		}
	}

	@Override
	public void login() {
		UpdatePlugin.getInstance().checkUpdate();
	}
	
	@Override
	public void login(int loginType) {
		Log.d(logTag, "登录选择方式：" + loginType);
		UpdatePlugin.getInstance().checkUpdate();
	}

	@Override
	public void pay(final SdkPayData payData) {
		this.payData = payData;
		ReyunAnalyticsPlugin.getInstance().setPaymentStart(payData.getOrderId(), "channel" + getPlatformId(), "CNY",payData.getAmount() / 100.0F,Float.valueOf((String)payData.getExtraParams().get("GameMoneyAmount")), payData.getProductName(), payData.getProductCount());
		HwReYunAnalyticsPlugin.getInstance().setPaymentStart(payData.getOrderId(), "channel" + getPlatformId(), "USD",payData.getAmount() / 100.0F,Float.valueOf((String)payData.getExtraParams().get("GameMoneyAmount")), payData.getProductName(), payData.getProductCount(),payData.getProductId(),(String) payData.getExtraParams().get("UserId"),(String) payData.getExtraParams().get("UserRoleName"));
		TDAnalyticsPlugin.getInstance().reportChargeRequest(payData.getOrderId(), payData.getProductName(), "CNY", Double.valueOf(payData.getAmount() / 100.0), Double.valueOf((String)payData.getExtraParams().get("GameMoneyAmount")), "channel" + getPlatformId());
		GdtAnalyticsPlugin.getInstance().setPaymentStart(payData.getOrderId(), payData.getAmount() / 100.0F,payData.getProductName());

		// When real-name checks are off (flag 0) or payment checks are off (pflag 1, the default),
		// the order goes through with payAllowed true.
		if (realNameFlag == 0){
			orderCreating = true;
			payAllowed = true;
			MainApplication.getInstance().pay(payData);
			orderCreating = false;
			return;
		}

		if (payFlag == 1) {
			orderCreating = true;
			payAllowed = true;
			MainApplication.getInstance().pay(payData);
			orderCreating = false;
			return;
		}

		// 0 is the starting status before any anti-addiction result arrives, so it is treated as
		// unrestricted.
		if (antiAddictionStatus == 0) {
			orderCreating = true;
			payAllowed = true;
			MainApplication.getInstance().pay(payData);
			orderCreating = false;
		} else if (antiAddictionStatus == -1) { // 未实名认证
			showToast("未实名认证用户不支持购买该商品，请尽快实名认证哦！");
			MainApplication.getInstance().getIsAntiAddiction();
		} else if (antiAddictionStatus >= 0 && antiAddictionStatus < 8) { // 未成年
			orderCreating = true;
			payAllowed = false;
			showToast("小朋友不可以购买该商品哦！");
			MainApplication.getInstance().pay(payData);
			orderCreating = false;
		} else if (antiAddictionStatus >= 8 && antiAddictionStatus < 16){ // 8-16岁
			if (this.payData.getAmount() >= 5000){
				orderCreating = true;
				payAllowed = false;
				showToast("该商品价格超过了您的单笔充值上限，请您选择其他商品消费。");
				MainApplication.getInstance().pay(payData);
				orderCreating = false;
			}else{
				checkRechargeLimit();
			}
		} else if (antiAddictionStatus >= 16 && antiAddictionStatus < 18){ // 16-18岁
			// Same rule with a cap of 10000. For example, 9999 goes on to the monthly check and
			// 10000 is refused.
			if (this.payData.getAmount() >= 10000){
				orderCreating = true;
				payAllowed = false;
				showToast("该商品价格超过了您的单笔充值上限，请您选择其他商品消费。");
				MainApplication.getInstance().pay(payData);
				orderCreating = false;
			}else{
				checkRechargeLimit();

			}

		} else if (antiAddictionStatus >= 18) { // 成年
			orderCreating = true;
			payAllowed = true;
			MainApplication.getInstance().pay(payData);
			orderCreating = false;
		}
	}

	@Override
	public void callMethod(String params) {
		Log.d(logTag, "动态方法调用：call " + params);
	}

	/**
	 * Opens and parses appConfig.properties from the assets on every call. A missing key returns
	 * an empty string, and any exception returns null. That includes the case where the static
	 * activity is not yet set, because the resource opener is inside the try.
	 */
	public String getPropertiesByKey(String key) {
		Properties properties = new Properties();
		String value = null;
		try (InputStream fis = getParentActivity().getAssets().open("appConfig.properties")) {
			properties.load(fis);
			if (properties.getProperty(key) == null)
			{
				Log.d(logTag,"Properties is null:key"+key);
				return "";
			}
			value = properties.getProperty(key).trim();
			// Properties.load(InputStream) decodes the bytes as ISO-8859-1. Turning the value back
			// into those bytes and decoding them as UTF-8 recovers text stored as UTF-8 in the
			// file.
			value = new String(value.getBytes("ISO-8859-1"), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * True only when a running process with this package's name has IMPORTANCE_FOREGROUND. A null
	 * process list counts as background.
	 */
	public boolean isAppOnForeground() {

		ActivityManager activityManager = (ActivityManager) getParentActivity().getApplication().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getParentActivity().getApplication().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	public void clearInstances(){
		StartBaseActivity.clearInstance();
	}

	/**
	 * Used at init only for logging; the JSON carries the PlatformId property.
	 */
	public String getInitJSONParams() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("PlatformId", getPlatformId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();

	}

	/**
	 * Adds IsInit exactly as given, as a string, next to PlatformId.
	 */
	public String getInitJSONParams(String isInit) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("PlatformId", getPlatformId());
			jo.put("IsInit", isInit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();

	}
	@Override
	public void initCommonSdkObject(final Activity currentActivity) {
		this.currentActivity = currentActivity;
		protocolPrefs = this.currentActivity.getSharedPreferences(ProtocolDialog.PREFS_NAME, Context.MODE_PRIVATE);
		permissionPrefs = this.currentActivity.getSharedPreferences("sdkpermission", Context.MODE_PRIVATE);
		// A value of 1 means the user agreed earlier, so the dialog is not shown again.
		int agreeState = protocolPrefs.getInt(ProtocolDialog.PREF_KEY_PROTOCOL,0);
		MainApplication.getInstance().getOAID();
		// Runtime permissions apply only when both the device and the app target API 23 or higher.
		// Otherwise the IMEI is read directly and everything runs at once.
		if (Build.VERSION.SDK_INT >= 23 && currentActivity.getApplicationInfo().targetSdkVersion >= 23){
			// parseBoolean returns false for a missing or empty key, so the SDK's own permission
			// flow is the default.
			if(!Boolean.parseBoolean(getPropertiesByKey("isUseGamePermission"))){
				// Setting ProtocolPrivacy to no skips the agreement dialog entirely.
				if ("no".equals(getPropertiesByKey("ProtocolPrivacy"))) {
					initAfterPermission();
				}else{
					ProtocolDialog protocolDialog = new ProtocolDialog(currentActivity);
					protocolDialog.setCallback(new ProtocolDialog.ProtocolCallback() {
						@Override
						public void agree() {
							initAfterPermission();
						}
						@Override
						public void cancel() {
							reportLoginEvent();
							initPlugins();
						}
					});
					protocolDialog.setCanceledOnTouchOutside(false);
					protocolDialog.setCancelable(false);
					if (agreeState != 1){
						protocolDialog.show();
					}else {
						initAfterPermission();
					}
				}
			}else{
				// When the game handles permissions itself, plugin init waits until a device id
				// exists, checked once a second.
				deviceId = getDeviceUniqueId();
				deviceIdTimer = new Timer();
				deviceIdTask = new TimerTask() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(deviceId)){
							Log.d(logTag,"did is not null");
							cancel();
							if (deviceIdTask == this) {
								deviceIdTimer.cancel();
								deviceIdTimer = null;
								deviceIdTask = null;
							}
							reportLoginEvent();
							initPlugins();
						}
					}
				};
				deviceIdTimer.schedule(deviceIdTask, 0, 1 * 1000);
			}
		}else {
			imei = DeviceUtils.getImei(getParentActivity());
			deviceId = getDeviceUniqueId();
			reportLoginEvent();
			initPlugins();
		}
		// Both fetches run in the background, so the config flags and the tip text may still hold
		// their defaults when the first calls arrive.
		fetchAppConfig();
		loadTipMessage();
		String jsonParams = getInitJSONParams();
		Log.d(logTag, "getInitJSONParams:" + jsonParams);

		onActivityCreate(getParentActivity());
	}

	/**
	 * Fetches the tip JSON off the UI thread and replaces antiAddictionTip only when a non-empty
	 * message comes back.
	 */
	private void loadTipMessage(){
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String tipUrl = "https://static.acmeplay.example/tip/tip.json";
				String r = HttpClient.get(tipUrl);
				Log.d(logTag, "body:" + r);
				try {
					JSONArray jsonArray = new JSONArray(r);
					// Only the first array element is read. A malformed body or an empty array
					// throws, and the default tip is kept.
					JSONObject jo = jsonArray.getJSONObject(0);
					String message = jo.optString("message");
					if (!TextUtils.isEmpty(message)){
						Log.d(logTag,""+message);
						antiAddictionTip = message;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Starts every plugin in a fixed order. Each init path calls it whether or not a device id is
	 * known yet, except the game-permission path, which waits for the id.
	 */
	private void initPlugins() {
		AnalyticsPlugin.getInstance().init();
		TDAnalyticsPlugin.getInstance().init();
		ReyunAnalyticsPlugin.getInstance().init();
		HwReYunAnalyticsPlugin.getInstance().init();
		PapAnalyticsPlugin.getInstance().init();
		ToutiaoPlugin.getInstance().init();
		GdtAnalyticsPlugin.getInstance().init();
		PushPlugin.getInstance().init();
		LbsPlugin.getInstance().init();
		SharePlugin.getInstance().init();
		FeedbackPlugin.getInstance().init();
		UpdatePlugin.getInstance().init();
		ChuangLiangAnalyticsPlugin.getInstance().init();
		AdsBridge.getInstance().init();
	}

	/**
	 * Chooses between skipping the permission prompt and requesting both permissions. Either way
	 * it ends by starting the plugins and reporting the login once a device id exists or cannot be
	 * obtained.
	 */
	private void initAfterPermission(){
		boolean isHidePermission = Boolean.parseBoolean(getPropertiesByKey("isHidePermission"));
		boolean hadRefuse = permissionPrefs.getBoolean("permission_refuse_status", false);
		// An earlier denial is treated like the hide switch, so after one refusal the user is not
		// asked again.
		boolean useHidePermMode = isHidePermission || hadRefuse;

		//使用不申请权限的方式
		if(useHidePermMode){
			// The plugins start here before the device id is known; only the login report waits
			// for it.
			initPlugins();
			MainApplication.getInstance().getOAID();
			if (TextUtils.isEmpty(deviceId)){
				if (Build.VERSION.SDK_INT >= 23 ){
					if(PermissionHelper.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)){
						Log.d(logTag,"已经获取到权限，不需要再次申请了");
						imei = DeviceUtils.getImei(getParentActivity());
						deviceId = getDeviceUniqueId();
						if(TextUtils.isEmpty(deviceId)){//如果还是取不到imei,则等待oaid的回调处理
							MainApplication.getInstance().getOAID();
							deviceIdTimer = new Timer();
							deviceIdTask = new TimerTask() {
								@Override
								public void run() {
									if (!TextUtils.isEmpty(deviceId)){
										Log.d(logTag,"did is not null");
										cancel();
										if (deviceIdTask == this) {
											deviceIdTimer.cancel();
											deviceIdTimer = null;
											deviceIdTask = null;
										}
										reportLoginEvent();
									}
								}
							};
							deviceIdTimer.schedule(deviceIdTask, 0, 1 * 1000);
						}else{
							reportLoginEvent();
						}

					}else{//如果没有取通imei的权限也直接上报至服务器
						reportLoginEvent();
					}
				}

			}else{
				reportLoginEvent();
			}
			return;
		}
		// Requests both permissions together. Both callbacks start the plugins and report the
		// login; they differ only in whether the IMEI may be read first.
		PermissionHelper.with(currentActivity).permission(Manifest.permission.READ_PHONE_STATE).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
			@Override
			public void onGranted(List<String> permissions, boolean all) {
				// all is true only when every requested permission was granted. Otherwise the IMEI
				// is read only if READ_PHONE_STATE itself was granted.
				if(all) {
					Log.d(logTag,"获取权限成功");
					imei = DeviceUtils.getImei(getParentActivity());
					Log.d(logTag,"i:"+imei);
					deviceId = getDeviceUniqueId();
				}else{
					Log.d(logTag,"获取权限成功，部分权限未正常授予");
					if(PermissionHelper.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
						Log.d(logTag,"设备权限已经获取，准备获取IMEI");
						imei = DeviceUtils.getImei(getParentActivity());
						Log.d(logTag,"i:"+imei);
						deviceId = getDeviceUniqueId();
					}
				}
				initPlugins();
				MainApplication.getInstance().getOAID();
				if (TextUtils.isEmpty(deviceId)) {
					if (Build.VERSION.SDK_INT >= 23) {
						if (PermissionHelper.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
							Log.d(logTag,"已经获取到权限，不需要再次申请了");
							imei = DeviceUtils.getImei(getParentActivity());
							deviceId = getDeviceUniqueId();
							if (TextUtils.isEmpty(deviceId)) {
								MainApplication.getInstance().getOAID();
								deviceIdTimer = new Timer();
								deviceIdTask = new TimerTask() {
									@Override
									public void run() {
										if (!TextUtils.isEmpty(deviceId)) {
											Log.d(logTag,"did is not null");
											cancel();
											if (deviceIdTask == this) {
												deviceIdTimer.cancel();
												deviceIdTimer = null;
												deviceIdTask = null;
											}
											reportLoginEvent();
										}
									}
								};
								deviceIdTimer.schedule(deviceIdTask, 0, 1 * 1000);
							} else {
								reportLoginEvent();
							}

						}
						else{//如果没有取通imei的权限也直接上报至服务器
							reportLoginEvent();
						}
					}

				} else {
					reportLoginEvent();
				}
			}
			@Override
			public void onDenied(List<String> permissions, boolean never) {
				if (never) {
					Log.d(logTag,"被永久拒绝授权，请手动授予权限");
				} else{
					Log.d(logTag,"获取权限失败");
				}
				// commit writes synchronously, so the refusal is saved before the rest of this
				// callback runs.
				permissionPrefs.edit().putBoolean("permission_refuse_status", true).commit();

				MainApplication.getInstance().getOAID();
				initPlugins();
				if (TextUtils.isEmpty(deviceId)){
					if (Build.VERSION.SDK_INT >= 23 ) {
						if(PermissionHelper.isGranted(getParentActivity(),Manifest.permission.READ_PHONE_STATE)){
							Log.d(logTag,"已经获取到权限，不需要再次申请了");
							imei = DeviceUtils.getImei(getParentActivity());
							deviceId = getDeviceUniqueId();
							if(TextUtils.isEmpty(deviceId)){//如果还是取不到imei,则等待oaid的回调处理
								MainApplication.getInstance().getOAID();
								deviceIdTimer = new Timer();
								deviceIdTask = new TimerTask() {
									@Override
									public void run() {
										if (!TextUtils.isEmpty(deviceId)){
											Log.d(logTag,"did is not null");
											cancel();
											if (deviceIdTask == this) {
												deviceIdTimer.cancel();
												deviceIdTimer = null;
												deviceIdTask = null;
											}
											reportLoginEvent();
										}
									}
								};
								deviceIdTimer.schedule(deviceIdTask, 0, 1 * 1000);
							}else {
								reportLoginEvent();
							}

						}else{//如果没有取通imei的权限也直接上报至服务器
							reportLoginEvent();
						}
					}

				}else{
					reportLoginEvent();
				}

			}
		});
	}

	//申请手机信息权限
	private void requestPhonePermissions(){
		// Uses DEFAULT_CODE (0) as the request code.
		PermissionsActivity.startActivityForResult(getParentActivity(), DEFAULT_CODE,PERMISSIONS);
	}

	/**
	 * Builds the exit confirmation on the UI thread. Only the positive button calls
	 * onExitAppRequest; the negative button just closes the dialog.
	 */
	public void defaultOnkeyBack() {
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(getParentActivity())
						.setTitle("退出游戏")
						.setMessage("确定要退出游戏吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								onExitAppRequest();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.create().show();
			}
		});
	}
	/**
	 * The TreeMap keeps keys in ascending order, and entries with an empty value are skipped. For
	 * example, {a=1, b="", c=3} gives "a=1&c=3", then SAppKey is appended and the whole string is
	 * MD5-hashed. At least one non-empty value is needed, or the substring call throws.
	 */
	public String getSign(TreeMap<String, String> map) {

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (!TextUtils.isEmpty(entry.getValue())) {
				sb.append(entry.getKey() + "=" + entry.getValue() + "&");
			}
		}
		String sign = sb.toString();
		// Drops the trailing "&" left by the loop.
		sign = sign.substring(0, sign.length() -1);
		Log.d(logTag, sign);
		sign += getPropertiesByKey("SAppKey");
		sign = Md5Utils.md5(sign);
		Log.d(logTag, sign);
		return sign;

	}
	@Override
	public void onInitComplete(int success, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", success);
			jo.put("msg", msg);
			jo.put("PlatformId", getPlatformId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String initData = jo.toString();
		Log.d(logTag, "initData:" + initData);
		MainApplication.getInstance().getZqgameSdkListener().onInitComplete(initData);
	}

	@Override
	public void onLoginedRequest(SdkLoginData loginData, int code) {
		this.loginData = loginData;
		// Code 4 is the only value that enables heartbeats and the online report.
		if (code == 4){
			loginSucceeded = true;
			ChuangLiangAnalyticsPlugin.getInstance().login(loginData.getAccountId(),"acmeplay",true);
		}
		accountId = loginData.getAccountId();
		session = loginData.getSession();
		// The game account id replaces the platform account id in reports only under these two
		// conditions.
		if (hasGameMark() || isRealIdPlatform15()){
			gameAccountId = loginData.getGameAccountId();
		}
		HashMap<String, String> kv = loginData.getExtraData();
		if (kv != null) {
			String pid = kv.get("PlatformId");
			// Extra data that names platform 35 also starts an update check.
			if("35".equals(pid)){
				UpdatePlugin.getInstance().checkUpdate();
			}
		}
		// Gives the login data a new map holding only status with the raw code; for example, code
		// 4 becomes "4".
		HashMap<String, String> callbackKv = new HashMap<String, String>();
		callbackKv.put("status", code + "");
		loginData.setCallbackData(callbackKv);
		final String loginJson = loginData.toJsonString();
		Log.d(logTag, "LoginData:" + loginJson);
		MainApplication.getInstance().getZqgameSdkListener().onLoginResult(loginJson);
		// The online report waits for a device id in the same way as the other paths.
		if (code == 4) {
			if (TextUtils.isEmpty(deviceId)){
				if (Build.VERSION.SDK_INT >= 23 ) {
					if(PermissionHelper.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)){
						Log.d(logTag,"已经获取到权限，不需要再次申请了");
						imei = DeviceUtils.getImei(getParentActivity());
						deviceId = getDeviceUniqueId();
						if(TextUtils.isEmpty(deviceId)){
							MainApplication.getInstance().getOAID();
							deviceIdTimer = new Timer();
							deviceIdTask = new TimerTask() {
								@Override
								public void run() {
									if (!TextUtils.isEmpty(deviceId)){
										reportOnlineEvent();
										cancel();
										if (deviceIdTask == this) {
											deviceIdTimer.cancel();
											deviceIdTimer = null;
											deviceIdTask = null;
										}
									}
								}
							};
							deviceIdTimer.schedule(deviceIdTask, 0, 1 * 1000);
						}else{
							reportOnlineEvent();
						}

					}else{
						reportOnlineEvent();
					}
				}
			}else{
				reportOnlineEvent();
			}
		}
	}

	@Override
	public void onPaidRequest(final SdkPayData payData, int code) {
		this.payData = payData;
		Log.d(logTag,"code:"+code+" ,d:"+this.payData.toJsonString());
		// Code 10 is success; onWebviewPayFinish passes 10 for success and 11 for failure.
		if (code == 10){
			if (TextUtils.isEmpty(deviceId)){
				if (Build.VERSION.SDK_INT >= 23 ) {
					if(PermissionHelper.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)){
						Log.d(logTag,"已经获取到权限，不需要再次申请了");
						imei = DeviceUtils.getImei(getParentActivity());
						deviceId = getDeviceUniqueId();
						if(TextUtils.isEmpty(deviceId)){
							MainApplication.getInstance().getOAID();
							deviceIdTimer = new Timer();
							deviceIdTask = new TimerTask() {
								@Override
								public void run() {
									if (!TextUtils.isEmpty(deviceId)){
										reportPayEvent();
										cancel();
										if (deviceIdTask == this) {
											deviceIdTimer.cancel();
											deviceIdTimer = null;
											deviceIdTask = null;
										}
									}
								}
							};
							deviceIdTimer.schedule(deviceIdTask, 0, 1 * 1000);
						}else{
							reportPayEvent();
						}
					}else{
						reportPayEvent();
					}
				}
			}else{
				reportPayEvent();
			}

		}
		if (code == 10) {
			// Each plugin report is queued as a separate task on the background executor.
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					ReyunAnalyticsPlugin.getInstance().setPayment(payData.getOrderId(), "channel" + getPlatformId(), "CNY", payData.getAmount() / 100.0F, Float.valueOf((String) payData.getExtraParams().get("GameMoneyAmount")), payData.getProductName(), payData.getProductCount(), roleLevel);
				}
			});
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					HwReYunAnalyticsPlugin.getInstance().setPayment(payData.getOrderId(), "channel" + getPlatformId(),"USD",payData.getAmount() / 100.0F,Float.valueOf((String) payData.getExtraParams().get("GameMoneyAmount")), payData.getProductName(), payData.getProductCount(),roleLevel,payData.getProductId(),(String) payData.getExtraParams().get("UserId"),(String) payData.getExtraParams().get("UserRoleName"));
				}
			});
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// This call divides integers, so an amount of 650 is sent as 6, while the
					// float calls above send 6.5.
					PapAnalyticsPlugin.getInstance().setPayment("pay", payData.getProductName(), payData.getProductId(), payData.getProductCount(), "wechat", "CNY", true, payData.getAmount() / 100);
				}
			});
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					TDAnalyticsPlugin.getInstance().reportChargeSuccess(payData.getOrderId());
				}
			});
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					ToutiaoPlugin.getInstance().reportPurchase("pay", payData.getProductName(), payData.getProductId(), payData.getProductCount(), "wechat", "CNY", true, payData.getAmount() / 100);
				}
			});
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					GdtAnalyticsPlugin.getInstance().setPayment(payData.getOrderId(), payData.getAmount()/100.0F,payData.getProductName());
				}
			});
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					ChuangLiangAnalyticsPlugin.getInstance().setPayment(accountId,payData.getAmount()/100.0F,true);
				}
			});
		}else{
			// Non-success codes report a failed purchase to this plugin only.
			ToutiaoPlugin.getInstance().reportPurchase("pay", payData.getProductName(), payData.getProductId(), payData.getProductCount(), "wechat", "CNY", false, payData.getAmount() / 100);
		}
		// Adds status with the raw code to the extra params, then sends the serialised pay data to
		// the host listener.
		Map<String, String> callbackKv = payData.getExtraParams();
		callbackKv.put("status", code + "");
		payData.setExtraParams(callbackKv);
		final String payJson = payData.toJsonString();
		Log.d(logTag, "payData:" + payJson);
		MainApplication.getInstance().getZqgameSdkListener().onPayResult(payJson);
	}

	@Override
	public void onLogoutRequest(int code) {
		final String logoutJson = "" + code;
		Log.d(logTag, "" + code);
		MainApplication.getInstance().getZqgameSdkListener().onLogoutResult(logoutJson);
	}

	@Override
	public void onExitAppRequest() {
		ReyunAnalyticsPlugin.getInstance().exitSdk();
		ToutiaoPlugin.getInstance().exit();
		HwReYunAnalyticsPlugin.getInstance().exitSdk();
		MainApplication.getInstance().getZqgameSdkListener().onExitAppResult();
	}

	@Override
	public void changeAccount() {
	}

	@Override
	public void showUserCenter() {
	}

	@Override
	public void onChangeAccountRequest(SdkLoginData loginData, int code) {
		HashMap<String, String> callbackKv = new HashMap<String, String>();
		callbackKv.put("status", code + "");
		loginData.setCallbackData(callbackKv);
		String loginDataString = loginData.toJsonString();
		Log.d(logTag, "onChangeAccountResult LoginData:" + loginDataString);
		MainApplication.getInstance().getZqgameSdkListener().onChangeAccountResult(loginDataString);
	}

	@Override
	public void logout() {
	}

	@Override
	public void onRequest(String cmd, String paramsJson) {
		try {
			JSONObject result = new JSONObject(paramsJson);
			int code = result.optInt("code");
			if (code == 29 || code == 30){
				if (realNameFlag == 1){
					// aflag 1 forces the adult value 19, whatever msg says.
					if (adultFlag == 1){
						antiAddictionStatus = 19;
					}else{
						// msg must hold an integer string here.
						antiAddictionStatus = Integer.valueOf(result.optString("msg"));
					}
					// For unverified players with device limits on (dflag 1), a device time limit
					// check runs at once with ts 0.
					if (deviceFlag == 1 && antiAddictionStatus == -1){
						checkDeviceTimeLimit(0);
					}
					// Every bracket from 0 to 17 gets the tip here, but sendHeartbeat itself sends
					// nothing for status 0.
					if (antiAddictionStatus >= 0 && antiAddictionStatus < 18){ // 未满18岁时提示并发送心跳
						showToast(antiAddictionTip);
						sendHeartbeat(0);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(logTag, "onRequest ret:" + paramsJson);
		MainApplication.getInstance().getZqgameSdkListener().onResult(paramsJson);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
		AnalyticsPlugin.getInstance().onResume(getParentActivity());
		TDAnalyticsPlugin.getInstance().resume(getParentActivity());
		ToutiaoPlugin.getInstance().resume(getParentActivity());
		GdtAnalyticsPlugin.getInstance().onResume(getParentActivity());
		ChuangLiangAnalyticsPlugin.getInstance().onResume(getParentActivity());

		// Each resume creates a new timer. It fires once at once, then every heartbeatInterval
		// seconds.
		if(loginSucceeded){
			if (realNameFlag == 1){
				heartbeatTimer = new Timer();
				heartbeatTask = new TimerTask() {
					@Override
					public void run() {
						Log.d(logTag,"heartbeat 0");
						sendHeartbeat(0);
					}
				};
				heartbeatTimer.schedule(heartbeatTask, 0, heartbeatInterval * 1000);
			}
		}

	}

	@Override
	public void onPause() {
		AnalyticsPlugin.getInstance().onPause(getParentActivity());
		TDAnalyticsPlugin.getInstance().pause(getParentActivity());
		ToutiaoPlugin.getInstance().pause(getParentActivity());
		ChuangLiangAnalyticsPlugin.getInstance().onPause(getParentActivity());
		if(loginSucceeded){
			if (realNameFlag == 1){
				Log.d(logTag,"heartbeat 1");
				sendHeartbeat(1);
				if (heartbeatTimer != null){
					heartbeatTimer.cancel();
					heartbeatTimer = null;
				}
			}
		}

	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		AdsBridge.getInstance().onDestroy();
	}

	@Override
	public void onActivityDestroy() {
	}

	@Override
	public void onApplicationTerminate() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SharePlugin.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onKeyBack() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		ChuangLiangAnalyticsPlugin.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	@Override
	public void onGameResume() {
	}

	@Override
	public void onGameFade() {
	}

	@Override
	public void setMainActivity(Activity activity) {
	}

	@Override
	public void setGameActivity(Activity activity) {
	}

	@Override
	public void showToolBar() {

	}

	@Override
	public void destroyToolBar() {

	}

	@Override
	public void setRestartWhenSwitchAccount(boolean b) {

	}


	/**
	 * Falls back to the numeric role id when the string id is empty; for example, an empty id with
	 * RoleNumId 42 gives "42". roleData must already be set by a role callback.
	 */
	public String getRoleId() {
		String roleId = roleData.getRoleId();
		if (TextUtils.isEmpty(roleId)) {
			return roleData.getRoleNumId() + "";
		}
		return roleId;
	}

	/**
	 * Returns ZQCPID when it is configured, otherwise "1". Any value other than an empty string
	 * counts as configured, including null from a failed read.
	 */
	private String getCpId() {
		if (!"".equals(getPropertiesByKey("ZQCPID"))) {
			return getPropertiesByKey("ZQCPID");
		}
		return "1";
	}

	/**
	 * Scans the installed APK's zip entries for a name containing META-INF/adcode_ and keeps what
	 * remains after removing that prefix.
	 */
	public String getAdCode(Context context) {
		if (adCode != null) return adCode;
		String appFile = context.getApplicationInfo().sourceDir;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(appFile);
			Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				// For example, an entry named META-INF/adcode_abc gives adCode "abc". The first
				// match wins.
				if (entryName.contains("META-INF/adcode_")) {
					adCode = entryName.replace("META-INF/adcode_","");
					break;
				}
			}
		} catch (IOException e){
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// When no entry matches, an empty string is cached, so the next call returns it without
		// rescanning.
		if (adCode == null || adCode.length() <= 0) {
			adCode = "";
		}


		return adCode;
	}

	/**
	 * Shows a loading dialog, asks the pay monitor service which pay route to use, then calls
	 * payWithoutMonitor or openPayWebView. Every failure falls back to the default route.
	 */
	public void isOther(final SdkPayData payData){
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingDialog = new LoadingDialog(getParentActivity(),"正在处理，请稍等···",false);
				loadingDialog.show();
				BackgroundExecutor.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Without a gid the lookup is skipped and the default route is used.
							String gid = getPropertiesByKey("gid");
							if (TextUtils.isEmpty(gid)){
								Log.d(logTag,"gid is null or ''");
								payWithoutMonitor(payData);
								return;
							}
							String serverId = roleData.getServerId();
							String roleId = ""+getRoleId();
							String roleLevel = ""+roleData.getRoleLevel();
							// Needs roleData set, because the server, role and level values come
							// from it.
							String url = "https://m.acmeplay.example/sdk/getPayMonitor/"+gid+"/"+getPlatformId()+"?serverNo="+serverId+"&roleId="+roleId+"&level="+roleLevel+"&money="+payData.getAmount();

							Log.d(logTag,url);
							String r = HttpClient.get(url);
							Log.d(logTag,r);
							if (TextUtils.isEmpty(r)){
								payWithoutMonitor(payData);
								return;
							}
							JSONObject jo = new JSONObject(r);
							// A missing status defaults to 403, which also leads to the default
							// route.
							int status = jo.optInt("status",403);
							serverUrl = jo.optString("url","");
							serverAreaId = jo.optString("areaId","");
							switch (status){
								case 200:
									int monitor = jo.optInt("monitor",0);
									// Monitor 0 pays normally. Monitor 2 opens the web pay page
									// when both url and areaId came back. Any other value makes no
									// pay call.
									switch (monitor){
										case 0:
											payWithoutMonitor(payData);
											break;
										case 2:
											if (!"".equals(serverUrl) && !"".equals(serverAreaId)){
												openPayWebView(payData);
											}else{
												payWithoutMonitor(payData);
											}
											break;
										default:
											break;
									}
									break;
								default:
									payWithoutMonitor(payData);
									break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Log.e(logTag,"json err");
							payWithoutMonitor(payData);
						}catch (Exception e){
							e.printStackTrace();
							payWithoutMonitor(payData);
						}finally {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
								loadingDialog = null;
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Marks the order with pWay default before handing it to MainApplication.pay, bypassing the
	 * age checks done in pay.
	 */
	private void payWithoutMonitor(SdkPayData payData){
		Map<String, String>kv = payData.getExtraParams();
		kv.put("pWay", "default");
		payData.setExtraParams(kv);
		MainApplication.getInstance().pay(payData);
	}

	/**
	 * Saves the order for later lookup, builds the web pay URL from the monitor host, area id and
	 * gid, and opens the web view on the UI thread.
	 */
	private void openPayWebView(final SdkPayData payData){
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					orderMap.put(payData.getOrderId(),payData);
					// For example, order A1, product Gem and amount 600 give "A1|Gem|600|", which
					// is then URL-encoded.
					String remark = payData.getOrderId()+"|"+payData.getProductName()+"|"+payData.getAmount()+"|";
					Log.d(logTag,remark);
					remark = URLEncoder.encode(remark,"UTF-8");
					String url = "https://"+serverUrl+"/pay/toPayModel/"+getPropertiesByKey("gid")+"?accounts=1&areaId="+serverAreaId+"&remark="+remark+"&select=0&thirdtype=001&noDispame=1&autoSubmit=true";
					Log.d(logTag,url);
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
					// This object is passed as both web view callbacks, so the page's result comes
					// back through onWebviewPayFinish.
					WebViewActivity.startMe(getParentActivity(),url,SdkCommonObject.this,SdkCommonObject.this);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Log.e(logTag,"encode err");
				}
			}
		});
	}

	@Override
	public void onWebviewPayFinish(boolean success, String order) {
		Log.d(logTag,"pay result:"+success+"  pay order:"+order);
		SdkPayData p = orderMap.get(order);
		if (success) {
			onPaidRequest(p, 10);
		}else {
			onPaidRequest(p, 11);
		}
	}

	@Override
	public void onWebviewFinish() {
		Log.d(logTag,"close webview");

	}

	/**
	 * True when the GameMark property is set to anything other than an empty string.
	 */
	private boolean hasGameMark(){
		return !TextUtils.isEmpty(getPropertiesByKey("GameMark"));
	}

	private boolean isRealIdPlatform15(){
		String rid = getRealPlatformId();
		Log.d(logTag,"realid:"+rid);
		return "15".equals(rid);
	}

	/**
	 * Keeps the last three digits of the platform id; for example, "2015" gives "15". A
	 * non-numeric id throws NumberFormatException.
	 */
	private String getRealPlatformId(){
		String pid = getPlatformId();
		if (TextUtils.isEmpty(pid)){
			return "";
		}else {
			return "" + (Integer.valueOf(pid) % 1000);
		}
	}

	public boolean isCreateOrder(){
		return orderCreating;
	}

	/**
	 * Ignores its argument and returns the result of the latest pay check.
	 */
	public boolean isCreated(SdkPayData payData){
		return payAllowed;
	}

	/**
	 * Posts an encrypted heartbeat in the background. A reply may switch to the device time limit
	 * check or force a logout.
	 */
	private void sendHeartbeat(final int flag){
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Only unverified players (-1) and brackets 1 to 17 send anything; status 0 and
				// adults send nothing.
				if (antiAddictionStatus == -1 || (antiAddictionStatus >= 1 && antiAddictionStatus < 18)){
					try {
						JSONObject jo = new JSONObject();
						jo.put("appid", Integer.valueOf(getServerAppId()));
						jo.put("platid", Integer.valueOf(getPlatformId()));
						if (!TextUtils.isEmpty(accountId)){
							jo.put("plataccount", accountId);
						}
						if (!TextUtils.isEmpty(session)){
							jo.put("session", session);
						}
						jo.put("flag",flag);
						String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";
						// The JSON payload is encrypted with the embedded RSA public key and sent
						// Base64-encoded.
						String requestData = RsaUtil.encodeBase64(RsaUtil.encryptWithPublicKey(jo.toString().getBytes(),publicKey));
						Log.d(logTag,"requestData:"+requestData);
						String url = "http://s.api.acmeplay.example/sdk/api?do=AccountHeartBeat";
						String r = HttpClient.post(url, requestData);
						JSONObject jo1 = new JSONObject(r);
						String state = jo1.optString("state");
						// Only state "0" is acted on. The data object must be present, or reading
						// it throws and the error is caught.
						if ("0".equals(state)){
							String msg = jo1.optString("msg");
							JSONObject jo2 = jo1.optJSONObject("data");
							int ts = jo2.optInt("ts");
							int pFlag = jo2.optInt("pflag",1);
							Log.d(logTag,"msg:"+msg+" ts:"+ts+" pflag:"+pFlag);
							// For unverified players with device limits on, a ts of 3600 or more
							// passes control to checkDeviceTimeLimit instead of the logout check.
							if (antiAddictionStatus == -1 && deviceFlag == 1 && ts >= 3600){
								checkDeviceTimeLimit(ts);
								return;
							}
							// pflag 0 asks for a logout, but lflag 1, the default, blocks it. A
							// forced logout therefore happens only when the server sets lflag to
							// another value.
							if (pFlag == 0){
								Log.d(logTag,"引导注销");
								if (loginLimitFlag == 1){
									Log.d(logTag,"终止注销");
								}else{
									showToast(logoutTip);
									MainApplication.getInstance().logout();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Asks the server for this account's recharge total, then calls pay with payAllowed set by the
	 * monthly cap.
	 */
	private void checkRechargeLimit(){
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jo = new JSONObject();
					jo.put("appid", Integer.valueOf(getServerAppId()));
					jo.put("platid", Integer.valueOf(getPlatformId()));
					// UserId is sent only when the stored pay data has a non-empty value for it.
					if (payData != null && !TextUtils.isEmpty((CharSequence) payData.getExtraParams().get("UserId"))){
						jo.put("plataccoid", payData.getExtraParams().get("UserId"));
					}
					if (!TextUtils.isEmpty(accountId)){
						jo.put("plataccount", accountId);
					}
					if (!TextUtils.isEmpty(session)){
						jo.put("session", session);
					}
					String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";
					String requestData = RsaUtil.encodeBase64(RsaUtil.encryptWithPublicKey(jo.toString().getBytes(),publicKey));
					Log.d(logTag,"requestData:"+requestData);
					String url = "http://s.api.acmeplay.example/sdk/api?do=SearchAccountRecharge";
					String r = HttpClient.post(url, requestData);
					JSONObject jo1 = new JSONObject(r);
					String state = jo1.optString("state");
					if ("0".equals(state)){
						String msg = jo1.optString("msg");
						JSONObject jo2 = jo1.optJSONObject("data");
						int al = jo2.optInt("amount");
						Log.d(logTag,"msg:"+msg+" amount:"+al);
						// The bracket is checked again here. If the status moved out of both
						// brackets while the request ran, no pay call is made.
						if (antiAddictionStatus >= 8 && antiAddictionStatus < 16){ // 8-16岁
							orderCreating = true;
							// Monthly cap: a total of 40000 or more (400.00 at the /100 scale)
							// refuses the order. For example, 39999 still passes.
							if (al >= 40000){
								payAllowed = false;
								showToast("您当月充值已达上限，请您理性消费。");
							}else{
								payAllowed = true;
							}
							MainApplication.getInstance().pay(payData);
							orderCreating = false;
						}else if (antiAddictionStatus >= 16 && antiAddictionStatus < 18){ // 16-18岁
							orderCreating = true;
							if (al >= 40000){
								payAllowed = false;
								showToast("您当月充值已达上限，请您理性消费。");
							}else{
								payAllowed = true;
							}
							MainApplication.getInstance().pay(payData);
							orderCreating = false;

						}
					}else{
						// A non-zero state, like any exception below, lets the order through with
						// payAllowed true.
						orderCreating = true;
						payAllowed = true;
						MainApplication.getInstance().pay(payData);
						orderCreating = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					orderCreating = true;
					payAllowed = true;
					MainApplication.getInstance().pay(payData);
					orderCreating = false;
				}
			}
		});
	}

	/**
	 * Loads the remote switches in the background. On anything but state "0", or on an exception,
	 * the current values are kept.
	 */
	private void fetchAppConfig(){
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jo = new JSONObject();
					jo.put("appid", Integer.valueOf(getServerAppId()));
					jo.put("platid", Integer.valueOf(getPlatformId()));
					String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";
					String requestData = RsaUtil.encodeBase64(RsaUtil.encryptWithPublicKey(jo.toString().getBytes(),publicKey));
					Log.d(logTag,"requestData:"+requestData);
					String url = "http://s.api.acmeplay.example/sdk/api?do=SearchAppConfig";
					String r = HttpClient.post(url, requestData);
					JSONObject jo1 = new JSONObject(r);
					String state = jo1.optString("state");
					if ("0".equals(state)){
						String msg = jo1.optString("msg");
						JSONObject jo2 = jo1.optJSONObject("data");
						// Each optInt falls back to the same default as the field's starting value
						// when a key is absent.
						realNameFlag = jo2.optInt("fflag",1);
						loginLimitFlag = jo2.optInt("lflag",1);
						adultFlag = jo2.optInt("aflag",0);
						payFlag = jo2.optInt("pflag",1);
						deviceFlag = jo2.optInt("dflag",0);
						heartbeatInterval = jo2.optInt("interval",180);
						Log.d(logTag,"msg:"+msg+" fflag:"+ realNameFlag +" lflag:"+loginLimitFlag+" aflag:"+adultFlag+" pflag:"+payFlag+" dflag:"+deviceFlag+" interval:"+heartbeatInterval);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends the device's unique id with the play time ts. A pflag of 0 in the reply forces a guest
	 * logout; this happens regardless of lflag.
	 */
	private void checkDeviceTimeLimit(final int ts){
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jo = new JSONObject();
					jo.put("appid", Integer.valueOf(getServerAppId()));
					// Uses DeviceUtils.getUniqueId rather than deviceId, so the check does not
					// depend on the IMEI or OAID.
					jo.put("deviceid", DeviceUtils.getUniqueId(getParentActivity()));
					jo.put("ts",ts);
					String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";
					String requestData = RsaUtil.encodeBase64(RsaUtil.encryptWithPublicKey(jo.toString().getBytes(),publicKey));
					Log.d(logTag,"requestData:"+requestData);
					String url = "http://s.api.acmeplay.example/sdk/api?do=DeviceTimeLimit";
					String r = HttpClient.post(url, requestData);
					Log.d(logTag,"r:"+r);
					JSONObject jo1 = new JSONObject(r);
					String state = jo1.optString("state");
					if ("0".equals(state)){
						String msg = jo1.optString("msg");
						JSONObject jo2 = jo1.optJSONObject("data");
						int guestPflag = jo2.optInt("pflag",1);
						Log.d(logTag,"msg:"+msg+" guest pflag:"+guestPflag);

						if (guestPflag == 0){
							Log.d(logTag,"引导游客注销");
							showToast(logoutTip);
							MainApplication.getInstance().logout();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Safe to call from background threads because the toast is posted to the UI thread. If
	 * cancelToast is true, the message is only logged.
	 */
	private void showToast(final String msg){
		if (Boolean.parseBoolean(getPropertiesByKey("cancelToast"))){
			Log.d(logTag,""+msg);
		}else{
			getParentActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getParentActivity(),msg,Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Builds the activation payload from device, config and ad code values. Every empty value is
	 * replaced by "unknown" except the platform id and the local ip.
	 */
	private void reportLoginEvent(){
		JSONObject jo = new JSONObject();
		try {
			jo.put("act_time",""+(new Date().getTime()));
			jo.put("act_system","android "+ DeviceUtils.getReleaseVersion());
			jo.put("act_local_ip","");
			jo.put("act_platform_id",getPlatformId());
			jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity()))?"unknown":getAdCode(getParentActivity()));
			jo.put("act_game_id",TextUtils.isEmpty(getServerAppId())?"unknown":getServerAppId());
			jo.put("act_cp_id",TextUtils.isEmpty(getCpId())?"unknown":getCpId());
			jo.put("act_phone_info",TextUtils.isEmpty(DeviceUtils.getModel())?"unknown":DeviceUtils.getModel());
			// act_operator carries the app version code. Prefixing it with "" makes the string
			// non-empty for any int, so "unknown" is never chosen.
			jo.put("act_operator",TextUtils.isEmpty(""+DeviceUtils.getVersionCode(getParentActivity()))?"unknown":""+DeviceUtils.getVersionCode(getParentActivity()));
			jo.put("act_mac_address",TextUtils.isEmpty(DeviceUtils.getWifiInfo(getParentActivity()))?"unknown":DeviceUtils.getWifiInfo(getParentActivity()));
			jo.put("act_unique_id",TextUtils.isEmpty(getDeviceUniqueId())?"unknown":getDeviceUniqueId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = jo.toString();
		InternalAnalytics.getInstance().sendActivation(json);
	}

	/**
	 * Builds the login payload on the caller's thread and sends it from the background executor.
	 */
	private void reportOnlineEvent(){
		JSONObject jo = new JSONObject();
		try {
			jo.put("act_time",""+(new Date().getTime()));
			jo.put("act_local_ip","");
			jo.put("act_platform_id",getPlatformId());
			jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity()))?"unknown":getAdCode(getParentActivity()));
			jo.put("act_unique_id",TextUtils.isEmpty(getDeviceUniqueId())?"unknown":getDeviceUniqueId());
			// Needs loginData to be set. The game account id then replaces this value when
			// GameMark or platform 15 applies.
			jo.put("act_account_id",TextUtils.isEmpty(loginData.getAccountId())?"unknown":loginData.getAccountId());
			if (hasGameMark() || isRealIdPlatform15()){
				jo.put("act_account_id",TextUtils.isEmpty(gameAccountId)?"unknown":gameAccountId);
			}
			jo.put("act_session_id",TextUtils.isEmpty(loginData.getSession())?"unknown":loginData.getSession());
			jo.put("act_game_id",TextUtils.isEmpty(getServerAppId())?"unknown":getServerAppId());
			jo.put("act_cp_id",TextUtils.isEmpty(getCpId())?"unknown":getCpId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String json = jo.toString();
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// With no account id yet, the executor thread waits 30 seconds once, then sends
				// anyway.
				if (TextUtils.isEmpty(accountId)) {
					try {
						Thread.sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				InternalAnalytics.getInstance().sendLogin(json);
			}
		});
	}

	/**
	 * Builds two payloads: a role creation record with the game's creation time and a role login
	 * record with the current time and device fields.
	 */
	private void reportRoleEvent(){
		JSONObject jo1 = new JSONObject();
		JSONObject jo2 = new JSONObject();
		try {
			// roleCTime is read as seconds and multiplied by 1000; for example, 12 gives "12000".
			// Without it the time is "1".
			jo1.put("act_time",""+(roleData.getExtraData()!=null && roleData.getExtraData().containsKey("roleCTime")?Long.valueOf(roleData.getExtraData().get("roleCTime"))*1000:1));
			jo1.put("act_local_ip","");
			jo1.put("act_cp_id",TextUtils.isEmpty(getCpId())?"unknown":getCpId());
			jo1.put("act_platform_id",getPlatformId());
			jo1.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity()))?"unknown":getAdCode(getParentActivity()));
			jo1.put("act_account_id",TextUtils.isEmpty(accountId)?"unknown":accountId);
			if (hasGameMark() || isRealIdPlatform15()){
				jo1.put("act_account_id",TextUtils.isEmpty(gameAccountId)?"unknown":gameAccountId);
			}
			jo1.put("act_role_id",TextUtils.isEmpty(getRoleId()+"")?"unknown":getRoleId()+"");
			jo1.put("act_game_id",TextUtils.isEmpty(getServerAppId())?"unknown":getServerAppId());
			jo1.put("act_server_id",TextUtils.isEmpty(roleData.getServerId())?"unknown":roleData.getServerId());
			jo1.put("act_session_id",TextUtils.isEmpty(session)?"unknown":session);
			jo2.put("act_time",""+(new Date().getTime()));
			jo2.put("act_local_ip","");
			jo2.put("act_cp_id",TextUtils.isEmpty(getCpId())?"unknown":getCpId());
			jo2.put("act_platform_id",getPlatformId());
			jo2.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity()))?"unknown":getAdCode(getParentActivity()));
			jo2.put("act_account_id",TextUtils.isEmpty(accountId)?"unknown":accountId);
			if (hasGameMark() || isRealIdPlatform15()){
				jo2.put("act_account_id",TextUtils.isEmpty(gameAccountId)?"unknown":gameAccountId);
			}
			jo2.put("act_role_id",TextUtils.isEmpty(getRoleId()+"")?"unknown":getRoleId()+"");
			jo2.put("act_game_id",TextUtils.isEmpty(getServerAppId())?"unknown":getServerAppId());
			jo2.put("act_server_id",TextUtils.isEmpty(roleData.getServerId())?"unknown":roleData.getServerId());
			jo2.put("act_session_id",TextUtils.isEmpty(session)?"unknown":session);
			jo2.put("act_phone_info",TextUtils.isEmpty(DeviceUtils.getModel())?"unknown":DeviceUtils.getModel());
			jo2.put("act_operator",TextUtils.isEmpty(""+DeviceUtils.getVersionCode(getParentActivity()))?"unknown":DeviceUtils.getVersionCode(getParentActivity()));
			jo2.put("act_mac_address",TextUtils.isEmpty(DeviceUtils.getWifiInfo(getParentActivity()))?"unknown":DeviceUtils.getWifiInfo(getParentActivity()));
			jo2.put("act_unique_id",TextUtils.isEmpty(getDeviceUniqueId())?"unknown":getDeviceUniqueId());
			jo2.put("act_system",TextUtils.isEmpty("android "+DeviceUtils.getReleaseVersion())?"unknown":"android "+DeviceUtils.getReleaseVersion());
			jo2.put("act_package_name",TextUtils.isEmpty(DeviceUtils.getPackageName(getParentActivity()))?"unknown":DeviceUtils.getPackageName(getParentActivity()));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String json = jo1.toString();
		final String json2 = jo2.toString();
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(accountId)) {
					try {
						Thread.sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The creation report is sent before the role login report on the same thread.
				InternalAnalytics.getInstance().sendCreateRole(json);
				InternalAnalytics.getInstance().sendRoleLogin(json2);
			}
		});
	}

	/**
	 * Same payload as the role login record in reportRoleEvent, but sent on its own after
	 * enterGame.
	 */
	private void reportEnterEvent(){
		JSONObject jo = new JSONObject();
		try {
			jo.put("act_time",""+(new Date().getTime()));
			jo.put("act_local_ip","");
			jo.put("act_cp_id",TextUtils.isEmpty(getCpId())?"unknown":getCpId());
			jo.put("act_platform_id",getPlatformId());
			jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity()))?"unknown":getAdCode(getParentActivity()));
			jo.put("act_account_id",TextUtils.isEmpty(accountId)?"unknown":accountId);

			if (hasGameMark() || isRealIdPlatform15()){
				jo.put("act_account_id",TextUtils.isEmpty(gameAccountId)?"unknown":gameAccountId);
			}
			jo.put("act_role_id",TextUtils.isEmpty(getRoleId()+"")?"unknown":getRoleId()+"");
			jo.put("act_game_id",TextUtils.isEmpty(getServerAppId())?"unknown":getServerAppId());
			jo.put("act_server_id",TextUtils.isEmpty(roleData.getServerId())?"unknown":roleData.getServerId());
			jo.put("act_session_id",TextUtils.isEmpty(session)?"unknown":session);
			jo.put("act_phone_info",TextUtils.isEmpty(DeviceUtils.getModel())?"unknown":DeviceUtils.getModel());
			jo.put("act_operator",TextUtils.isEmpty(""+DeviceUtils.getVersionCode(getParentActivity()))?"unknown":DeviceUtils.getVersionCode(getParentActivity()));
			jo.put("act_mac_address",TextUtils.isEmpty(DeviceUtils.getWifiInfo(getParentActivity()))?"unknown":DeviceUtils.getWifiInfo(getParentActivity()));
			jo.put("act_unique_id",TextUtils.isEmpty(getDeviceUniqueId())?"unknown":getDeviceUniqueId());
			jo.put("act_system",TextUtils.isEmpty("android "+DeviceUtils.getReleaseVersion())?"unknown":"android "+DeviceUtils.getReleaseVersion());
			jo.put("act_package_name",TextUtils.isEmpty(DeviceUtils.getPackageName(getParentActivity()))?"unknown":DeviceUtils.getPackageName(getParentActivity()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String json = jo.toString();
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(accountId)) {
					try {
						Thread.sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				InternalAnalytics.getInstance().sendRoleLogin(json);
			}
		});
	}

	/**
	 * Builds the payment payload from the stored pay data's extra params. Each absent key becomes
	 * "unknown".
	 */
	private void reportPayEvent(){
		JSONObject jo = new JSONObject();
		try {
			jo.put("act_time",""+(new Date().getTime()));
			jo.put("act_local_ip","");
			jo.put("act_platform_id",getPlatformId());
			jo.put("act_account_id",TextUtils.isEmpty(payData.getExtraParams().get("UserId"))?"unknown":payData.getExtraParams().get("UserId"));
			if (hasGameMark() || isRealIdPlatform15()){
				jo.put("act_account_id",TextUtils.isEmpty(gameAccountId)?"unknown":gameAccountId);
			}
			jo.put("act_cp_id",TextUtils.isEmpty(getCpId())?"unknown":getCpId());
			jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity()))?"unknown":getAdCode(getParentActivity()));
			jo.put("act_game_id",TextUtils.isEmpty(getServerAppId())?"unknown":getServerAppId());
			jo.put("act_server_id",TextUtils.isEmpty(payData.getExtraParams().get("UserServerId"))?"unknown":payData.getExtraParams().get("UserServerId"));
			jo.put("act_role_id",TextUtils.isEmpty(payData.getExtraParams().get("UserRoleId"))?"unknown":payData.getExtraParams().get("UserRoleId"));
			// act_client_server is always "1" here.
			jo.put("act_client_server","1");
			jo.put("act_plat_order",TextUtils.isEmpty(payData.getExtraParams().get("OutOrderID"))?"unknown":payData.getExtraParams().get("OutOrderID"));
			jo.put("act_game_order",TextUtils.isEmpty(payData.getOrderId())?"unknown":payData.getOrderId());
			jo.put("act_goods_id",TextUtils.isEmpty(payData.getProductId())?"unknown":payData.getProductId());
			jo.put("act_gold",TextUtils.isEmpty(payData.getExtraParams().get("GameMoneyAmount"))?"unknown":payData.getExtraParams().get("GameMoneyAmount"));
			jo.put("act_amount",TextUtils.isEmpty(payData.getAmount()+"")?"unknown":payData.getAmount()+"");
			jo.put("act_role_level",TextUtils.isEmpty(payData.getExtraParams().get("UserLevel"))?"unknown":payData.getExtraParams().get("UserLevel"));
			jo.put("act_vip_level",TextUtils.isEmpty(payData.getExtraParams().get("UserGamerVip"))?"unknown":payData.getExtraParams().get("UserGamerVip"));
			// act_plat_adcode is added only when the order carries PlatAdcode.
			if (payData.getExtraParams().containsKey("PlatAdcode")){
				jo.put("act_plat_adcode",TextUtils.isEmpty(payData.getExtraParams().get("PlatAdcode"))?"unknown":payData.getExtraParams().get("PlatAdcode"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String json = jo.toString();
		// Called directly rather than through the background executor used by the other reports.
		InternalAnalytics.getInstance().sendPay(json);
	}

	@Override
	public void getOAID() {
		int code = -1;
		try {
			Class listenerClass;
			if (classExists("com.bun.supplier.IIdentifierListener")) {
				listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
			} else {
				listenerClass = null;
			}
			// When both listener interfaces exist, this second lookup wins.
			if (classExists("com.bun.miitmdid.interfaces.IIdentifierListener")) {
				listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
			}
			// If neither interface exists, listenerClass is null and this line throws. The catch
			// then leaves code at -1, so the fallback below reports at once.
			Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new OnSupportHandler());
			long startTime = System.currentTimeMillis();
			code = (Integer) Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
					.getMethod("InitSdk", Context.class, boolean.class, listenerClass).invoke(null, getParentActivity(), true, listener);
			long timeConsume = System.currentTimeMillis() - startTime;
			Class<?> errorCodeClass = Class.forName("com.bun.miitmdid.core.ErrorCode");
			// The error codes are read from the helper's ErrorCode fields, so only their names are
			// logged.
			if (code == ((Integer) errorCodeClass.getField("INIT_ERROR_DEVICE_NOSUPPORT").get(null)).intValue()) {
				Log.e(logTag, "不支持的设备");
			} else if (code == ((Integer) errorCodeClass.getField("INIT_ERROR_LOAD_CONFIGFILE").get(null)).intValue()) {
				Log.e(logTag, "加载配置文件失败");
			} else if (code == ((Integer) errorCodeClass.getField("INIT_ERROR_MANUFACTURER_NOSUPPORT").get(null)).intValue()) {
				Log.e(logTag, "不支持的设备厂商");
			} else if (code == ((Integer) errorCodeClass.getField("INIT_ERROR_RESULT_DELAY").get(null)).intValue()) {
				Log.e(logTag, "数据异步返回");
			} else if (code == ((Integer) errorCodeClass.getField("INIT_HELPER_CALL_ERROR").get(null)).intValue()) {
				Log.e(logTag, "反射调用失败");
			}
			Log.d(logTag, "consume time:" + timeConsume + "ms");
			Log.d(logTag, "return value: " + code);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "" + e.getMessage());
		}
		// 其余返回值时直接回传已取得的设备标识
		if (code != 1008614 && code != 0) {
			// Unlike OnSupportHandler, this path sends the identifiers without recomputing
			// deviceId.
			if (PermissionHelper.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
				imei = TextUtils.isEmpty(DeviceUtils.getImei(getParentActivity())) ? "" : DeviceUtils.getImei(getParentActivity());
			}
			androidId = DeviceUtils.getUniqueId(getParentActivity());
			try {
				JSONObject addInfo = new JSONObject();
				addInfo.put("imei", imei);
				addInfo.put("androidid", androidId);
				addInfo.put("oaid", oaid);
				MainApplication.getInstance().onResult(33, addInfo.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the class by name and reports only whether it could be found.
	 */
	private boolean classExists(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			Log.d(logTag, className + " is not exist");
			return false;
		}
	}

	/**
	 * Prefers the IMEI. Without one it returns oaid, which stays null until the OAID callback
	 * runs.
	 */
	private String getDeviceUniqueId(){
		if (!TextUtils.isEmpty(imei)){
			return imei;
		}
		return oaid;
	}
}
