/*
 * Screen for entering the SMS code sent to a phone number. The number, area, first countdown
 * length and operation type (1 login, 2 bind, 3 switch) arrive through the arguments. A four-digit
 * code box calls the SmsLoginPresenter's verifyCode when it is full. Resend calls sendCode, and
 * the presenter answers through the SmsLoginContract.View methods. A countdown keeps the resend
 * button disabled until it reaches zero. Success is reported to AccountLoginManager and closes the
 * dialog; failure shows a toast and clears the code so it can be typed again.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.account.tracker.AccountEventTracker;
import com.ss.union.game.sdk.account.manager.AccountLoginManager;
import com.ss.union.game.sdk.account.model.PhoneArea;
import com.ss.union.game.sdk.account.sms.SmsLoginContract;
import com.ss.union.game.sdk.account.sms.SmsLoginPresenter;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.CountdownTimer;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.KeyboardObserver;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.ui.LGFormattedEditText;
import com.ss.union.game.sdk.common.ui.verifyCode.VerifyCodeEditText;
import com.ss.union.game.sdk.core.base.account.callback.AccountCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.concurrent.TimeUnit;

public class SmsCodeFragment extends BaseFragment implements SmsLoginContract.View {
    /**
     * Argument keys written by newInstance and read back in checkArguments.
     */
    private static final String mobileKey = "mobile";
    private static final String areaKey = "area";
    private static final String retryTimeKey = "retry_time";
    private static final String operationTypeKey = "operation_type";

    private String mobile;
    private String area;
    private int retryTime;
    private int operationType;

    private View contentRoot;
    private View backButton;
    private View closeButton;
    private LGFormattedEditText phoneEditText;
    private TextView resendButton;
    private VerifyCodeEditText codeEditText;
    private KeyboardObserver.Subscription scrollHelper;
    private CountdownTimer countdownTimer;

    /**
     * The presenter is built with operationType, which stays 0 until checkArguments has read the
     * arguments.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createSmsLoginPresenter();
    }
    public static SmsCodeFragment newInstance(String mobile, String area, int retryTime, int operationType) {
        Bundle bundle = new Bundle();
        bundle.putString(mobileKey, mobile);
        bundle.putString(areaKey, area);
        bundle.putInt(retryTimeKey, retryTime);
        bundle.putInt(operationTypeKey, operationType);

        SmsCodeFragment fragment = new SmsCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return ConfigManager.AppConfig.appIsOhayooProduct() ? "lg_fragment_sms_captcha_logo" : "lg_fragment_sms_captcha";
    }

    /**
     * A null Bundle leaves mobile null, so this returns false. An empty mobile string also returns
     * false. Area may be null, and initView then treats it as a non-CN area.
     */
    @Override
    protected boolean checkArguments(Bundle args) {
        if (args != null) {
            mobile = args.getString(mobileKey);
            area = args.getString(areaKey);
            retryTime = args.getInt(retryTimeKey);
            operationType = args.getInt(operationTypeKey);
        }
        return !TextUtils.isEmpty(mobile);
    }

    /**
     * Protected so that a subclass can supply a different presenter. The presenter is cast back to
     * SmsLoginPresenter in resendCode and submitCode.
     */
    protected SmsLoginPresenter createSmsLoginPresenter() {
        return new SmsLoginPresenter(operationType);
    }

    @Override
    protected void initView() {
        contentRoot = findViewByName("content_root");
        backButton = findViewByName("lg_btn_back");
        closeButton = findViewByName("lg_btn_close");
        phoneEditText = (LGFormattedEditText) findViewByName("lg_send_code_phone");
        resendButton = (TextView) findViewByName("lg_sms_code_resend_btn");
        codeEditText = (VerifyCodeEditText) findViewByName("sms_code_et");

        // Any area other than PhoneArea.CN, including a null area, gets the longer format pattern.
        // The CN code keeps the widget's own formatting.
        if (!PhoneArea.CN.code.equals(area)) {
            phoneEditText.setFormatStyle("333333333333333333");
        }
        phoneEditText.setText(mobile);
        // The code length of 4 sets how many characters must be typed before OnTextFinishListener
        // fires and the code is submitted.
        codeEditText.setStyle(new VerifyCodeEditText.Style()
                .setBorderVisible(true)
                .setCursorVisible(true)
                .setActiveColor(Color.parseColor("#FFFFCA00"))
                .setTextSize(24)
                .setTextColor(Color.parseColor("#ff333333"))
                .setBorderColor(Color.parseColor("#FFE5E5E5"))
                .setHighlightColor(Color.parseColor("#FFFFCA00"))
                .setItemSpacing(13)
                .setCodeLength(4)
                .setPadding(0)
                .setBorderWidth(2)
                .setErrorColor(Color.parseColor("#fffe496a")));

        codeEditText.focusInput();
        // The button shows retryTime seconds and is disabled before the countdown starts in
        // loadData. A retryTime of 0 or less leaves it enabled at once.
        updateResendButton(retryTime);
        AccountEventTracker.track("show_sms_verification_code_window");
    }

    @Override
    protected void bindListeners() {

    }

    /**
     * Listeners are wired here, and bindListeners stays empty. The countdown starts only after the
     * views from initView exist.
     */
    @Override
    protected void loadData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                AccountEventTracker.trackClick("verification_code_back_button");
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendCode();
                AccountEventTracker.trackClick("resend_sms_verification_code");
            }
        });

        codeEditText.setOnTextFinishListener(new VerifyCodeEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String code) {
                submitCode(code);
            }
        });

        // When the keyboard appears and the content is scrolled less than half of 85 dp, it
        // scrolls up by 85 dp. For example, if dp2px(85) is 170, a scroll of 0 becomes 170, and a
        // second show leaves it alone because 170 is not below 85. Hiding the keyboard scrolls
        // back to 0.
        scrollHelper = KeyboardObserver.observe(getContext(), getDialogWindow(), new KeyboardObserver.Listener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                if (contentRoot.getScrollY() < DensityUtils.dp2px(85) / 2) {
                    contentRoot.scrollBy(0, DensityUtils.dp2px(85));
                }
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                contentRoot.scrollTo(0, 0);
            }
        });

        startCountdown(retryTime);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Returning true marks back presses as interceptable for this page.
     */
    @Override
    protected boolean isBackInterceptable() {
        return true;
    }

    /**
     * The keyboard subscription and the latest countdown are released with the view, so neither
     * touches resendButton after it is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scrollHelper != null) {
            scrollHelper.unsubscribe();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Each call starts a new timer; earlier timers are not cancelled here. The latest one is kept so
     * that onDestroyView cancels it.
     */
    private void startCountdown(int seconds) {
        countdownTimer = CountdownTimer.create(seconds, 1, TimeUnit.SECONDS, new CountdownTimer.Callback() {
            @Override
            public void onTick(long remainingSeconds) {
                updateResendButton((int) remainingSeconds);
            }

            @Override
            public void onFinish() {
                updateResendButton(0);
            }
        });
        countdownTimer.start();
    }

    /**
     * A positive count shows the seconds left in grey and disables the button. Zero or less shows
     * the resend text in amber, clears the background and enables it again.
     */
    private void updateResendButton(int seconds) {
        if (seconds > 0) {
            resendButton.setText(seconds + "s重发");
            resendButton.setTextColor(Color.parseColor("#ff999999"));
            resendButton.setEnabled(false);
        } else {
            resendButton.setText("重新发送");
            resendButton.setTextColor(Color.parseColor("#ffffb200"));
            resendButton.setBackground(null);
            resendButton.setEnabled(true);
        }
    }

    /**
     * The button is disabled at once so repeated taps cannot send again. It comes back through the
     * countdown started in onCodeSent or onSendFailed. The code box is cleared for the new code.
     */
    private void resendCode() {
        resendButton.setEnabled(false);
        codeEditText.clear();
        ((SmsLoginPresenter) presenter).sendCode(mobile, area);
    }

    private void submitCode(String code) {
        AccountEventTracker.track("phone_login_click", "mobile_phone");
        ((SmsLoginPresenter) presenter).verifyCode(mobile, area, code);
    }

    /**
     * The countdown restarts with the retry time returned for the new code.
     */
    @Override
    public void onCodeSent(String mobile, String area, int retryTime) {
        startCountdown(retryTime);
    }

    /**
     * After a failed send the wait is a fixed 30 seconds, whatever retryTime was.
     */
    @Override
    public void onSendFailed(int code, String message) {
        showToast(message);
        startCountdown(30);
    }

    /**
     * The event name follows operationType: login_success, bind_success or switch_success. Any
     * other value sends no PageStater event but is still passed to notifySuccess.
     */
    @Override
    public void onLoginSuccess(User user) {
        AccountEventTracker.trackResult("mobile_phone", true, 0);
        if (1 == operationType) {
            PageStater.V1.onEvent("login_success", AccountCallback.LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual");
        } else if (2 == operationType) {
            PageStater.V1.onEvent("bind_success", AccountCallback.LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual");
        } else if (3 == operationType) {
            PageStater.V1.onEvent("switch_success", AccountCallback.LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual");
        }
        AccountLoginManager.getInstance().notifySuccess(user, operationType);
        dismissSafely();
    }

    /**
     * Failure leaves the dialog open. Only the toast and the cleared code box change, so the user
     * can type the code again.
     */
    @Override
    public void onLoginFailed(int code, String message) {
        AccountEventTracker.trackResult("mobile_phone", false, code);
        if (1 == operationType) {
            PageStater.V1.onEvent("login_fail", AccountCallback.LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual", code, 6);
        } else if (2 == operationType) {
            PageStater.V1.onEvent("bind_fail", AccountCallback.LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual", code, 6);
        } else if (3 == operationType) {
            PageStater.V1.onEvent("switch_fail", AccountCallback.LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual", code, 6);
        }
        showToast(message);
        codeEditText.clear();
    }
}
