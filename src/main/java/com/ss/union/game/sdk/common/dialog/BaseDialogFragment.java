/*
 * Base for the SDK's full-window dialogs, built on the platform DialogFragment. onCreateDialog
 * builds a title-less transparent window from the overridable getters (animations, soft input,
 * dim, cancelable), and onCreateView inflates the layout that is resolved by name.
 * onActivityCreated stretches the window to full size, then calls onViewCreated, onPrepare,
 * canShow followed by showFragmentOrDismiss or a dismissal, and finally onReady, in that order.
 * Both dismiss paths first switch the window to the exit animation, and a registered
 * DismissListener hears each dismissal after the framework has handled it.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ss.union.game.sdk.common.util.ResUtils;

/**
 * A full-window dialog with a layout by name. Subclasses say whether it can show, fill it once
 * created, and may consume the back key; the window options come from the overridable getters.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Holds a single listener; setting another one replaces it, and null clears it.
     */
    private DismissListener dismissListener;

    protected abstract String getLayoutName();

    protected abstract void onViewCreated();

    protected abstract void onPrepare();

    protected abstract void onReady();

    protected abstract boolean canShow();

    protected abstract void showFragmentOrDismiss();

    public boolean isDimBackground() {
        return false;
    }

    /** True when the back key was consumed; otherwise the dialog cancels if it is cancelable. */
    protected boolean handleBack() {
        return false;
    }

    protected int getEnterAnimation() {
        return 0;
    }

    protected int getExitAnimation() {
        return 0;
    }

    protected int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    protected boolean isTransparentBackground() {
        return false;
    }

    protected boolean isDialogCancelable() {
        return false;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Only the release of the back key is offered to handleBack: if it returns true,
                // the event is consumed; if it returns false, the event passes on to the dialog's
                // normal back handling. The key-down is never consumed.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && handleBack();
            }
        });
        // The value is false by default, so back does not cancel the dialog unless a subclass
        // overrides isDialogCancelable or consumes back in handleBack.
        setCancelable(isDialogCancelable());
        Window window = dialog.getWindow();
        // The transparent window background removes the platform dialog frame, so the inflated
        // layout draws edge to edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(getSoftInputMode());
        // The enter animation is set here; the dismiss methods swap in the exit animation just
        // before closing.
        window.setWindowAnimations(getEnterAnimation());
        // Dimming needs isDimBackground to be true and isTransparentBackground to be false; for
        // example, dim true with transparent true takes the else branch and clears the flag. An
        // amount of 0.5 darkens the content behind by half.
        if (isDimBackground() && !isTransparentBackground()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by its resource name at run time; it is inflated without being
        // attached, and the fragment then sets it as the dialog content.
        return inflater.inflate(ResUtils.getLayoutId(getLayoutName()), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the content view is set, which gives a floating window its wrapped size.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These hooks run in this order on each call, which includes a re-creation of the
        // activity. onReady runs even when canShow returned false and the dialog is being
        // dismissed.
        onViewCreated();
        onPrepare();
        if (canShow()) {
            showFragmentOrDismiss();
        } else {
            // Allowing state loss lets the dismissal proceed even after the host activity has
            // saved its state.
            dismissAllowingStateLoss();
        }
        onReady();
    }

    @Override
    public void dismiss() {
        // The exit animation must be set before super.dismiss, so that the window uses it as it
        // closes.
        applyExitAnimation();
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        applyExitAnimation();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and is called after DialogFragment's own dismissal handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private void applyExitAnimation() {
        // getDialog is null until onCreateDialog has run, in which case there is no window to
        // animate and this step is skipped.
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(getExitAnimation());
        }
    }
}
