package com.q1.sdk.a.module;

public interface StateListener {

    /**
     * Opens the web page at url; with isReturn, back steps through the pages visited first.
     */
    void openWebPage(String url, boolean isReturn);

}
