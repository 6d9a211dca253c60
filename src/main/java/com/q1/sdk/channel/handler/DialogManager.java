/*
 * Keeps a stack of login and binding dialogs so that only the top one is visible, plus one
 * reusable loading dialog kept apart from the stack. Each show method builds a dialog and hands it
 * to pushDialog. Stack and loading changes run as tasks on the UI thread executor, so they happen
 * on one thread in the order posted. Both fields are static, so every instance shares them.
 */
package com.q1.sdk.channel.handler;

import com.q1.sdk.a.module.DialogController;
import com.q1.sdk.dialog.BaseDialog;
import com.q1.sdk.dialog2.AutoLoginDialog;
import com.q1.sdk.dialog2.BindingCodeDialog;
import com.q1.sdk.dialog2.ForceBindingHintDialog;
import com.q1.sdk.dialog2.KoreaLoginDialog;
import com.q1.sdk.dialog2.LoadingDialog;
import com.q1.sdk.dialog2.LoginChooseDialog;
import com.q1.sdk.dialog2.VisitorLoginDialog;

import java.util.Stack;
import java.util.concurrent.Callable;

public class DialogManager implements DialogController {

    private static Stack<BaseDialog> dialogStack  = new Stack<>();
    private static LoadingDialog     loadingDialog;

    @Override
    public void showLoginChooseDialog() {
        pushDialog(new LoginChooseDialog());
    }

    @Override
    public void showVisitorLoginDialog() {
        pushDialog(new VisitorLoginDialog());
    }


    @Override
    public void showKoreaLoginDialog() {
        pushDialog(new KoreaLoginDialog());
    }

    // Hides the current top dialog and shows the new one on the UI thread.
    private void pushDialog(final BaseDialog dialog) {
        bolts.Task.call(new Callable() {
            @Override
            public Object call() {
                if (!dialogStack.isEmpty()) {
                    // The old top is dismissed but stays on the stack, so popDialog can show it
                    // again later.
                    dialogStack.peek().dismiss();
                }
                dialogStack.push(dialog);
                dialog.show();
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    private boolean canGoBack() {
        // At least two entries are needed so a dialog remains to re-show after the pop; the bottom
        // dialog is never removed here.
        return dialogStack.size() > 1;
    }

    @Override
    public void popDialog() {
        bolts.Task.call(new Callable() {
            @Override
            public Object call() {
                if (canGoBack()) {
                    // Example: with [LoginChoose, Visitor] on the stack, Visitor is removed and
                    // dismissed, then LoginChoose is shown again; with only [LoginChoose], nothing
                    // happens.
                    dialogStack.pop().dismiss();
                    dialogStack.peek().show();
                }
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    public void showLoading(String msg) {
        bolts.Task.call(new Callable() {
            @Override
            public Object call() {

                // Created once and reused by every later call; it is not pushed on the stack, so
                // pushing and popping dialogs leaves it alone.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog();
                }
                loadingDialog.show();

                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void hideLoading() {
        bolts.Task.call(new Callable() {
            @Override
            public Object call() {

                // The isShowing check makes hiding a no-op when no loading dialog has been shown
                // or it is already gone.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void showEmptyLoading() {
        showLoading("");
    }

    @Override
    public void showForceBindingHintDialog(String appId, String token, String userId, String userType) {
        ForceBindingHintDialog dialog = new ForceBindingHintDialog(appId, token, userId, userType);
        pushDialog(dialog);
    }

    @Override
    public void showBindingCodeDialog(String appId, String token, String userId, String userType) {
        BindingCodeDialog dialog = new BindingCodeDialog(appId, token, userId, userType);
        pushDialog(dialog);
    }

    @Override
    public void dismissAll() {
        bolts.Task.call(new Callable() {
            @Override
            public Object call() {
                // Unlike popDialog, this also removes the bottom dialog, leaving the stack empty;
                // the loading dialog is not touched.
                while (!dialogStack.isEmpty()) {
                    dialogStack.pop().dismiss();
                }
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void showAutoLoginDialog() {
        AutoLoginDialog dialog = new AutoLoginDialog();
        pushDialog(dialog);
    }
}
