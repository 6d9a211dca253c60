/*
 * CountDownTimer that forwards each tick and the finish to subclasses only while the given dialog
 * is showing; with a null dialog nothing is forwarded.
 */
package com.q1.sdk.abroad.entity;

import android.os.CountDownTimer;

import com.q1.sdk.dialog.BaseDialog;

public abstract class MyCountDownTimer extends CountDownTimer {

    private final BaseDialog mDialog;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, BaseDialog dialog) {
        super(millisInFuture, countDownInterval);
        mDialog = dialog;
    }

    protected abstract void finish();

    @Override
    public void onFinish() {
        if (mDialog == null) return;
        if (mDialog.isShowing()) {
            finish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mDialog == null) return;
        if (mDialog.isShowing()) {
            // Integer division drops the remainder: 59,999 ms remaining becomes "59".
            tick(millisUntilFinished / 1000 + "");
        }
    }

    protected abstract void tick(String millisUntilFinishedSecond);
}
