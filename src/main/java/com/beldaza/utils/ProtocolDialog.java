/*
 * Shows a consent dialog asking the user to read a user agreement and a privacy policy, records
 * the choice in shared preferences and reports it through ProtocolCallback. onCreate inflates a
 * layout found by name and reads settings through MainApplication. It then fills the center area
 * with an intro line, a row of two tappable links joined by 和, and a closing sentence. Tapping a
 * link opens ProtocolWebViewActivity with the chosen address; tapping agree or cancel saves the
 * choice, closes the dialog and then calls the callback.
 */
package com.beldaza.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaza.MainApplication;
import com.beldaza.ProtocolWebViewActivity;

/**
 * @类名 : ProtocolDialog
 * @描述 : 协议弹框
 */
public class ProtocolDialog extends Dialog {
    /**
     * The int stored under PREF_KEY_PROTOCOL in this preferences file is 1 after agree and 2 after
     * cancel; the key stays absent until a button is pressed.
     */
    public static final String PREFS_NAME = "protocol_sp";
    public static final String PREF_KEY_PROTOCOL = "SP_PROTOCOL_KEY";

    private static final String TAG = "ProtocolDialog";

    //默认参数
    static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    static final float[] PADDING_SMALL = new float[]{20, 60};
    static final float[] PADDING_LARGE = new float[]{40, 60};

    private LayoutInflater inflater;
    private Context context;
    private WebView webView;
    private TextView titleView;

    private Button agreeButton;
    private Button cancelButton;

    private LinearLayout centerLayout;
    private LinearLayout linkRowLayout;

    private TextView introView;
    private TextView andView;
    private TextView tailView;

    private TextView privacyLinkView;
    private TextView userAgreementView;

    private ProtocolCallback callback;

    /**
     * Defaults are set in onCreate; a link click may overwrite them from properties, and the
     * overwrite stays for later clicks.
     */
    private String userAgreementUrl = "";
    private String privacyUrl = "";

    /**
     * When true, refusing also finishes the host Activity, and the cancel button is relabelled.
     */
    private boolean refuseExit = false;

    public ProtocolDialog(@NonNull Context context) {
        // The style is looked up by name at run time; if protocol_dialog is not among the app's
        // resources, the id passed is 0.
        super(context, ResourceUtil.getResourceId(context, "style", "protocol_dialog"));
        this.context = context;
    }

    public void setCallback(ProtocolCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(context);

        LinearLayout rootLayout = (LinearLayout) inflater.inflate(ResourceUtil.getResourceId(context, "layout", "zq_dialog_protocol"), null);
        setContentView(rootLayout);

        userAgreementUrl = "https://www.gameportal.example/support/agreement.html";
        privacyUrl = "https://www.gameportal.example/support/privacyN.html";

        String refuseExitStr = MainApplication.getInstance().getPropertiesByKey("isRefusePrivacyProtocolFinishGame");
        // parseBoolean is true only for "true", ignoring case; null or any other value, such as
        // "yes", gives false.
        refuseExit = Boolean.parseBoolean(refuseExitStr);

        // refuseExit must be set first, because bindButtons reads it to relabel and wire the
        // cancel button.
        bindButtons(rootLayout);

        titleView = (TextView) findViewById(ResourceUtil.getResourceId(context, "id", "uniform_dialog_title"));

        centerLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(context, "id", "center_layout"));

        introView = new TextView(context);
        // The eight &nbsp; entities indent the second line, since HTML collapses plain spaces.
        introView.setText(Html.fromHtml("尊敬的用户：" + "<br />" + " &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 请您务必仔细阅读"));

        andView = new TextView(context);
        andView.setText("和");

        tailView = new TextView(context);
        tailView.setText("，并同意你已全部了解关于您的个人信息的收集使用规则。");

        privacyLinkView = new TextView(context);
        // The empty href only gives link styling; the click listener below, not the anchor, opens
        // the page.
        privacyLinkView.setText(Html.fromHtml("<a href=\"\">《隐私政策》</a>"));

        privacyLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Privacy property replaces the default address unless it is empty or the
                // literal "no".
                String privacyProUrl = MainApplication.getInstance().getPropertiesByKey("Privacy");

                if (!TextUtils.isEmpty(privacyProUrl) && !"no".equals(privacyProUrl)) {
                    privacyUrl = privacyProUrl;
                }
                Log.d(TAG,privacyUrl);
                // Requires context to be an Activity, since it is cast to start the page.
                Intent mIntent = new Intent(context, ProtocolWebViewActivity.class);
                mIntent.putExtra("ad_url", privacyUrl);
                String orientation = MainApplication.getInstance().getPropertiesByKey("orientation");
                // Only the exact value "portrait" adds the extra; any other value leaves
                // orientation to the target Activity.
                if (!TextUtils.isEmpty(orientation) && "portrait".equals(orientation)) {
                    mIntent.putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
                }
                ((Activity) context).startActivity(mIntent);
            }
        });

        userAgreementView = new TextView(context);
        userAgreementView.setText(Html.fromHtml("<a href=\"\">《用户协议》</a>"));
        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user agreement address comes from the ProtocolPrivacy property, with the
                // same empty-or-"no" rule as the privacy link.
                String userAgreementUrls = MainApplication.getInstance().getPropertiesByKey("ProtocolPrivacy");

                if (!TextUtils.isEmpty(userAgreementUrls) && !"no".equals(userAgreementUrls)) {
                    userAgreementUrl = userAgreementUrls;
                }
                Log.d(TAG,userAgreementUrl);
                Intent mIntent = new Intent(context, ProtocolWebViewActivity.class);
                mIntent.putExtra("ad_url", userAgreementUrl);
                String orientation = MainApplication.getInstance().getPropertiesByKey("orientation");
                if (!TextUtils.isEmpty(orientation) && "portrait".equals(orientation)) {
                    mIntent.putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
                }
                ((Activity) context).startActivity(mIntent);
            }
        });

        linkRowLayout = new LinearLayout(context);
        linkRowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Views are added in reading order: intro, then the link row (user agreement, 和, privacy
        // policy), then the closing sentence.
        centerLayout.addView(introView);

        linkRowLayout.addView(userAgreementView);
        linkRowLayout.addView(andView);
        linkRowLayout.addView(privacyLinkView);

        centerLayout.addView(linkRowLayout);

        centerLayout.addView(tailView);

        // Looks up the same two buttons again; setOnClickListener replaces the earlier listeners,
        // so each button keeps one handler.
        bindButtons(rootLayout);

    }

    /**
     * Builds a WebView that fills centerLayout and loads url in place, with ProtocolWebViewClient
     * handling navigation and errors.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String url) {
        webView = new WebView(getContext());

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new ProtocolWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        System.out.println(" mURL = " + url);
        webView.loadUrl(url);

        webView.setLayoutParams(MATCH_PARENT_PARAMS);
        centerLayout.addView(webView);
    }

    /**
     * 绑定按钮事件
     *
     * @param rootLayout 弹框根布局
     */
    private void bindButtons(LinearLayout rootLayout) {
        agreeButton = (Button) rootLayout.findViewById(ResourceUtil.getResourceId(context, "id", "base_okBtn"));
        agreeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // commit writes synchronously before the dialog closes, so the choice is stored by
                // the time callback.agree runs.
                SharedPreferences preference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                preference.edit().putInt(PREF_KEY_PROTOCOL, 1).commit();
                dismiss();
                if (callback != null) {
                    callback.agree();
                }
            }
        });

        cancelButton = (Button) rootLayout.findViewById(ResourceUtil.getResourceId(context, "id", "base_cancelBtn"));
        if (refuseExit) {
            cancelButton.setText("拒绝并退出");
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                SharedPreferences preference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                preference.edit().putInt(PREF_KEY_PROTOCOL, 2).commit();
                // Dismisses first, then finishes the Activity when refuseExit is set, and only
                // then notifies the callback, so the callback still runs after finish is
                // requested.
                dismiss();
                if (refuseExit) {
                    // A non-Activity context cannot be finished, so the exit is skipped without
                    // notice.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }

    private class ProtocolWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link followed inside the page loads in the same WebView instead of an external
            // app.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error closes the whole dialog without saving a choice or calling the
            // callback.
            dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.getTitle();

        }

    }

    public interface ProtocolCallback {
        void agree();

        void cancel();
    }
}
