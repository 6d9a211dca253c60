/*
 * Tells the user that binding is required and routes them onward. Confirm passes the four stored
 * credentials to TrackingFacade.showBindingCodeDialog, while cancel calls dismissAll. The fields
 * exist only to carry the constructor values through to that next dialog.
 */
package com.q1.sdk.dialog2;

import android.view.View;

import com.q1.sdk.abroad.util.TrackingFacade;
import com.q1.sdk.dialog.BaseDialog;
import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;
import com.q1.sdk.res.StringRes;

public class ForceBindingHintDialog extends BaseDialog {

    /**
     * Held only to forward to the binding-code dialog; nothing else here reads them.
     */
    private String appId;
    private String token;
    private String userId;
    private String userType;

    public ForceBindingHintDialog(String appId, String token, String userId,
            String userType) {
        this.appId = appId;
        this.token = token;
        this.userId = userId;
        this.userType = userType;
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
                // Arguments are in the same order as the constructor: appId, token, userId,
                // userType.
                TrackingFacade.showBindingCodeDialog(appId, token, userId,
                        userType);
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
