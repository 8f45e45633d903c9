/*
 * Hosts one page of a MainDialog. It wraps a layout, looked up by resource name, in a full-size
 * FrameLayout, then runs a fixed setup sequence. That sequence runs either right after the
 * activity is created or, in lazy mode, the first time the page becomes visible. Visibility flags
 * are kept in step with the lifecycle, hint and hidden callbacks, and the presenter is attached
 * during setup and detached when the view is destroyed. Navigation goes through the owning
 * MainDialog set by setDialog, always hiding the keyboard first, and does nothing while no dialog
 * is set. The class also serves presenters as an IDialogHost for loading and toast calls, and
 * turns MainDialog's slide animator ids into screen-width translations.
 */
package com.ss.union.game.sdk.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.mvp.IDialogHost;
import com.ss.union.game.sdk.common.util.ClickListenerWrapper;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.DialogUtils;
import com.ss.union.game.sdk.common.util.ResUtils;
import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.common.util.StatusBarUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.List;

/**
 * C is an arbitrary payload stored through setData and read back with getData; P is the presenter
 * type produced by createPresenter.
 */
public abstract class BaseFragment<C, P extends BasePresenter> extends Fragment implements IDialogHost {
    protected ViewGroup container;
    /**
     * Written by setUserVisibleHint, onHiddenChanged and onVisible; lazyLoad only proceeds while
     * this is true.
     */
    protected boolean visible = false;
    /**
     * Stops lazyLoad from running initPage twice; it is reset in onDestroyView so a recreated view
     * loads again.
     */
    protected boolean dataLoaded = false;
    protected boolean paused;
    protected P presenter;

    private Context context;
    private boolean viewCreated = false;
    private C data;
    private MainDialog dialog;
    private ProgressDialog progressDialog;
    /**
     * -1 matches none of the Configuration orientation constants, so the first orientation
     * reported always passes the equality check in onConfigurationChanged.
     */
    private int orientation = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the platform only calls this overload. From API 23 on, onAttach(Context)
        // has already stored the context, so the version check keeps it from being set twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity);
        }
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Falls back to the parent view's context when no onAttach overload stored one.
        if (this.context == null) {
            // 通过view获取context
            this.context = parent.getContext();
        }

        // Without an inflater, one is built from the activity, then this fragment's stored
        // context, then the SDK-wide context, taking the first that is non-null.
        if (inflater == null) {
            // inflater为空时自行创建
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            } else if (getContext() != null) {
                inflater = LayoutInflater.from(getContext());
            } else if (SdkContext.getContext() != null) {
                inflater = LayoutInflater.from(SdkContext.getContext());
            }
        }

        // add container
        container = new FrameLayout(getContext());
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);

        final View fragmentView;
        if (inflater != null) {
            int resId = ResUtils.getLayoutId(getLayoutName());
            // If the name did not resolve and SdkContext has no context yet, SdkContext is
            // initialized from this fragment's application context and the lookup is retried once.
            if (resId == 0 && SdkContext.getContext() == null) {
                SdkContext.init(getContext().getApplicationContext());
                resId = ResUtils.getLayoutId(getLayoutName());
            }
            fragmentView = inflater.inflate(resId, null);
        } else {
            fragmentView = super.onCreateView(null, parent, savedInstanceState);
        }
        container.addView(fragmentView);

        // From here on setUserVisibleHint dispatches visibility callbacks and lazyLoad may run.
        viewCreated = true;
        paused = false;
        return container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In lazy mode initPage runs here only if a visible hint already arrived before the view
        // existed; otherwise it waits for setUserVisibleHint(true).
        if (isLazyLoad()) {
            lazyLoad();
        } else {
            initPage();
        }
    }

    protected void initPage() {
        // The presenter is attached before initView and the later steps so they can use it. If the
        // arguments are rejected, dismissDialog pops this page, or closes the dialog when it is
        // the only page.
        if (checkArguments(getArguments())) {
            setPresenter(createPresenter());
            initView();
            bindListeners();
            loadData();
            initEvents();
        } else {
            Logger.log(getClass().getSimpleName() + " show error ，parameter error");
            dismissDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Refreshes visibility and the status bar on every resume, but not while this page is
        // hidden behind another one in the dialog.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these flags makes a recreated view go through lazy loading again; the old
        // presenter is detached and initPage creates a fresh one.
        dataLoaded = false;
        visible = false;
        viewCreated = false;
        releasePresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Before the view exists only the flag is recorded; lazyLoad picks it up from
        // onActivityCreated.
        if (viewCreated) {
            if (isVisibleToUser) {
                if (isLazyLoad()) {
                    lazyLoad();
                }
                onVisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fired when MainDialog hides this page to show another, and again when a back-stack pop
        // shows it once more.
        visible = !hidden;
        if (hidden) {
            onUserInvisible();
        } else {
            onVisible();
        }
    }

    /**
     * Returns null until onCreateView has built the container.
     */
    protected <T extends View> T findView(int resId) {
        if (container == null) {
            return null;
        }
        return container.findViewById(resId);
    }

    protected <T extends View> T findViewByName(String resName) {
        return findView(ResUtils.getId(resName));
    }

    protected int getIdByName(String resName) {
        return ResUtils.getLayoutId(resName);
    }

    /**
     * Returns the context stored by onAttach or onCreateView, which is null before either has run.
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 再次可见时调用
     */
    protected void onVisible() {
        visible = true;
        updateStatusBar();
    }

    /**
     * 不可见时调用
     */
    protected void onUserInvisible() {
    }


    /**
     * 懒加载，再次显示时不重新加载数据
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * All three conditions are needed. For example, a visible hint before onCreateView leaves
     * viewCreated false, and a second visible hint leaves dataLoaded true, so neither runs
     * initPage.
     */
    private void lazyLoad() {
        if (visible && viewCreated && !dataLoaded) {
            dataLoaded = true;
            initPage();
        }
    }

    protected abstract boolean checkArguments(Bundle arguments);

    protected abstract void initView();

    protected abstract void bindListeners();

    /**
     * When the top page returns true, MainDialog.handleBack consumes the back press and does
     * nothing else.
     */
    protected boolean isBackInterceptable() {
        return false;
    }

    protected abstract void loadData();

    protected abstract void initEvents();

    protected abstract String getLayoutName();

    protected P createPresenter() {
        return null;
    }

    public void setData(C data) {
        this.data = data;
    }

    protected C getData() {
        return this.data;
    }

    /**
     * Called by MainDialog.switchFragment before the page is committed, so navigation calls work
     * from the page's first callbacks.
     */
    void setDialog(MainDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 展示一个新Fragment
     *
     * @param fragment new
     */
    public void showFragment(BaseFragment fragment) {
        // MainDialog hides this page and adds the new one on the back stack with slide animators,
        // so back or dismissDialog returns here.
        if (dialog != null) {
            hideKeyboard();

            dialog.switchFragment(this, fragment);
        }
    }

    /**
     * 替换当前的Fragment
     *
     * @param fragment new
     */
    protected void replaceFragment(BaseFragment fragment) {
        if (dialog != null) {
            hideKeyboard();

            // A null page to hide makes MainDialog replace the content without a back-stack entry.
            dialog.switchFragment(null, fragment);
        }
    }

    /**
     * 关闭弹窗或者pop出当前的fragment
     */
    protected void dismissDialog() {
        if (dialog != null) {
            hideKeyboard();
            // Pops the back stack when MainDialog lists more than one child fragment, and
            // otherwise dismisses the whole dialog.
            dialog.popFragment();
        }
    }

    /**
     * close dialog
     */
    public void dismissSafely() {
        if (dialog != null) {
            hideKeyboard();

            // Closes the whole dialog whatever the page stack holds, without failing after the
            // host state was saved.
            dialog.dismissAllowingStateLoss();
        }
    }

    //======dialog begin
    protected Window getDialogWindow() {
        return dialog != null ? dialog.getDialog().getWindow() : null;
    }

    protected MainDialog getDialogHost() {
        return dialog;
    }

    /**
     * True exactly when dismissDialog would pop back to an earlier page instead of closing the
     * dialog.
     */
    protected boolean hasMultipleFragments() {
        if (dialog != null) {
            List<Fragment> fragments = dialog.getFragments();
            if (fragments != null && fragments.size() > 1) {
                return true;
            }
        }

        return false;
    }

    protected void hideKeyboard() {
        if (container != null && context != null) {
            // The window token comes from the focused view inside this page, so nothing happens
            // when no view there has focus.
            final View focus = container.findFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
    }
    //======dialog end

    //======log begin
    public void logDebug(String content) {
        Logger.log(content);
    }
    //======log end

    //====progress dialog begin
    private void showProgress() {
        // Replaces any earlier reference, so only the latest progress dialog is closed by
        // hideProgress.
        progressDialog = DialogUtils.showProgressDialog();
    }

    private void hideProgress() {
        DialogUtils.dismissProgressDialog(progressDialog);
        progressDialog = null;
    }
    //======progress dialog end


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A repeat of the same orientation is ignored. Values other than landscape or portrait are
        // stored but call neither hook.
        if (orientation == newConfig.orientation) {
            return;
        }
        orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscape();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortrait();
        }
    }

    /**
     * 是否是pad
     *
     * @return true or false
     */
    protected boolean isTablet() {
        return DensityUtils.isTablet();
    }

    protected void onLandscape() {
    }

    protected void onPortrait() {
    }


    private void setPresenter(P presenter) {
        this.presenter = presenter;
        if (this.presenter != null) {
            this.presenter.attach(this);
        }
    }

    private void releasePresenter() {
        if (this.presenter != null) {
            this.presenter.detach();
            this.presenter = null;
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().show(msg);
    }

    // ============status bar begin
    protected boolean isStatusBarEnabled() {
        return false;
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    protected String getStatusBarColor() {
        return "#00000000";
    }

    /**
     * Runs on every onVisible, so whichever page is currently showing sets the dialog's status
     * bar.
     */
    private void updateStatusBar() {
        if (getDialogHost() != null) {
            if (isStatusBarEnabled()) {
                StatusBarUtils.enable(getDialogHost());
                StatusBarUtils.setColor(getDialogHost(), getStatusBarColor());
                StatusBarUtils.setTransparent(getDialogHost(), isStatusBarTransparent());
            } else {
                StatusBarUtils.disable(getDialogHost());
            }
        }
    }

    protected void applyTopPadding(View view) {
        if(view != null) {
            // Adds the status bar height to the existing top padding, so calling this twice on one
            // view adds it twice.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }
    //============status bar end

    //======dialog animator begin

    /**
     * 默认动画
     *
     * @param transit int
     * @param enter   boolean
     * @param nextAnim int
     * @return Animator
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        try {
            Animator anim = null;
            // Matches the four animator ids MainDialog.createTransaction passes. Each builds a 400
            // ms translationX over the full screen width with no target; the fragment manager
            // assigns the fragment's view as the target. For example, with a 1080 px screen,
            // slide_in_right moves from 1080 to 0.
            if (nextAnim == ResUtils.getAnimatorId("lg_animator_slide_in_right")) {
                anim = ObjectAnimator.ofFloat(null, "translationX", DensityUtils.getScreenWidth(), 0f);
                anim.setDuration(400);
            } else if (nextAnim == ResUtils.getAnimatorId("lg_animator_slide_out_left")) {
                anim = ObjectAnimator.ofFloat(null, "translationX", 0f, -DensityUtils.getScreenWidth());
                anim.setDuration(400);
            } else if (nextAnim == ResUtils.getAnimatorId("lg_animator_slide_in_left")) {
                anim = ObjectAnimator.ofFloat(null, "translationX", -DensityUtils.getScreenWidth(), 0f);
                anim.setDuration(400);
            } else if (nextAnim == ResUtils.getAnimatorId("lg_animator_slide_out_right")) {
                anim = ObjectAnimator.ofFloat(null, "translationX", 0f, DensityUtils.getScreenWidth());
                anim.setDuration(400);
            } else {
                return super.onCreateAnimator(transit, enter, nextAnim);
            }

            return anim;
        } catch (Throwable e) {
            // Any failure, including a resource lookup, falls back to the platform's default
            // animator.
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }
    //======dialog animator end

    protected View.OnClickListener wrapClickListener(View.OnClickListener listener) {
        return new ClickListenerWrapper(listener);
    }

}
