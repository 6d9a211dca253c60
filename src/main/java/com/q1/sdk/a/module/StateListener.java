package com.q1.sdk.a.module;

public interface StateListener {

    /**
     * Sets a boolean flag under a string key.
     */
    void setFlag(String key, boolean isExamine);

}
