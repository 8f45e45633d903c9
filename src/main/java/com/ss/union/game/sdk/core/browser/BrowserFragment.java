/*
 * Shows a URL in a WebView inside the SDK dialog. open puts the URL in the fragment arguments, and
 * checkArguments reads it back and rejects an empty one. initView must run before loadData,
 * because loadData uses the webView that initView sets. While the page runs, http and https links
 * stay in the WebView, and every other scheme goes to the value-added service as an inner
 * deeplink.
 */
package com.ss.union.game.sdk.core.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.valueAdded.ValueAddedServiceImpl;

/**
 * A web page in the SDK dialog. Web links load in the page; any other link is a deeplink for the
 * game and goes to its deeplink callback.
 */
public class BrowserFragment extends BaseFragment<Object, BasePresenter> {
    /**
     * The URL is passed through the arguments Bundle, so it stays with the fragment's arguments.
     */
    private static final String KEY_URL = "key_url";

    private String url;
    private WebView webView;

    public static void open(String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        new DialogBuilder(fragment).show();
    }

    @Override
    protected boolean checkArguments(Bundle arguments) {
        url = arguments == null ? null : arguments.getString(KEY_URL);
        // A missing Bundle, a missing key or an empty string all give false here.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        webView = findViewByName("lg_browser_web");
        // JavaScript and DOM storage are turned on so that pages relying on scripts and web
        // storage work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load the link itself.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                ValueAddedServiceImpl.getInstance().deliverDeeplinkFromInner(link);
                return true;
            }
        });
    }

    @Override
    protected void bindListeners() {
        findViewByName("lg_btn_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog, and no result is reported.
                dismissDialog();
            }
        });
    }

    @Override
    protected void loadData() {
        webView.loadUrl(url);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_browser";
    }
}
