package com.q1.sdk.channel.handler;

import com.q1.sdk.a.module.StateListener;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.webview.WebActivity;

/**
 * 实现网页浏览
 */

public class WebViewLauncher implements StateListener {
    /**
     * Opens the web page from the activity held by Q1Sdk.
     */
    @Override
    public void openWebPage(String url, boolean isReturn) {
        WebActivity.start(Q1Sdk.getInstance().getActivity(), url, isReturn);
    }
}
