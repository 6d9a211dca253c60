/*
 * The game's receiver for final results; DefaultCallbackImpl only logs all three, so a game can
 * override just the ones it handles.
 */
package com.q1.sdk.abroad.callback;

import com.q1.sdk.abroad.entity.BindingResult;
import com.q1.sdk.abroad.entity.LoginResult;
import com.q1.sdk.abroad.entity.PaymentResult;

/**
 * Receives the login, binding and payment results the SDK hands to the game.
 */
public interface Callback {

    void onLoginCallback(LoginResult result);

    void onBindingCallback(BindingResult result);

    void onPaymentCallback(PaymentResult result);

}
