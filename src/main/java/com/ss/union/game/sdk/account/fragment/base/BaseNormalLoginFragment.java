/*
 * Drives the phone-number login page shared by several login modes, with subclasses supplying the
 * title, the alternate-way text and an integer login type. initView finds the views by name,
 * builds the agreement text and sets visibility from the login type and configuration. loadData
 * then wires the clicks, and initPhoneInput keeps the next button enabled only for a phone valid
 * in the selected area. Actions go through a LoginPresenter, which answers through the
 * LoginContract.LoginView callbacks here; success, failure and cancel are passed on to
 * AccountLoginManager. The phone, guest and douyin actions each first require the privacy
 * checkbox, whose state is mirrored into AgreementManager.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ss.union.game.sdk.account.tracker.AccountEventTracker;
import com.ss.union.game.sdk.account.manager.AccountLoginManager;
import com.ss.union.game.sdk.account.model.PhoneArea;
import com.ss.union.game.sdk.account.presenter.LoginContract;
import com.ss.union.game.sdk.account.presenter.LoginPresenter;
import com.ss.union.game.sdk.account.fragment.normal.SmsCodeFragment;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ClickListenerWrapper;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.KeyboardObserver;
import com.ss.union.game.sdk.common.util.ResUtils;
import com.ss.union.game.sdk.common.util.SpannableTextBuilder;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.ui.LGFormattedEditText;
import com.ss.union.game.sdk.core.age_tips.AgeTipsImageView;
import com.ss.union.game.sdk.core.age_tips.LGAgeTipsDetailFragment;
import com.ss.union.game.sdk.core.base.account.callback.AccountCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.agreement.AgreementManager;

public abstract class BaseNormalLoginFragment extends BaseFragment implements LoginContract.LoginView {
    /**
     * Bundle key read in checkArguments; when it holds true the close button is shown and left
     * enabled.
     */
    protected static String showCloseBtnKey = "key_is_show_close_btn";
    private View rootView;
    private View contentView;
    private View backBtn;
    private View closeBtn;
    private TextView titleView;
    private TextView areaCodeView;
    private View selectAreaBtn;
    private LGFormattedEditText phoneEditText;
    private View clearPhoneBtn;
    private TextView nextBtn;
    private View thirdTitleContainer;
    private TextView otherWayView;
    private View thirdContainer;
    private View visitorView;
    private View areaSelectRoot;
    private View areaCnView;
    private View areaTwnView;
    private View areaHkView;
    private View areaMacaoView;
    /**
     * Supplies the area code and phone length used for validation and the input length limit;
     * initPhoneInput resets it to CN and only selectArea changes it.
     */
    private PhoneArea currentArea = PhoneArea.CN;
    private CheckBox privacyCheckBox;
    private TextView privacyView;
    private View douyinView;
    private KeyboardObserver.Subscription keyboardSubscription;
    private AgeTipsImageView ageTipsView;
    /**
     * Defaults to false, so without the argument the close button stays hidden and disabled.
     */
    private boolean showCloseBtn = false;

    /**
     * Delegates to createLoginPresenter so subclasses can swap the presenter; onNextStep,
     * guestLogin and douyinLogin cast the presenter back to LoginPresenter.
     */
    @Override protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override protected String getLayoutName() {
        return ConfigManager.AppConfig.appIsOhayooProduct()
            ? "lg_fragment_normal_login_logo"
            : "lg_fragment_normal_login";
    }

    /**
     * Accepts every bundle, null included; a missing key keeps the current showCloseBtn value.
     */
    @Override protected boolean checkArguments(Bundle args) {
        if (args != null) {
            showCloseBtn = args.getBoolean(showCloseBtnKey, showCloseBtn);
        }
        return true;
    }

    protected LoginPresenter createLoginPresenter() {
        // getLoginType is called here, while the presenter is created, so a subclass must be able
        // to return it before the views exist.
        return new LoginPresenter(getLoginType());
    }

    @Override protected void initView() {
        rootView = findViewByName("lg_login_root");
        contentView = findViewByName("lg_login_content");
        backBtn = findViewByName("lg_btn_back");
        closeBtn = findViewByName("lg_btn_close");
        titleView = (TextView) findViewByName("lg_tt_ss_base_container_title");
        areaCodeView = (TextView) findViewByName("lg_tv_phone_area");
        selectAreaBtn = findViewByName("lg_btn_input_phone_select");
        phoneEditText = (LGFormattedEditText) findViewByName("lg_et_input_phone");
        clearPhoneBtn = findViewByName("lg_slice_iv");
        nextBtn = (TextView) findViewByName("lg_btn_next");
        thirdTitleContainer = findViewByName("lg_tt_ss_login_third_title_container");
        otherWayView = (TextView) findViewByName("lg_tv_login_other_way");
        thirdContainer = findViewByName("lg_tt_ss_login_third_container");
        visitorView = findViewByName("lg_login_visitor_view");
        douyinView = findViewByName("lg_login_dy_view");
        privacyView = (TextView) findViewByName("lg_tt_ss_login_phone_privacy_container");
        areaSelectRoot = findViewByName("lg_ll_area_select_root");
        areaCnView = findViewByName("lg_ll_area_select_cn");
        areaTwnView = findViewByName("lg_ll_area_select_twn");
        areaHkView = findViewByName("lg_ll_area_select_hk");
        areaMacaoView = findViewByName("lg_ll_area_select_macao");
        privacyCheckBox = (CheckBox) findViewByName("lg_privacy_checkbox");
        DensityUtils.expandTouchArea(privacyCheckBox, 36);
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is written to AgreementManager; onVisible reads it back and the
                // close button resets it to false.
                AgreementManager.setAgreed(isChecked);
            }
        });

        ageTipsView = (AgeTipsImageView) findViewByName("lg_tt_ss_base_container_age_tips");
        if (ageTipsView != null && ConfigManager.AppConfig.appIsOhayooProduct()) {
            // Setup runs only when appIsOhayooProduct is true, while the click listener in
            // loadData is attached whenever the view exists.
            ageTipsView.setup(getActivity(), 2);
        }

        // 设置 协议文本格式
        privacyView.setText(SpannableTextBuilder.from("同意 用户协议 和 隐私政策")
            .highlight(3, 7)
            .setSpan(new ClickableSpan() {
                // In "同意 用户协议 和 隐私政策" indices 0-1 are 同意 and 2 is a space, so 3..7 covers the four
                // characters 用户协议 and 10..14 covers 隐私政策. Changing the text means moving both
                // ranges and both highlight calls.
                @Override public void onClick(View widget) {
                    AgreementManager.showUserAgreement(BaseNormalLoginFragment.this);
                    AccountEventTracker.trackClick("user_agreement");
                }

                // The empty override stops ClickableSpan's default link colour and underline, so
                // the look comes only from the highlight spans.
                @Override public void updateDrawState(TextPaint ds) {
                }
            }, 3, 7)
            .highlight(10, 14)
            .setSpan(new ClickableSpan() {
                @Override public void onClick(View widget) {
                    AgreementManager.showPrivacyPolicy(BaseNormalLoginFragment.this);
                    AccountEventTracker.trackClick("phone_privacy");
                }

                @Override public void updateDrawState(TextPaint ds) {
                }
            }, 10, 14)
            .build());
        // A transparent highlight hides the tap flash on the spans; LinkMovementMethod is what
        // lets the ClickableSpans receive taps at all.
        privacyView.setHighlightColor(Color.parseColor("#00000000"));
        privacyView.setMovementMethod(new LinkMovementMethod());

        // initPhoneInput ends in selectArea, which uses areaSelectRoot, phoneEditText and
        // areaCodeView, so it must run after those are found above.
        initPhoneInput();
        titleView.setText(getPageTitle());
        otherWayView.setText(getOtherWayText());
        if (showCloseBtn) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, and disabling it also blocks clicks.
            closeBtn.setVisibility(View.INVISIBLE);
            closeBtn.setEnabled(false);
        }

        // The guest entry appears only for login type 1, the one isNormalLogin tests, and only
        // when configuration allows it.
        if (1 == getLoginType()) {
            if (ConfigManager.LoginConfig.canShowGuestLoginButton()) {
                visitorView.setVisibility(View.VISIBLE);
            } else {
                visitorView.setVisibility(View.GONE);
            }
        } else {
            visitorView.setVisibility(View.GONE);
        }

        // In that environment the douyin entry is always hidden; for type 1 the third-party title
        // and container stay visible.
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            douyinView.setVisibility(View.GONE);
            if (1 != getLoginType()) { // 切换登录、绑定登录时隐藏第三方登录区域
                thirdTitleContainer.setVisibility(View.GONE);
                thirdContainer.setVisibility(View.GONE);
            }
        }

        if (hasMultipleFragments()) { // 多层级页面，添加返回
            backBtn.setVisibility(View.VISIBLE);
        }

        // A type other than 1, 2 or 3 reports no window-show event.
        if (isNormalLogin()) {
            AccountEventTracker.trackWindowShow("window_show_normal");
        } else if (isSwitchLogin()) {
            AccountEventTracker.trackWindowShow("window_show_switch");
        } else if (isBindLogin()) {
            AccountEventTracker.trackWindowShow("window_show_bind");
        }
    }

    @Override protected void onVisible() {
        super.onVisible();
        // Reads the stored agreement back each time the page becomes visible, so a state set on
        // another page is shown here.
        privacyCheckBox.setChecked(AgreementManager.isAgreed());
    }

    @Override protected void initEvents() {

    }

    @Override protected void loadData() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 点击空白处，关闭地区选择对话框
                areaSelectRoot.setVisibility(View.GONE);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismissDialog();
                AccountEventTracker.trackClick("phone_back_button");
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clears the stored agreement so the next page starts unchecked, then reports
                // failure code -1004 with the cancel message for this login type.
                dismissDialog();
                AgreementManager.setAgreed(false);
                onLoginFailed(-1004, "您好，您已取消操作");
                AccountEventTracker.trackClose(getLoginType());
            }
        });

        selectAreaBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                areaSelectRoot.setVisibility(View.VISIBLE);
            }
        });

        clearPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                phoneEditText.setText("");
                clearPhoneBtn.setVisibility(View.INVISIBLE);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A disabled button gets no clicks, so this runs only with a phone valid for
                // currentArea; tracking happens only after the agreement check passes.
                if (!checkAgreement()) return;
                onNextStep();
                AccountEventTracker.trackLoginType(getLoginType(), "phone");
                AccountEventTracker.trackClick("phone_next_step");
            }
        });

        visitorView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!checkAgreement()) return;
                guestLogin();
                AccountEventTracker.trackLoginMethod("guest", "guest");
                AccountEventTracker.trackLoginType(getLoginType(), "guest");
            }
        });

        douyinView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!checkAgreement()) return;
                douyinLogin();
                AccountEventTracker.trackLoginMethod("douyin", "douyin");
                AccountEventTracker.trackLoginType(getLoginType(), "douyin");
            }
        });

        areaCnView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectArea(PhoneArea.CN);
            }
        });

        areaTwnView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectArea(PhoneArea.TWN);
            }
        });

        areaHkView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectArea(PhoneArea.HK);
            }
        });
        areaMacaoView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectArea(PhoneArea.Macao);
            }
        });
        if (ageTipsView != null) {
            ageTipsView.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    LGAgeTipsDetailFragment.show(BaseNormalLoginFragment.this);
                }
            }));
        }

        // 监听键盘高度变化
        keyboardSubscription = KeyboardObserver.observe(getContext(), getDialogWindow(),
            new KeyboardObserver.Listener() {
                @Override public void onKeyboardShow(int keyboardHeight) {
                    // Scrolls once per show: with 85dp as 255px, the first show moves to 255, and
                    // a repeated show sees 255, not below 127, and does nothing.
                    if (rootView.getScrollY() < DensityUtils.dp2px(85.0F) / 2) {
                        rootView.scrollBy(0, DensityUtils.dp2px(85.0F));
                    }
                }

                @Override public void onKeyboardHide(int keyboardHeight) {
                    // Returns to the top however far the view had been scrolled.
                    rootView.scrollTo(0, 0);
                }
            });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Stays null if loadData never ran; unsubscribing detaches the listener that scrolls
        // rootView.
        if (keyboardSubscription != null) {
            keyboardSubscription.unsubscribe();
        }
    }

    private void initPhoneInput() {
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME done acts as the next button does: only for a phone that enables it, and
                // after the agreement check. Returning false lets the default action run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE && nextBtn.isEnabled() && checkAgreement()) {
                    onNextStep();
                }
                return false;
            }
        });
        phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text; INVISIBLE keeps the row from
                // shifting.
                if (s.length() > 0) {
                    clearPhoneBtn.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneBtn.setVisibility(View.INVISIBLE);
                }

                // The check runs on the formatted text, spaces included, against currentArea's
                // code; after an area change selectArea re-runs it by clearing the text.
                nextBtn.setEnabled(PhoneArea.isValidPhone(s.toString(), currentArea.code));
            }
        });

        // The hint gets the default typeface at 16 dip (the true flag means dip units), and
        // SpannedString keeps a fixed copy of those spans.
        SpannableString hint = new SpannableString(ResUtils.getString("lg_error_mobile_empty"));
        hint.setSpan(new TypefaceSpan("default"), 0, hint.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new AbsoluteSizeSpan(16, true), 0, hint.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEditText.setHint(new SpannedString(hint));

        // Every page starts at CN, which also applies CN's length filter and area code label.
        selectArea(PhoneArea.CN);
    }

    private void selectArea(PhoneArea area) {
        // Picking an area also closes the selection popup.
        areaSelectRoot.setVisibility(View.GONE);
        currentArea = area;
        // Clearing fires afterTextChanged, which hides the clear button and disables next under
        // the new area.
        phoneEditText.setText("");
        // 输入框会插入空格分隔号码，长度需额外预留
        int maxLength = 2 + area.phoneLength;
        phoneEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength)
        });
        areaCodeView.setText(area.code);
        PageStater.V1.onEvent("phone_area", area.statName);
    }

    protected void onNextStep() {
        // Strips the separator spaces the input inserts, so the presenter receives the number
        // without them, along with currentArea's code.
        String phone = phoneEditText.getText().toString().replace(" ", "");
        ((LoginPresenter) presenter).requestSmsCode(phone, currentArea.code);
    }

    private void guestLogin() {
        ((LoginPresenter) presenter).guestLogin();
    }

    private void douyinLogin() {
        // Only type 2 records the bind click event; the presenter call below runs for every type.
        if (1 == getLoginType()) {
        } else if (2 == getLoginType()) {
            PageStater.V1.onEvent("click_bind", "DOUYIN_AUTH");
        } else if (3 == getLoginType()) {
        }
        ((LoginPresenter) presenter).douyinLogin();
    }

    protected abstract String getPageTitle();

    protected abstract String getOtherWayText();

    /**
     * isNormalLogin, isBindLogin and isSwitchLogin test 1, 2 and 3. The value is read when the
     * presenter is created, in initView and in every success or failure notice.
     */
    protected abstract int getLoginType();

    @Override public void onSmsCodeSent(String phone, String code, int mobileNotify) {
        // Opens the SMS code page with the phone, code and mobileNotify, passing the login type on
        // so that page reports under the same type.
        showFragment(SmsCodeFragment.newInstance(phone, code, mobileNotify, getLoginType()));
    }

    /**
     * Shows the message only; the page stays open so the number can be retried.
     */
    @Override public void onSmsCodeFailed(int code, String message) {
        showToast(message);
    }

    // 游客登录成功
    @Override public void onGuestLoginSuccess(User user) {
        // The dialog is dismissed before the manager is told, and tracking records a result code
        // of 0.
        dismissDialog();
        onLoginSuccess(user);

        AccountEventTracker.trackResult("guest", true, 0);
    }

    // 游客登录失败
    @Override public void onGuestLoginFailed(int code, String message) {
        // The page stays open for another attempt; the failure code goes to tracking.
        showToast(message);
        AccountEventTracker.trackResult("guest", false, code);
    }

    @Override public void onLoginExit() {
        dismissDialog();

        // The manager is told of the exit only after this dialog is dismissed.
        AccountLoginManager.getInstance().notifyLoginExit();
    }

    // 抖音登录成功
    @Override
    public void onDouyinLoginSuccess(User user, AccountCallback.DouyinCallback callback) {
        dismissDialog();
        onLoginSuccess(user);

        AccountEventTracker.trackResult("douyin", true, 0);
    }

    // 抖音登录失败
    @Override
    public void onDouyinLoginFailed(int code, String message, AccountCallback.DouyinCallback callback) {
        showToast(message);
        AccountEventTracker.trackResult("douyin", false, code);
    }

    // 通知登录成功
    private void onLoginSuccess(User user) {
        // The notice carries this page's login type alongside the user.
        AccountLoginManager.getInstance().notifySuccess(user, getLoginType());
    }

    // 通知登录失败
    private void onLoginFailed(int errorCode, String errMsg) {
        // Only the close button calls this, with -1004; failures from the presenter are shown as
        // toasts instead.
        AccountLoginManager.getInstance().notifyFail(errorCode, errMsg, getLoginType());
    }

    @Override public void onRequestFailed(int code, String message) {

    }

    @Override public void onUserResult(User user) {

    }

    @Override protected void bindListeners() {

    }

    protected boolean isNormalLogin() {
        return getLoginType() == 1;
    }

    protected boolean isSwitchLogin() {
        return getLoginType() == 3;
    }

    protected boolean isBindLogin() {
        return getLoginType() == 2;
    }

    @Override public void onResume() {
        super.onResume();
        // Any loading indicator is cleared each time the fragment resumes.
        hideLoading();
    }

    private boolean checkAgreement() {
        // When unchecked, a toast asks for agreement and false is returned; every caller then
        // returns without acting or tracking.
        if (!privacyCheckBox.isChecked()) {
            ToastUtils.getInstance().show("阅读并同意底部相关协议才可登录");
            return false;
        }
        return true;
    }
}
