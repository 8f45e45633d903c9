/*
 * Shows a web page in a full-screen WebView, taking the URL from the "ad_url" intent extra and the
 * screen orientation from the "orientation" extra. onCreate inflates the layout and binds the
 * views before setupWebView configures the WebView and loads the URL, because setupWebView uses
 * the bound webView field. Links with three app schemes and all downloads are handed to other apps
 * through ACTION_VIEW, and every other link loads in the same WebView. The back button and back
 * key step through WebView history first. When there is no history left, they and the close button
 * all end in closeWithResult, which returns RESULT_OK.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaza.utils.CircleWebView;
import com.beldaza.utils.ResourceUtil;

/**
 * @describe：协议webview界面
 */
public class ProtocolWebViewActivity extends Activity {
    private String adUrl;
    private ImageView backButton;//返回按钮
    private CircleWebView webView;
    private TextView titleView;
    private ImageView closeButton;//关闭按钮

    /**
     * Created on the thread that builds the activity, so handleMessage runs there. A message with
     * what == 1 works as a load timeout check: the toast shows only if the page is still below 100
     * percent progress when the message arrives.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            Log.d("handleMessage",""+msg.what);
            if (msg.what == 1) {
                if(webView != null && webView.getProgress() < 100) {
                    Log.d("handleMessage","timeout.......");

                    Toast toast = Toast.makeText(ProtocolWebViewActivity.this, "网络超时", Toast.LENGTH_SHORT);
                    // A vertical margin of 0.5 is a fraction of the container height, so it lifts
                    // the toast from its default bottom position toward the middle.
                    toast.setMargin(0, 0.5f);
                    toast.show();
                }
            }
        };
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A missing extra defaults to landscape; any value other than portrait or landscape also
        // ends in landscape.
        int screenOrientation = getIntent().getIntExtra("orientation",Configuration.ORIENTATION_LANDSCAPE);

        if(screenOrientation == Configuration.ORIENTATION_PORTRAIT){
            //竖屏 颠倒
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // The layout here and the view ids in bindViews are looked up by name through
        // ResourceUtil, so these names must exist in the packaged resources.
        setContentView(ResourceUtil.getResourceId(getApplication(),"layout","zq_ad_webview_activity"));

        // Read before setupWebView, which loads this URL as its last step.
        adUrl = getIntent().getStringExtra("ad_url");

        //初始化视图
        bindViews();

        //初始化
        setupWebView();
    }

    //初始化WebView
    private void setupWebView() {
        // Turns off hardware acceleration for this one view; the rest of the window keeps its own
        // setting.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //适配所有分辨率
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setSupportZoom(true);//支持缩放

        // Every load goes to the network, so pages are never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mqqapi://forward/url?") || url.startsWith("weixin://wap") || url.startsWith("tmast://appdetails?")){
                    try
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                view.loadUrl(url);
                return true;
            }

            public void onReceivedError(WebView view,
                                        int errorCode,
                                        String description,
                                        String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });


        // Downloads are not saved by this activity: the URL is handed to ACTION_VIEW so that
        // another app, such as a browser, fetches it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d("setDownloadListener",url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Loaded only after the client and download listener are set, so the first navigation
        // already goes through them.
        webView.loadUrl(adUrl);
    }

    //初始化视图
    private void bindViews() {
        // findViewById searches the inflated layout, so this must run after setContentView.
        backButton = (ImageView) findViewById(ResourceUtil.getResourceId(getApplication(),"id","webview_back"));
        webView = (CircleWebView) findViewById(ResourceUtil.getResourceId(getApplication(),"id","gameWebView"));
        closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(getApplication(),"id","webview_close"));
        titleView = (TextView) findViewById(ResourceUtil.getResourceId(getApplication(),"id","webview_title"));

        // The title view is always hidden.
        titleView.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回游戏页面
                if(webView.canGoBack()){
                    webView.goBack();
                } else {
                    closeWithResult();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭页面
                closeWithResult();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Pressing back while the WebView has history goes back one page; the activity closes only
        // when there is nothing to go back to.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            closeWithResult();
        }
    }

    //关闭页面
    private void closeWithResult(){
       // The caller always receives OK, whichever way the page was closed.
       setResult(RESULT_OK,new Intent());
       finish();
    }
}
