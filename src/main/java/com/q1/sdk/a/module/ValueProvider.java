/*
 * Supplies one String value on demand through its single no-argument method.
 */
package com.q1.sdk.a.module;

public interface ValueProvider {

    public String getValue();

}
