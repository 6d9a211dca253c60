package com.q1.sdk.dialog2;

import android.view.View;

import com.q1.sdk.abroad.util.TrackingFacade;
import com.q1.sdk.dialog.BaseDialog;
import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;
import com.q1.sdk.res.StringRes;

public class ForceBindingHintDialog extends BaseDialog {

    private String accountName;
    private String accountId;
    private String accountToken;
    private String accountExtra;

    /**
     * Holds the account credentials only to forward them when the user confirms.
     */
    public ForceBindingHintDialog(String accountName, String accountId, String accountToken,
            String accountExtra) {
        this.accountName = accountName;
        this.accountId = accountId;
        this.accountToken = accountToken;
        this.accountExtra = accountExtra;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.dialog_force_binding_hint;
    }

    @Override
    protected void initViews() {
        setTitleResId(StringRes.str_reminder);
        setViewClickListener(IdRes.btn_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm forwards the held account details through TrackingFacade.
                TrackingFacade.showBindingCodeDialog(accountName, accountId, accountToken,
                        accountExtra);
            }
        });
        setViewClickListener(IdRes.btn_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes every dialog; the held credentials are not used.
                TrackingFacade.dismissAll();
            }
        });

    }

}
