/*
 * Saves server-supplied configuration entries into the cache and reads a few of them back.
 */
package com.q1.sdk.abroad.util;

import com.q1.sdk.abroad.entity.ConfigEntity;

public class ConfigUtils {

    /**
     * 获取用户协议url
     */
    public static String getUserProtocolUrl() {
        return CacheUtils.getString("UserProtocolURL");
    }

    /**
     * 保存动态配置
     */
    public static void saveConfig(ConfigEntity configEntity) {
        for (ConfigEntity.Config config : configEntity.getData()) {
            String value = config.getValue();
            // Each value is stored as an int when Integer.parseInt accepts it, otherwise as a
            // string. So "5" becomes putInt 5, while "5.0", "abc" or null go through putString.
            // Readers must use the getter that matches the stored type.
            try {
                int intValue = Integer.parseInt(value);
                CacheUtils.putInt(config.getKey(), intValue);
            } catch (Exception e) {
                CacheUtils.putString(config.getKey(), value);
            }
        }
    }

    public static int getTryUserBindTip() {
        // Returns 0 when the key was never stored.
        return CacheUtils.getIntWithDefault("GJ_TryUserBindTip", 0);
    }
}
