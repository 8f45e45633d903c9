/*
 * Application subclass that forwards attach, create and configuration-change events to the
 * MainApplication singleton. On create it also sets up ContextManager and, through reflection,
 * calls JLibrary.InitEntry when that library is present. The onInit methods repeat the same steps
 * for another Application object passed in. They keep the base context between the attach and
 * create steps, so onInitAttachBaseContext must be called before onInitCreate. getSystemService
 * and getResources can return replacements from MainApplication when isProxyEnabled allows it, and
 * fall back to the platform objects when the replacement is null.
 */
package com.beldaza;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.beldaza.utils.ContextManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdkMainApplication extends Application {
    private static final String TAG = "SdkMainApplication";
    private Context baseContext = null;
    private Bundle metaData;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        ContextManager.getInstance().init(getApplicationContext());
        MainApplication.getInstance().onAppCreate(this);
        // Reflection lets the app run without this library on the classpath. A missing class or
        // method is only printed and startup continues. An exception thrown inside InitEntry
        // arrives as InvocationTargetException and is printed the same way. The method is static,
        // so it is invoked with a null target.
        try {
            Class<?> delegateClazz = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method delegateMethod = delegateClazz.getMethod("InitEntry", Context.class);
            delegateMethod.invoke(null, this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        super.onCreate();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before anything else so that classes in secondary dex files can be loaded on older
        // platforms before MainApplication code is reached.
        MultiDex.install(this);
        Log.d(TAG, "attachBaseContext");
        MainApplication.getInstance().onAppAttachBaseContext(this, base);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        MainApplication.getInstance().onAppConfigurationChanged(this,newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /*初始化回调*/
    public void onInitCreate(Application application) {
        Log.d(TAG, "onCreate");
        // baseContext is set only by onInitAttachBaseContext; without that call first,
        // ContextManager receives null here.
        ContextManager.getInstance().init(baseContext);
        MainApplication.getInstance().onAppCreate(application);
        super.onCreate();
    }

    public void onInitAttachBaseContext(Application application,Context base) {
        baseContext = base;
        MultiDex.install(application);
        Log.d(TAG, "attachBaseContext");
        MainApplication.getInstance().onAppAttachBaseContext(application, base);
        super.attachBaseContext(base);
    }

    public void onInitConfigurationChanged(Application application,Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        MainApplication.getInstance().onAppConfigurationChanged(application,newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Object getSystemService(String name) {
        // When the proxy is enabled, a null from getAppSystemService means there is no replacement
        // for that service name, so the platform service is returned.
        if (isProxyEnabled()) {
            if (MainApplication.getInstance().getAppSystemService(this,name) == null) { // 如果没有代理的系统服务,用原生的代理
                return super.getSystemService(name);
            } else {
                return MainApplication.getInstance().getAppSystemService(this,name);
            }
        } else {
            return super.getSystemService(name);
        }
    }

    @Override
    public Resources getResources() {
        // isProxyEnabled runs on every call, so in the proxy path each getResources call reloads
        // the plugin info and metadata.
        if (isProxyEnabled()) {
            if (MainApplication.getInstance().getAppResources(this) == null) { // 如果没有主动实现代理Resources
                return super.getResources();
            } else {
                return MainApplication.getInstance().getAppResources(this);
            }
        } else {
            return super.getResources();
        }
    }

    /**
     * Any PlatformId other than "277" returns false before plugins are touched. Only a missing id
     * or "277" goes on to check the metadata. For example, PlatformId "100" gives false, while a
     * missing id with metadata holding ZQ_APPLICATION_PROXY_OTHER_NAME gives true.
     */
    private boolean isProxyEnabled() {
        String channelId = MainApplication.getInstance().getPropertiesByKey("PlatformId");
        if (!(channelId == null || "277".equals(channelId))) {
            return false;
        }

        PluginFactory.getInstance().loadPluginInfo(getApplicationContext());
        // The field is overwritten on each check and holds the metadata from the latest call.
        metaData = PluginFactory.getInstance().getMetaData(getApplicationContext());
        if (metaData.containsKey("ZQ_APPLICATION_PROXY_OTHER_NAME")) {
            return true;
        } else {
            return false;
        }
    }

}
