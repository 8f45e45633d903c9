/*
 * Installs itself as the process-wide uncaught exception handler and keeps the one it replaced. On
 * a crash, a background task logs the time since GameApplication.initTimeMillis. If init supplied
 * a context, the full stack trace is sent through InternalAnalytics and the process is killed when
 * the callback arrives or after 2000 ms. Without a context, the crash goes to the earlier handler
 * after 2000 ms. If there is no earlier handler, the process is killed after the same delay.
 */
package com.beldaza.h5;

import android.content.Context;
import android.util.Log;

import com.beldaza.ads.InternalAnalytics;
import com.beldaza.utils.BackgroundExecutor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理程序未捕获的异常
 */

public class ZQH5BugUtils implements InternalAnalytics.Callback, Thread.UncaughtExceptionHandler {
    private String tag = ZQH5BugUtils.class.getSimpleName();
    private static ZQH5BugUtils instance;
    private Context appContext;

    private ZQH5BugUtils() {
    }

    /**
     * Created on the first call and the same object is returned after that.
     */
    public static ZQH5BugUtils getInstance() {
        if (instance == null) {
            instance = new ZQH5BugUtils();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        appContext = context;
        // The earlier handler is read before this object replaces it, so crashes that are not
        // reported can still reach it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        Log.d(tag, "程序出错了");
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A value of 0 means there is no start time to report. It is reset to 0 after
                // logging so a later crash does not log it again unless it is set anew.
                if (GameApplication.initTimeMillis != 0) {
                    long timeEnd = System.currentTimeMillis();
                    long useTime = timeEnd - GameApplication.initTimeMillis;
                    Log.i(tag, "useTimes:" + useTime);
                    GameApplication.initTimeMillis = 0;
                }
            }
        });

        // A handled crash kills the process once its report is sent (callback), or after 2000 ms;
        // an unhandled one goes to the previous handler after the same delay, leaving time for the
        // background task above.
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            TimerTask task = new TimerTask() {
                public void run() {
                    defaultHandler.uncaughtException(thread, ex);
                }
            };
            Timer timer = new Timer();
            // Timer runs its task on a non-daemon thread of its own, so the delayed work does not
            // depend on the crashing thread.
            timer.schedule(task, 2000);

        } else {
            // 退出程序
            Log.d(tag, "程序错误处理了");
            TimerTask task = new TimerTask() {
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    // Exit code 10 is used only if killProcess has not already ended the process.
                    System.exit(10);
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 2000);
        }
    }


    /**
     * 自定义错误处理,收集错误信息并输出到日志.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */

    public boolean handleException(Throwable ex) {
        // Returns false without reporting when ex is null or init never supplied a context; that
        // sends the crash to the earlier handler.
        if (ex == null || appContext == null) {
            return false;
        }
        Log.e(tag, "get error msg tostring:" + stackTraceToString(ex));
        // Returns true as soon as the send is started, without waiting for it; the result of the
        // upload is not checked here.
        InternalAnalytics.getInstance().sendSdkError(stackTraceToString(ex), this);
        return true;
    }

    @Override
    public void callback() {
        Log.e(tag, "收到上传回调");
        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * 用打印堆栈的形式  获得错误信息
     */
    private String stackTraceToString(Throwable e) {
        // A null throwable gives null, and an exception while writing also leaves trace null.
        if (e == null) {
            return null;
        }

        String trace = null;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);

            // After the top trace, follows the cause chain and prints each cause's trace in turn
            // into the same writer.
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            trace = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return trace;
    }


}
