// Stand-in for the Facebook SDK's callback manager. A dialog registers its callback under its
// request code; the host's onActivityResult, handed to onActivityResult(...), reaches it: RESULT_OK is success
// (the dialog reads its result from the Intent's extras), RESULT_CANCELED is cancel, any other
// code is an error whose message is the result Intent's EXTRA_ERROR_MESSAGE
// ("facebook.error_message", String) when given.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A concrete class here; in the Facebook SDK CallbackManager is an interface, and Factory.create
 * returns the SDK's own implementation.
 */
public class CallbackManager {

    public static final String EXTRA_ERROR_MESSAGE = "facebook.error_message";

    /** Reads a dialog's success result from the result Intent; throws FacebookException when it cannot. */
    public interface ResultReader {
        Object read(Intent data);
    }

    private final Map<Integer, FacebookCallback<?>> callbacks = new HashMap<>();
    private final Map<Integer, ResultReader> readers = new HashMap<>();

    /** Registers the callback of the dialog started with requestCode, replacing an earlier one. */
    public void register(int requestCode, FacebookCallback<?> callback, ResultReader reader) {
        callbacks.put(requestCode, callback);
        readers.put(requestCode, reader);
    }

    /** Hands an activity result to the callback registered for its request code; false if none is. */
    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Object> callback = (FacebookCallback<Object>) callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        if (resultCode != Activity.RESULT_OK) {
            String message = data == null ? null : data.getStringExtra(EXTRA_ERROR_MESSAGE);
            callback.onError(new FacebookException(message != null ? message : "result code " + resultCode));
            return true;
        }
        Object result;
        try {
            result = readers.get(requestCode).read(data);
        } catch (FacebookException e) {
            callback.onError(e);
            return true;
        }
        callback.onSuccess(result);
        return true;
    }

    /** Factory. */
    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
