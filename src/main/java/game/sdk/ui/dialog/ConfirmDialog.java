/*
 * Builds its view in onCreate from the dialog_confirm layout, filling in the message and any
 * custom button labels. Both buttons call the listener with the dialog and a flag. The dialog
 * never dismisses itself, so closing it is the listener's job.
 */
package game.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.lust.R;

/**
 * Asks the player to confirm: shows a text with an OK and a Cancel button and reports the
 * choice to its OnCloseListener, which closes it.
 */
public class ConfirmDialog extends Dialog {

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirmed);
    }

    private final String content;
    private final OnCloseListener listener;
    /**
     * Null keeps the label from the layout; set it before the dialog is first shown, because
     * onCreate reads it once.
     */
    private String confirmText;
    private String cancelText;

    /**
     * The listener must not be null, because the click handlers call it without a check.
     */
    public ConfirmDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.content = content;
        this.listener = listener;
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_content)).setText(content);
        Button ok = (Button) findViewById(R.id.confirm_ok);
        Button cancel = (Button) findViewById(R.id.confirm_cancel);
        if (confirmText != null) {
            ok.setText(confirmText);
        }
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open unless the listener dismisses it; closing with the back
                // key does not reach the listener at all.
                listener.onClose(ConfirmDialog.this, true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose(ConfirmDialog.this, false);
            }
        });
    }
}
