/*
 * An activity that loads one URL from its starting Intent into a WebView. start packs the URL and
 * the back-navigation flag into extras, and onCreate reads them back. onBackPressed then uses the
 * flag to choose between WebView history and closing.
 */
package com.q1.sdk.abroad.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;

/**
 * Shows a web page in a WebView. Links open in the same view.
 */
public class WebActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_RETURN = "is_return";

    private WebView webView;
    private boolean isReturn;

    /**
     * Opens url. With isReturn, back steps through the pages visited before it closes the page.
     */
    public static void start(Activity activity, String url, boolean isReturn) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_RETURN, isReturn);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.activity_web);
        // Defaults to false when the extra is missing, which happens with an Intent not built by
        // start.
        isReturn = getIntent().getBooleanExtra(EXTRA_RETURN, false);
        webView = (WebView) findViewById(IdRes.web_content);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (isReturn && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity ends so its resources are released.
        webView.destroy();
        super.onDestroy();
    }
}
