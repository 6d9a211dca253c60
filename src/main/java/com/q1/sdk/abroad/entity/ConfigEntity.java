/*
 * Response holding a list of key and value string pairs; Q1Sdk.fetchConfig hands the whole entity
 * to ConfigUtils.saveConfig on success. data stays null until set, and nothing here checks for
 * duplicate keys.
 */
package com.q1.sdk.abroad.entity;

import java.util.List;

public class ConfigEntity extends BaseRespEntity {

    private List<Config> data;

    public List<Config> getData() {
        return data;
    }

    public void setData(List<Config> data) {
        this.data = data;
    }

    public static class Config {

        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
