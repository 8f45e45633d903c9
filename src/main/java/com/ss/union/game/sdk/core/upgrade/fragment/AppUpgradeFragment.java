/*
 * Shows an app-upgrade dialog that either opens the url in a browser or downloads and installs a
 * new APK through GameDownloadManager. The static show method packs the arguments into a Bundle.
 * checkArguments unpacks them into fields, initView looks up views by resource name, bindListeners
 * picks the forced or optional button set, and loadData wires the click handlers. Every button
 * that updates goes through startDownload, which binds a download keyed by a hash of the url, asks
 * for storage permission and starts the download only when no permission was refused. In forced
 * mode the dialog stays open and switches between its progress and failure panels as download
 * status callbacks arrive.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.download.GameDownloadShortInfo;
import com.ss.union.game.sdk.common.download.GameDownloadStatusChangeListener;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.upgrade.callback.UpgradeCallback;
import com.ss.union.game.sdk.core.upgrade.event.UpgradeEventReporter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AppUpgradeFragment extends BaseFragment<UpgradeCallback, BasePresenter> {
    public static final String TAG = "AppUpgradeFragment";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_IS_FORCE = "key_is_force";
    public static final String KEY_NEW_VERSION = "key_new_version";
    public static final String KEY_URL = "key_url";

    private View containerView;
    private TextView contentView;
    private View cancelView;
    private View updateView;
    private View forceUpdateView;
    private View progressContainer;
    private ProgressBar progressBar;
    private TextView progressSizeView;
    private View failureContainer;
    private View retryView;

    /**
     * Set from the url's hash in bindListeners, so the same url yields the same id on every show
     * and every retry.
     */
    private long downloadId;
    /**
     * When true, cancel is hidden and the dialog stays open while the download runs.
     */
    private boolean isForce;
    private String content;
    /**
     * Only "ApkUrl" takes the in-app download path; any other value, including null, opens the url
     * in a browser.
     */
    private String type;
    private String url;
    private String newVersion;

    public static void show(String type, String content, String url, String newVersion, boolean isForce, UpgradeCallback listener) {
        new DialogBuilder(createInstance(type, content, url, newVersion, isForce, listener))
                .setFlowAnimation(DialogBuilder.FlowAnimation.NONE).show();
    }

    /**
     * The listener is not stored in the Bundle but handed over through setData, so it is not part
     * of the fragment arguments.
     */
    private static AppUpgradeFragment createInstance(String type, String content, String url, String newVersion, boolean isForce, UpgradeCallback listener) {
        AppUpgradeFragment fragment = new AppUpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_IS_FORCE, isForce);
        bundle.putString(KEY_NEW_VERSION, newVersion);
        fragment.setArguments(bundle);
        fragment.setData(listener);
        return fragment;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // With a null bundle every field keeps its default and url stays null, so the check below
        // fails.
        if (bundle != null) {
            isForce = bundle.getBoolean(KEY_IS_FORCE, false);
            content = bundle.getString(KEY_CONTENT, "");
            type = bundle.getString(KEY_TYPE);
            url = bundle.getString(KEY_URL);
            newVersion = bundle.getString(KEY_NEW_VERSION);
        }
        // A null or empty url is reported as invalid arguments, since every update path needs it.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        containerView = findViewByName("id_lg_app_upgrade_container");

        contentView = findViewByName("id_lg_app_upgrade_content");
        contentView.setMovementMethod(new LinkMovementMethod());

        cancelView = findViewByName("id_lg_app_upgrade_cancel");
        updateView = findViewByName("id_lg_app_upgrade_update");
        forceUpdateView = findViewByName("id_lg_app_upgrade_update_force");

        progressContainer = findViewByName("id_lg_app_upgrade_progress_container");
        progressBar = findViewByName("id_lg_app_upgrade_progress_bar");
        progressSizeView = findViewByName("id_lg_app_upgrade_progress_download_size");

        failureContainer = findViewByName("id_lg_app_upgrade_failure_container");
        retryView = findViewByName("id_lg_app_upgrade_retry");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void bindListeners() {
        UpgradeEventReporter.reportShow(isForce);

        // Relies on url being non-empty, as checkArguments required; for example, a url hash of
        // -12345 gives id 12345.
        downloadId = Math.abs(url.hashCode());
        // Forced mode shows only the single forced button, so the dialog offers no cancel.
        if (isForce) {
            forceUpdateView.setVisibility(View.VISIBLE);
            updateView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            forceUpdateView.setVisibility(View.GONE);
            updateView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
        contentView.setText(content);
    }

    @Override
    protected void loadData() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeEventReporter.reportCancelClick();
                // dismissDialog is called before onCancel, so the callback runs after the close
                // has been requested.
                dismissDialog();
                if (getData() != null) {
                    getData().onCancel();
                }
            }
        });

        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeEventReporter.reportUpdateClick();
                // Optional update: no progress listener is built, and the dialog closes right
                // after the download or browser is started.
                startDownload(false);
            }
        });

        forceUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeEventReporter.reportForceUpdateClick();
                startDownload(true);
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the same downloadId and keeps the progress-panel behaviour of
                // forced mode.
                startDownload(true);
            }
        });
    }

    // With progress display the dialog stays open; otherwise it is dismissed after starting
    private void startDownload(final boolean showProgress) {
        // Without a download component, or for a type other than "ApkUrl", the url is opened in a
        // browser instead.
        if (GameDownloadManager.hasDownloadComponent()) {
            if ("ApkUrl".equals(type)) {
                final String packageName = getContext().getPackageName();
                // Hash of the host app's package name, passed to the download call together with
                // downloadId and the package name.
                final long appHash = Math.abs(packageName.hashCode());

                GameDownloadStatusChangeListener statusListener = null;
                // A listener is built only when progress is shown; otherwise bind receives null.
                if (showProgress) {
                    statusListener = new GameDownloadStatusChangeListener() {
                        // Total size in MB, cached once it is non-zero; while the rounded total is
                        // still 0 it is recomputed on every update.
                        float totalSize = 0;

                        @Override
                        public void onIdle() {
                            Logger.log(TAG, "onIdle");
                        }

                        @Override
                        public void onDownloadStart() {
                            Logger.log(TAG, "DownloadListenerForBtn onDownloadStart ");
                            progressBar.setProgress(0);
                            progressSizeView.setText("");
                        }

                        @Override
                        public void onDownloadActive(GameDownloadShortInfo info, int percent) {
                            Logger.log(TAG, "DownloadListenerForBtn onDownloadActive percent:" + percent);

                            showProgressPanel();
                            float currentSize = 0;

                            if (info != null) {
                                if (totalSize == 0) {
                                    // For example, totalBytes 52428800 gives 50.0 and currentBytes
                                    // 13107200 gives 12.5, shown as "12.5MB/50.0MB".
                                    totalSize = roundToOneDecimal(info.totalBytes / 1024.0F / 1024.0F);
                                }
                                currentSize = roundToOneDecimal(info.currentBytes / 1024.0F / 1024.0F);
                            }

                            // While the total is unknown the size text is left as it was, but the
                            // bar still moves to the new percent.
                            if (totalSize > 0) {
                                progressSizeView.setText(currentSize + "MB" + "/" + totalSize + "MB");
                            }

                            progressBar.setProgress(percent);
                        }

                        // new BigDecimal(float) takes the float's exact binary value, so a half
                        // that is not exactly representable may round down; 1.25 is exact and
                        // rounds to 1.3.
                        private float roundToOneDecimal(float input) {
                            BigDecimal decimal = new BigDecimal(input);
                            BigDecimal roundedDecimal = decimal.setScale(1, RoundingMode.HALF_UP);
                            return roundedDecimal.floatValue();
                        }

                        @Override
                        public void onDownloadPaused(GameDownloadShortInfo info, int percent) {
                            Logger.log(TAG, "DownloadListenerForBtn onDownloadPaused");
                        }

                        @Override
                        public void onDownloadFailed(GameDownloadShortInfo info) {
                            Logger.log(TAG, "DownloadListenerForBtn onDownloadFailed");
                            // Switches to the failure panel, whose retry button restarts the
                            // download with progress.
                            showFailurePanel();
                        }

                        @Override
                        public void onInstalled(GameDownloadShortInfo info) {
                            Logger.log(TAG, "DownloadListenerForBtn onInstalled");
                        }

                        @Override
                        public void onDownloadFinished(GameDownloadShortInfo info) {
                            Logger.log(TAG, "DownloadListenerForBtn onDownloadFinished");
                        }
                    };
                }

                // Binding registers the url, app name, version and listener for this id before any
                // download is started.
                GameDownloadManager.bind(getActivity(), downloadId, url, "", ConfigManager.AppConfig.appName(), newVersion, statusListener);
                GameDownloadManager.setAutoInstall(getActivity(), true);

                PermissionFragment.requestPermissions(true, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new LGRequestPermissionCallback() {
                    @Override
                    public void onRequestPermissionResult(List<String> successfulList, List<String> failedList) {
                        // The download starts only when the failure list is null or empty; after a
                        // refusal nothing starts, and a forced dialog keeps its current panel.
                        if (failedList == null || failedList.size() <= 0) {
                            GameDownloadManager.download(getActivity(), downloadId, appHash, 0, -1, "", packageName);
                        }
                    }
                });

            } else {
                openBrowser(getContext(), url);
            }
        } else {
            openBrowser(getContext(), url);
        }
        // This runs right after the permission request is issued, not after it completes, so
        // onUpgrade fires even if permission is later refused.
        if (!showProgress) {
            dismissDialog();
            if (getData() != null) {
                getData().onUpgrade();
            }
        }
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_app_upgrade";
    }

    /**
     * Each panel helper leaves exactly one of the three containers visible.
     */
    private void showProgressPanel() {
        containerView.setVisibility(View.GONE);
        failureContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    private void showFailurePanel() {
        containerView.setVisibility(View.GONE);
        failureContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    private void openBrowser(Context context, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(content);
        intent.setData(uri);
        // Checks that some activity can handle the VIEW intent before starting the chooser, so a
        // device without a browser gets a toast instead of an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.getInstance().show("启动浏览器失败");
        }
    }
}
