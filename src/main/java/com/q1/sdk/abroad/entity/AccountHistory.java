/*
 * Serializable list of saved account and password pairs kept as login history. Membership tests
 * and removal go through AccountInfo.equals, so two entries match only when both account and
 * password are equal. add does not check contains, so callers wanting no duplicates must check
 * first.
 */
package com.q1.sdk.abroad.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 存储账号登录历史
 */
public class AccountHistory implements Serializable {

    public static final long serialVersionUID = 16777201L;
    private List<AccountInfo> mAccounts = new ArrayList<>();

    public AccountHistory() {
    }

    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show here; a null
     * list makes every other method throw.
     */
    public AccountHistory(List<AccountInfo> accounts) {
        mAccounts = accounts;
    }

    public void add(AccountInfo info) {
        mAccounts.add(info);
    }

    public boolean contains(AccountInfo info) {
        return mAccounts.contains(info);
    }

    /**
     * Returns the internal list, so changes to it change the history.
     */
    public List<AccountInfo> getAccounts() {
        return mAccounts;
    }

    public boolean isEmpty() {
        return mAccounts.isEmpty();
    }

    public void remove(AccountInfo info) {
        mAccounts.remove(info);
    }

    public void setAccounts(List<AccountInfo> accounts) {
        mAccounts = accounts;
    }

    public int size() {
        return mAccounts.size();
    }

    public static class AccountInfo implements Serializable {
        public static final long serialVersionUID = 16777202L;
        private String mAccount;
        private String mPassword;

        public AccountInfo() {
        }

        public AccountInfo(String mAccount, String mPassword) {
            this.mAccount = mAccount;
            this.mPassword = mPassword;
        }

        /**
         * Compares account, then password, with String.equals. Both fields of this instance must
         * be non-null, while the other side's fields may be null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AccountInfo)) return false;

            AccountInfo info = (AccountInfo) o;
            if (!getAccount().equals(info.getAccount())) {
                return false;
            }
            if (!getPassword().equals(info.getPassword())) {
                return false;
            }
            return true;
        }

        public String getAccount() {
            return mAccount;
        }

        public String getPassword() {
            return mPassword;
        }

        /**
         * Arrays.hashCode tolerates null fields and gives the same value for any two infos equal
         * under equals.
         */
        @Override
        public int hashCode() {
            return Arrays
                    .hashCode(new String[]{getAccount(), getPassword()});
        }

        public void setAccount(String account) {
            this.mAccount = account;
        }

        public void setPassword(String password) {
            this.mPassword = password;
        }
    }
}
