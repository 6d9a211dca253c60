// Stand-in for the Facebook SDK's dialog base: a dialog shown by starting its activity for result
// on the activity it was made for.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

public abstract class FacebookDialogBase<CONTENT> {

    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** Shows the dialog for this content. */
    public void show(CONTENT content) {
        // This stub always starts the intent, unlike the SDK, which picks a native or web handler.
        activity.startActivityForResult(createIntent(content), requestCode);
    }

    /** The Intent that shows the content. */
    protected abstract Intent createIntent(CONTENT content);
}
