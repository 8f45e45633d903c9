/*
 * Shows a consent dialog built from layout and view ids looked up by name, with HTML intro text,
 * an agree button and a cancel button. Agreeing stores the int 1 under SP_PROTOCOL_KEY in the
 * private SharedPreferences file SP_NAME, dismisses the dialog, then calls agree on the registered
 * callback. Cancelling only dismisses and calls cancel. Tapping the intro text starts
 * ProtocolWebViewActivity with the policy address, which comes from the ProtocolPrivacy app
 * property when that is set and not "no". The constructor's context must be an Activity, because
 * the click handler casts it to one to start that activity.
 */
package com.beldaza.h5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.beldaza.utils.ResourceUtil;

/**
 * 隐私政策弹窗
 */

public class ProtocolDialog extends Dialog {
    private static final String TAG = "ProtocolDialog";
    private TextView titleView;

    public static final String SP_NAME = "protocol_h5_sp";//SharedPreferences名称
    public static final String SP_PROTOCOL_KEY = "SP_H5_PROTOCOL_KEY";

    /**
     * One shared params instance, so an added WebView takes the full width and height of
     * centerLayout.
     */
    static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    static final float[] defaultMargins = {20f, 60f};
    static final float[] alternateMargins = {40f, 60f};
    private Button okButton;
    private Button cancelButton;

    private WebView webView;
    private LinearLayout centerLayout;
    private TextView centerContentView;


    private String protocolUrl = "";  //隐私协议网址
    private LayoutInflater layoutInflater;


    /**
     * Kept from the constructor for resource lookups, preferences and starting the activity.
     */
    private Context context;

    public ProtocolDialog(@NonNull Context context) {
        // The dialog theme is looked up by type and name through ResourceUtil, the same way every
        // view id below is found.
        super(context, ResourceUtil.getResourceId(context, "style", "protocol_dialog"));
        this.context = context;
    }


    /**
     * May be left unset; the buttons still dismiss the dialog, they just notify no one.
     */
    public void setCallback(ProtocolDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is removed on the next line, before setContentView, because Android
        // accepts window features only before content is set.
        super.onCreate(savedInstanceState);
        //去头部
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's own layout params are dropped and the dialog
        // window sizes it.
        LinearLayout view = (LinearLayout) layoutInflater.inflate(ResourceUtil.getResourceId(this.context, "layout", "zq_dialog_protocol"), null);
        setContentView(view);

        // A fixed default address; the click handler below replaces it whenever the
        // ProtocolPrivacy property holds another usable value.
        protocolUrl = "https://www.sdk-vendor.example/support/privacy02.html";
        //按钮
        bindButtons(view);

        //头部
        titleView = (TextView) findViewById(ResourceUtil.getResourceId(context, "id", "uniform_dialog_title"));

        // centerLayout is the container that addWebView fills, so it must be found here before any
        // WebView is added.
        centerLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(context, "id", "center_layout"));
        centerContentView = (TextView) findViewById(ResourceUtil.getResourceId(context, "id", "protocol_center_content"));
        // Html.fromHtml renders the line break and both anchors, but the click is handled on the
        // whole TextView, so either linked title opens the same address.
        centerContentView.setText(Html.fromHtml("感谢使用我们的app！<br />" +
                "我们非常重视您的隐私和个人信息保护。在您使用前，请认真阅读：<a href=\"\">《隐私政策》</a>和<a href=\"\">《用户协议》</a>。" +
                "我们将严格前述内容，为您提供更好的服务，如您同意该隐私政策，请点击“同意”并开始使用我们的产品及服务。"));
        centerContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on every click, so a property changed at runtime is picked up; an
                // empty value or the literal "no" keeps the current address.
                String tmpUrl = MainApplication.getInstance().getPropertiesByKey("ProtocolPrivacy");
                if (!TextUtils.isEmpty(tmpUrl) && !"no".equals(tmpUrl)) {
                    protocolUrl = tmpUrl;
                }
                Log.d(TAG, protocolUrl);
                // The cast throws ClassCastException if the dialog was built from a context that
                // is not an Activity.
                Intent intent = new Intent((Activity) context,
                        ProtocolWebViewActivity.class);
                intent.putExtra("ad_url", protocolUrl);
                String orientation = MainApplication.getInstance()
                        .getPropertiesByKey("orientation");
                // Only the exact value "portrait" adds the orientation extra; any other value
                // leaves it out and the launched activity keeps its own orientation.
                if (!TextUtils.isEmpty(orientation) && "portrait".equals(orientation)) {
                    //设置网页浏览界面方向
                    intent.putExtra("orientation",
                            Configuration.ORIENTATION_PORTRAIT);
                }

                ((Activity) context).startActivity(intent);
            }
        });

        bindButtons(view);
    }

    /**
     * Builds a WebView without scroll bars and with JavaScript enabled, loads mURL through
     * DialogWebViewClient and fills centerLayout with it; onCreate must have run first so that
     * centerLayout is set.
     */
    private void addWebView(String mURL) {
        this.webView = new WebView(this.getContext());
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebViewClient(new DialogWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        System.out.println(" mURL = " + mURL);
        this.webView.loadUrl(mURL);
        this.webView.setLayoutParams(fullScreenParams);
        this.centerLayout.addView(this.webView);
    }

    /**
     * Keeps every followed link inside the same WebView and closes the whole dialog when a load
     * reports an error.
     */
    private class DialogWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here stops the system from handing the link to
            // another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            ProtocolDialog.this.dismiss();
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


    /**
     * Both methods are called from the button clicks on the UI thread, after dismiss has already
     * been requested.
     */
    public interface ProtocolDialogCallback {
        void agree();

        void cancel();
    }

    private ProtocolDialogCallback callback;

    /**
     * Finds both buttons inside the inflated root. OK saves consent, then dismisses, then
     * notifies. Cancel stores nothing.
     */
    private void bindButtons(LinearLayout view) {
        okButton = (Button) view.findViewById(ResourceUtil.getResourceId(this.context, "id", "base_okBtn"));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is on disk before dismiss and agree
                // run.
                ProtocolDialog.this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(SP_PROTOCOL_KEY, 1).commit();
                ProtocolDialog.this.dismiss();
                if (callback != null) {
                    callback.agree();
                }
            }
        });

        cancelButton = (Button) view.findViewById(ResourceUtil.getResourceId(context, "id", "base_cancelBtn"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves any previously stored agreement in place; only the agree path
                // writes the flag.
                ProtocolDialog.this.dismiss();
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }

}
