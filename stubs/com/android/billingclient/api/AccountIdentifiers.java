// Stand-in for Play Billing's AccountIdentifiers (billing service): the obfuscated account id a
// purchase carries.
package com.android.billingclient.api;

public final class AccountIdentifiers {

    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
