/*
 * Supplies a stable per-device UUID, an IMEI string and an emulator flag. getUuid and getImei
 * share one lookup order: an in-memory field, then the "q1device_id.xml" preferences, then a
 * hidden file at the external storage root read through readExternalFile. A value that is found or
 * newly made is written back to the preferences and, through writeExternalFile, to that file. Both
 * storage helpers check the storage permission first and swallow I/O failures, so callers get an
 * empty or null result rather than an exception. The context comes from Q1Sdk.getInstance().
 */
package com.q1.sdk.channel.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.IoUtils;
import com.q1.sdk.abroad.util.PermissionUtils;
import com.q1.sdk.a.module.DeviceIdentity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * Provide device information
 * 提供设备信息
 */
public class DeviceInfoProvider implements DeviceIdentity {

    /**
     * Cached result of getUuid; once it is set, later calls return it without touching storage.
     */
    private UUID uuid;
    /**
     * Cached IMEI; only a non-empty value lets getImei return early.
     */
    private String imei;

    /**
     * Returns the whole named file at the external storage root as text. It returns "" when the
     * read permission is missing or reading throws, and null when the directory or the file does
     * not exist.
     */
    private String readExternalFile(String fileName) {
        if (!PermissionUtils.checkPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            return "";
        }

        FileReader reader = null;
        try {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File sdDir = new File(sdPath);
            File idFile = new File(sdDir, fileName);

            if (!sdDir.exists() || !idFile.exists()) {
                return null;
            }

            reader = new FileReader(idFile);
            StringBuilder sb = new StringBuilder();
            int size = 100;
            char[] buffer = new char[size];
            int len;
            // read returns -1 at end of file, which ends the loop; each pass appends only the len
            // chars actually read.
            while ((len = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, len);
            }
            reader.close();

            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Overwrites the named file at the external storage root with deviceId encoded as UTF-8. It
     * does nothing without the write permission, and any I/O error is ignored.
     */
    private void writeExternalFile(String deviceId, String fileName) {
        if (!PermissionUtils.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }

        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File idFile = new File(sdPath, fileName);

        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(idFile), "utf-8");

            writer.write(deviceId);

            writer.flush();
            writer.close();
        } catch (Exception e) {
            // file io error
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public UUID getUuid() {
        if (uuid != null) {
            return uuid;
        }

        Context context = Q1Sdk.getInstance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE);
        // The external file is read only when the preferences hold no id.
        String deviceId = sharedPreferences.getString("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readExternalFile(".q1devid.conf");
        }

        // deviceId may be null here when the file is missing, as well as empty; TextUtils.isEmpty
        // treats both alike.
        if (!TextUtils.isEmpty(deviceId)) {
            try {
                uuid = UUID.fromString(deviceId);
            } catch (IllegalArgumentException e) {
                // Stored text not in UUID form is dropped, and a new id is made below.
                deviceId = "";
            }
        }

        // A valid id from either source is saved to both places, so an id found only in the file
        // is copied into the preferences.
        if (!TextUtils.isEmpty(deviceId)) {

            sharedPreferences.edit().putString("device_id", deviceId).apply();
            writeExternalFile(deviceId, ".q1devid.conf");
        } else {
            // With no stored id, one is derived from ANDROID_ID. Settings.System is tried first,
            // then Settings.Secure if that gives nothing; a lookup that throws is skipped.
            String androidId = null;
            try {
                androidId = Settings.System.getString(
                        context.getContentResolver(),
                        Settings.System.ANDROID_ID
                );
            } catch (Exception ignored) {}
            try {
                if (TextUtils.isEmpty(androidId)){
                    androidId = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                    );
                }
            } catch (Exception ignored) {}
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the same
            // UUID; a random UUID is used only when no ANDROID_ID is found.
            uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes());

            sharedPreferences.edit().putString("device_id", uuid.toString()).apply();
            writeExternalFile(uuid.toString(), ".q1devid.conf");
        }

        return uuid;
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getImei() {

        // An empty cached value is looked up again on every call.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        Context context = Q1Sdk.getInstance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE);
        // Uses the same preference file as getUuid, under the "imei" key, with ".q1imei.conf" as
        // the file fallback.
        imei = sharedPreferences.getString("imei", "");
        if (TextUtils.isEmpty(imei)) {
            imei = readExternalFile(".q1imei.conf");
        }

        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        if (!TextUtils.isEmpty(imei)) {
            sharedPreferences.edit().putString("imei", imei).apply();
            writeExternalFile(imei, ".q1imei.conf");
        }

        // The telephony lookup runs only when neither store had a value. A SecurityException, for
        // example when the phone-state permission is missing, leaves imei as "".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            // Only a non-empty id is saved, so a null from getDeviceId is returned but not stored.
            if (!TextUtils.isEmpty(imei)) {
                sharedPreferences.edit().putString("imei", imei).apply();
                writeExternalFile(imei, ".q1imei.conf");
            }

        } catch (SecurityException e) {
            imei = "";
        }
        return imei;
    }

    @Override
    public boolean isEmulator() {
        // Reads the "ro.kernel.qemu" system property through reflection on the hidden
        // SystemProperties class. Any reflection failure leaves "" and so returns false; only the
        // exact value "1" counts as an emulator.
        String qemu = "";
        try {
            Class<?> system = Class.forName("android.os.SystemProperties");
            qemu = (String)system.getMethod("get", String.class).invoke(system, "ro.kernel.qemu");
        } catch (Exception ignored) {}
        return "1".equals(qemu);
    }
}
