/*
 * Downloads an app package for a bound task and can launch the installer when it finishes. bind
 * stores the url, version, application context and listener in a static map under the caller's id.
 * download looks the id up, saves the url to <packageName>_<version>.apk in the app's external
 * Downloads folder through the network library's OkDownloadBuilder, and relays start, progress,
 * error and success to the listener through a shared GameDownloadShortInfo. When autoInstall is
 * on, success opens the installer on the file through ApkProvider's content uri.
 */
package com.ss.union.game.sdk.common.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * In-app downloads of an app package: a task is bound by id (url, name, version, listener), then
 * download saves the url to the app's download folder through the network library's downloader,
 * telling the listener of start, progress, failure and finish; with auto install the installer
 * is opened on the file.
 */
public class GameDownloadManager {
    private static final String TAG = "GameDownloadManager";
    /**
     * Binding the same id again replaces the earlier task; a download leaves its task in place, so
     * the same id can be downloaded again.
     */
    private static final Map<Long, Task> TASKS = new HashMap<>();
    /**
     * A single flag shared by all tasks.
     */
    private static boolean autoInstall;

    private static class Task {
        Context context;
        String url;
        String version;
        GameDownloadStatusChangeListener listener;
    }

    /**
     * The downloader is the network library, which this build always carries.
     */
    public static boolean hasDownloadComponent() {
        return true;
    }

    public static void bind(Activity activity, long id, String url, String md5, String appName, String version, GameDownloadStatusChangeListener listener) {
        Task task = new Task();
        // The application context is kept so the task can outlive the Activity it was bound from.
        task.context = activity.getApplicationContext();
        task.url = url;
        task.version = version;
        task.listener = listener;
        TASKS.put(id, task);
        if (listener != null) {
            // The listener hears onIdle at once on binding, before any download starts.
            listener.onIdle();
        }
    }

    public static void setAutoInstall(Activity activity, boolean auto) {
        autoInstall = auto;
    }

    public static void download(Activity activity, long id, long adId, int mode, int linkMode, String extra, String packageName) {
        // Only ids passed to bind beforehand can download; an unknown id is logged and ignored,
        // with no listener call.
        final Task task = TASKS.get(id);
        if (task == null) {
            Logger.log(TAG, "download of an unbound id " + id);
            return;
        }
        // The file name joins the packageName argument and the bound version; for example,
        // com.example.game with 1.0 gives com.example.game_1.0.apk, so the same pair always maps
        // to the same path.
        final File file = new File(task.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + "_" + task.version + ".apk");
        // One info object per download is reused across all of its callbacks, so a listener that
        // keeps it sees its values change.
        final GameDownloadShortInfo info = new GameDownloadShortInfo();
        final GameDownloadStatusChangeListener listener = task.listener;
        new OkDownloadBuilder().url(task.url).download(file, new NetCallback<File, OkDownloadBuilder>() {
            @Override
            public void onNetStart(OkDownloadBuilder request) {
                if (listener != null) {
                    listener.onDownloadStart();
                }
            }

            @Override
            public void onNetProgress(OkDownloadBuilder request, float progress, float current, float total) {
                info.currentBytes = (long) current;
                // A total that is not positive counts as unknown and is stored as 0.
                info.totalBytes = total > 0 ? (long) total : 0;
                if (listener != null) {
                    // The progress fraction becomes a whole percent by truncation; for example,
                    // 0.456 gives 45, and a negative value gives 0.
                    listener.onDownloadActive(info, progress < 0 ? 0 : (int) (progress * 100));
                }
            }

            @Override
            public void onNetError(OkDownloadBuilder request, NetResponse<File, OkDownloadBuilder> response) {
                Logger.log(TAG, "download failed: " + response.message);
                if (listener != null) {
                    listener.onDownloadFailed(info);
                }
            }

            @Override
            public void onNetSuccess(OkDownloadBuilder request, NetResponse<File, OkDownloadBuilder> response) {
                // On success, both byte counts are set to the size of the saved file, so the
                // finished info reads complete even if no progress call came.
                info.currentBytes = file.length();
                info.totalBytes = file.length();
                if (listener != null) {
                    listener.onDownloadFinished(info);
                }
                // autoInstall is read at this point rather than when the download starts, so a
                // change made while the download ran still applies.
                if (autoInstall) {
                    install(task.context, file);
                }
            }
        });
    }

    private static void install(Context context, File file) {
        // The installer gets a content uri from ApkProvider with read permission granted.
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application context,
        // which has no activity task.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ApkProvider.uriOf(context, file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
