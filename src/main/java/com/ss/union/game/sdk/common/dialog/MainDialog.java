/*
 * Dialog that hosts a stack of BaseFragment pages in its child fragment manager, inside the view
 * with id lg_main_dialog_content. It reads DialogBuilder's options from its arguments for enter
 * and exit animation, soft input mode, background and cancelability, falling back to the base
 * dialog's values when a key is absent. The first page is placed with replace and no back stack.
 * Later pages from BaseFragment.showFragment hide the current one and are added on the back stack
 * with slide animators, so back and popFragment step back until one page remains and then dismiss.
 * getFragments lists the child fragments, using getFragments from API 26 and an index probe below
 * it.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class MainDialog extends BaseDialogFragment {
    public static final String KEY_TRANSPARENT_BACKGROUND = "bundle_transparent_background";
    public static final String KEY_STATUS_BAR_STATUS = "bundle_status_bar_status";
    public static final String KEY_SOFT_INPUT_MODE = "bundle_window_soft_input_mode";
    public static final String KEY_CANCELABLE = "bundle_cancelable";
    public static final String KEY_FLOW_ANIMATION = "flow_animation";
    /**
     * Reused below API 26 by getFragments to pass each probe index to FragmentManager.getFragment.
     */
    private final Bundle argsBundle = new Bundle();


    /**
     * The first page, set by DialogBuilder before show and placed by showFragmentOrDismiss.
     */
    private BaseFragment fragment;

    @Override
    protected String getLayoutName() {
        return "lg_dialog_main";
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onReady() {

    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean canShow() {
        // DialogBuilder's queue sets both the fragment and the arguments before showing, so this
        // holds for dialogs it opens.
        return getArguments() != null && fragment != null;
    }

    @Override
    protected void showFragmentOrDismiss() {

        // After dismiss, the switchFragment call below does nothing because a null page is
        // ignored.
        if (fragment == null) {
            dismiss();
        }

        switchFragment(null, fragment);
    }

    @Override
    public boolean isDimBackground() {
        return true;
    }

    @Override
    protected boolean handleBack() {
        // A page that intercepts back consumes it even with several pages stacked; otherwise the
        // stack is popped while more than one page exists, and only a single page falls through to
        // the base handling.
        final List<Fragment> fragments = getFragments();
        if (fragments.size() > 0) {
            final Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isBackInterceptable()) {
                return true;
            } else if (fragments.size() > 1) {
                getChildFragmentManager().popBackStack();
                return true;
            }
        }
        return super.handleBack();
    }

    @Override
    protected int getEnterAnimation() {
        final Bundle bundle = getArguments();
        // No arguments or no key means DEFAULT. For example, RIGHT (3) gives the enter_right
        // style, and values outside 0 to 5 reach the final else and use the base animation.
        int animation = DialogBuilder.FlowAnimation.DEFAULT.value;
        if (bundle != null) {
            animation = bundle.getInt(KEY_FLOW_ANIMATION, animation);
        }

        if (DialogBuilder.FlowAnimation.DEFAULT.value == animation
                || DialogBuilder.FlowAnimation.NONE.value == animation) {
            return super.getEnterAnimation();
        } else if (DialogBuilder.FlowAnimation.LEFT.value == animation) {
            return ResUtils.getStyleId("lg_style_dialog_animation_enter_left");
        } else if (DialogBuilder.FlowAnimation.RIGHT.value == animation) {
            return ResUtils.getStyleId("lg_style_dialog_animation_enter_right");
        } else if (DialogBuilder.FlowAnimation.BOTTOM.value == animation) {
            return ResUtils.getStyleId("lg_style_dialog_animation_enter_bottom");
        } else if (DialogBuilder.FlowAnimation.TOP.value == animation) {
            return ResUtils.getStyleId("lg_style_dialog_animation_enter_top");
        } else {
            return super.getEnterAnimation();
        }
    }

    @Override
    protected int getExitAnimation() {
        final Bundle bundle = getArguments();
        // Same mapping as getEnterAnimation, so a dialog leaves in the direction it came from.
        int animation = DialogBuilder.FlowAnimation.DEFAULT.value;
        if (bundle != null) {
            animation = bundle.getInt(KEY_FLOW_ANIMATION, animation);
        }

        if (DialogBuilder.FlowAnimation.DEFAULT.value == animation
                || DialogBuilder.FlowAnimation.NONE.value == animation) {
            return super.getExitAnimation();
        } else if (DialogBuilder.FlowAnimation.LEFT.value == animation) {
            return ResUtils.getStyleId("lg_style_dialog_animation_exit_left");
        } else if (DialogBuilder.FlowAnimation.RIGHT.value == animation) {
            return ResUtils.getStyleId("lg_style_dialog_animation_exit_right");
        } else if (DialogBuilder.FlowAnimation.BOTTOM.value == animation) {
            return ResUtils.getStyleId("lg_style_dialog_animation_exit_bottom");
        } else if (DialogBuilder.FlowAnimation.TOP.value == animation) {
            return ResUtils.getStyleId("lg_style_dialog_animation_exit_top");
        } else {
            return super.getExitAnimation();
        }
    }

    @Override
    protected int getSoftInputMode() {
        final Bundle bundle = getArguments();
        // The containsKey check means only a mode set explicitly through DialogBuilder overrides
        // the base one.
        if (bundle != null && bundle.containsKey(KEY_SOFT_INPUT_MODE)) {
            return bundle.getInt(KEY_SOFT_INPUT_MODE, super.getSoftInputMode());
        } else {
            return super.getSoftInputMode();
        }
    }

    @Override
    protected boolean isTransparentBackground() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Set only by setTransparentBackground; without it the base dialog's choice applies.
            return bundle.getBoolean(KEY_TRANSPARENT_BACKGROUND, super.isTransparentBackground());
        } else {
            return super.isTransparentBackground();
        }
    }

    @Override
    protected boolean isDialogCancelable() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Absent unless DialogBuilder.setCancelable was called.
            return bundle.getBoolean(KEY_CANCELABLE, super.isDialogCancelable());
        } else {
            return super.isDialogCancelable();
        }
    }

    public void switchFragment(BaseFragment hide, BaseFragment show) {
        if (show != null) {
            // The host is set before commit so the page can navigate as soon as its callbacks run.
            // commitAllowingStateLoss keeps a commit after state save from throwing.
            show.setDialog(this);
            if (hide == null) {
                getChildFragmentManager().beginTransaction().replace(ResUtils.getId("lg_main_dialog_content"), show, show.getClass().getSimpleName()).commitAllowingStateLoss();
            } else {
                // The tag is the simple class name, so two stacked pages of the same class share a
                // tag.
                final String tag = show.getClass().getSimpleName();
                // Animators are passed in enter, exit, pop-enter, pop-exit order;
                // BaseFragment.onCreateAnimator recognises these ids and builds the actual slides.
                createTransaction().hide(hide).add(ResUtils.getId("lg_main_dialog_content"), show, tag).addToBackStack(null).commitAllowingStateLoss();
            }
        }
    }

    public void popFragment() {
        final List<Fragment> fragments = getFragments();
        // One page left, or an empty list, closes the dialog instead of popping.
        if (fragments.size() > 1) {
            getChildFragmentManager().popBackStack();
        } else {
            dismiss();
        }
    }


    private FragmentTransaction createTransaction() {
        return getChildFragmentManager().beginTransaction().setCustomAnimations(
                ResUtils.getAnimatorId("lg_animator_slide_in_right"),
                ResUtils.getAnimatorId("lg_animator_slide_out_left"),
                ResUtils.getAnimatorId("lg_animator_slide_in_left"),
                ResUtils.getAnimatorId("lg_animator_slide_out_right"));
    }

    @SuppressWarnings("deprecation")
    public List<Fragment> getFragments() {
        final List<Fragment> fragments = new ArrayList<>();
        try {
            final FragmentManager fm = getChildFragmentManager();
            // Below API 26, each index 0, 1, 2 and so on is written into argsBundle and handed to
            // getFragment; the loop stops at the first index that yields null or throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                int index = 0;
                while (true) {
                    argsBundle.putInt("key", index);
                    Fragment fragment = null;
                    try {
                        fragment = fm.getFragment(argsBundle, "key");
                    } catch (Exception ignored) {
                    }
                    if(fragment == null){
                        break;
                    }
                    index++;
                    fragments.add(fragment);
                }
            } else {
                // FragmentManager.getFragments exists only from API 26, hence the version split.
                fragments.addAll(fm.getFragments());
            }
        } catch (Throwable ignore) {
        }
        return fragments;
    }
}
