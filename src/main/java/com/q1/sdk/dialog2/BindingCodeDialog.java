/*
 * Asks the user to type back a four-digit code shown on screen before a binding request is sent.
 * The code is generated once in initViews and kept in verifyCode. The input view's finish listener
 * compares the typed entry against it. On a match it calls ApiRequests.bindUser with the flag set
 * to true and the credentials from the constructor; otherwise it shows an invalid-code toast.
 */
package com.q1.sdk.dialog2;

import android.widget.TextView;

import com.q1.sdk.a.network.ApiRequests;
import com.q1.sdk.abroad.callback.DefaultBindingCallbackImpl;
import com.q1.sdk.abroad.util.ToastUtils;
import com.q1.sdk.abroad.widget.VerificationCodeView;
import com.q1.sdk.dialog.BaseDialog;
import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;
import com.q1.sdk.res.StringRes;

import java.util.Random;

public class BindingCodeDialog extends BaseDialog {

    private String appId;
    private String token;
    private String userId;
    private String userType;
    private TextView codeText;
    private VerificationCodeView codeView;
    private String verifyCode;

    public BindingCodeDialog(String appId, String token, String userId,
            String userType) {
        this.appId = appId;
        this.token = token;
        this.userId = userId;
        this.userType = userType;
    }

    // 生成1000到9998之间的确认码
    private String generateVerifyCode() {
        // nextInt(8999) yields 0 to 8998, so 0 becomes 1000 and 8998 becomes 9998. The result
        // always has exactly four digits.
        int code = new Random().nextInt(8999) + 1000;
        return "" + code;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.dialog_force_binding_confirm;
    }

    @Override
    protected void initViews() {
        setTitleResId(StringRes.str_reminder);
        codeView = (VerificationCodeView) findViewById(IdRes.view_verification_code);
        codeText = (TextView) findViewById(IdRes.tv_verification_code);
        verifyCode = generateVerifyCode();
        codeText.setText(verifyCode);
        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                // Exact string comparison. On a mismatch no request is sent; the toast is the only
                // effect.
                if (verifyCode.equals(code)) {
                    ApiRequests.bindUser(appId, token, userId, userType, true,
                            new DefaultBindingCallbackImpl(appId, token, userId,
                                    userType), getHelper());
                } else {
                    // 输入错误
                    ToastUtils.showToast(StringRes.hint_invalid_verify_code);
                }
            }
        });
    }

}
