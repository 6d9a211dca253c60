package com.q1.sdk.a.module;

import java.util.UUID;

/**
 * The device: whether it is an emulator, its IMEI and its UUID.
 */
public interface DeviceIdentity {

    boolean isEmulator();

    String getImei();

    UUID getUuid();

}
