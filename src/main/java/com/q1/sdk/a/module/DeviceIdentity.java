package com.q1.sdk.a.module;

import java.util.UUID;

/**
 * A named identity with an enabled flag and a UUID.
 */
public interface DeviceIdentity {

    boolean isEnabled();

    String getName();

    UUID getUuid();

}
