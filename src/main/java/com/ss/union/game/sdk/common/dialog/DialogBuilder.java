/*
 * Collects dialog options into a Bundle that becomes a new MainDialog's arguments, along with the
 * BaseFragment the dialog shows first. show() goes through a process-wide queue. The queue shows
 * the dialog on ActivityStack's top activity, or keeps the builder pending when there is no such
 * activity or showing fails in the background. Pending builders are retried whenever an activity
 * comes to the foreground and whenever a dialog shown through the queue is dismissed. Option keys
 * are MainDialog's constants, so MainDialog reads the same values back.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import com.ss.union.game.sdk.common.util.ActivityStack;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一对话框，context获取是总栈顶
 */
public class DialogBuilder {
    private BaseFragment fragment;
    /**
     * Passed as is to MainDialog.setArguments; the constructor seeds the status bar flag to true.
     */
    private Bundle params = new Bundle();

    /**
     * Only value is stored, under KEY_FLOW_ANIMATION. MainDialog maps it to enter and exit window
     * styles, with DEFAULT and NONE both using the base dialog's animation.
     */
    public enum FlowAnimation {
        DEFAULT(0),
        TOP(1),
        LEFT(2),
        RIGHT(3),
        BOTTOM(4),
        NONE(5);

        public int value;

        FlowAnimation(int value) {
            this.value = value;
        }
    }

    public DialogBuilder(BaseFragment fragment) {
        this.fragment = fragment;
        params.putBoolean(MainDialog.KEY_STATUS_BAR_STATUS, true);
    }

    /**
     * 设置背景透明
     *
     * @return DialogBuilder
     */
    public DialogBuilder setTransparentBackground() {
        params.putBoolean(MainDialog.KEY_TRANSPARENT_BACKGROUND, true);
        return this;
    }

    public DialogBuilder setFlowAnimation(FlowAnimation animation) {
        // A null animation leaves any earlier value, or none, in which case MainDialog uses
        // DEFAULT.
        if (animation != null)
            params.putInt(MainDialog.KEY_FLOW_ANIMATION, animation.value);
        return this;
    }

    public DialogBuilder putInt(String key, int value) {
        params.putInt(key, value);
        return this;
    }

    public DialogBuilder putParcelable(String key, Parcelable value) {
        params.putParcelable(key, value);
        return this;
    }

    public DialogBuilder putBundle(String key, Bundle bundle) {
        params.putBundle(key, bundle);
        return this;
    }

    public DialogBuilder putParcelableArrayList(String key, ArrayList<Parcelable> value) {
        params.putParcelableArrayList(key, value);
        return this;
    }

    public DialogBuilder putStringArray(String key, String[] value) {
        params.putStringArray(key, value);
        return this;
    }

    public DialogBuilder putBoolean(String key, boolean value) {
        params.putBoolean(key, value);
        return this;
    }

    public DialogBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    /**
     * Later keys overwrite earlier ones, including option keys such as the status bar flag or
     * cancelable.
     */
    public DialogBuilder putAll(Bundle bundle) {
        if (bundle != null) {
            params.putAll(bundle);
        }
        return this;
    }

    /**
     * 隐藏statusBar
     *
     * @return DialogBuilder
     */
    public DialogBuilder hideStatusBar() {
        params.putBoolean(MainDialog.KEY_STATUS_BAR_STATUS, false);
        return this;
    }

    /**
     * 软键盘键入模式
     *
     * @param softInputMode int
     * @return DialogBuilder
     */
    public DialogBuilder setSoftInputMode(int softInputMode) {
        // MainDialog applies this only when the key is present, so without a call the base
        // dialog's mode applies.
        params.putInt(MainDialog.KEY_SOFT_INPUT_MODE, softInputMode);
        return this;
    }

    /**
     * 把布局往上扯
     *
     * @return DialogBuilder
     */
    public DialogBuilder setAdjustPan() {
        return setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 布局整体resize
     *
     * @return DialogBuilder
     */
    public DialogBuilder setAdjustResize() {
        return setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * dialog是否可以cancel
     *
     * @param cancelable boolean
     * @return DialogBuilder
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        return putBoolean(MainDialog.KEY_CANCELABLE, cancelable);
    }

    /**
     * show it
     */
    public void show() {
        DialogQueue.INSTANCE.showDialog(this);
    }

    /**
     * A single instance is created when the class is first used; that construction registers the
     * foreground callback once for the process. pending is used as a stack.
     */
    static class DialogQueue {
        static DialogQueue INSTANCE = new DialogQueue();
        final List<DialogBuilder> pending;

        private DialogQueue () {
            pending = new ArrayList<>();
            //有Activity回调时，如果有待展示的对话框则展示
            ActivityStack.addCallback(new ActivityStack.ActivityCallback() {
                @Override
                public void onForeground(Activity activity) {
                    showNextPending();
                }

                @Override
                public void onBackground() {
                }
            });
        }

        /**
         * 先尝试弹出，如果失败当成功时添加pending里面
         * @param builder dialog builder
         */
        private void showDialog(DialogBuilder builder) {
            try {
                // Arguments are set before show. The dismiss listener is set right after, so each
                // dismissal of a queued dialog starts the next pending one.
                final Activity activity = ActivityStack.getTopActivity();
                if (activity != null) {
                    Logger.log("dialog try show：" + builder.fragment.getClass().getSimpleName());
                    final MainDialog dialog = new MainDialog();
                    dialog.setFragment(builder.fragment);
                    dialog.setArguments(builder.params);
                    dialog.show(activity.getFragmentManager(), "lg_dialog");

                    dialog.setDismissListener(new BaseDialogFragment.DismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            showNextPending();
                        }
                    });
                } else {
                    Logger.log("dialog show but activity is null");
                    pending.add(builder);
                }
            } catch (Throwable throwable) {
                // Failures in the background are queued for the next foreground event; failures
                // while in the foreground are only logged, and the builder is dropped.
                if(!AppUtils.isAppForeground()) {
                    Logger.log("dialog show exception appIsForeground = false");
                    pending.add(builder);
                } else {
                    Logger.log("dialog show exception appIsForeground = true");
                }
            }
        }

        private void showNextPending() {
            Logger.log("scheduleShowDialog isEmpty: " + pending.isEmpty());
            if (!pending.isEmpty()) {
                // Takes the most recently queued builder first. For example, if A then B were
                // queued with no activity, the next foreground event shows B, and A follows when B
                // is dismissed.
                showDialog(pending.remove(pending.size() - 1));
            }
        }
    }
}
