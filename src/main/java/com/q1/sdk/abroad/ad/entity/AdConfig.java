package com.q1.sdk.abroad.ad.entity;

/**
 * Settings an ad backend is started with.
 */
public class AdConfig {
    /** Adjust app token, from the manifest meta-data. */
    public String appToken;
}
