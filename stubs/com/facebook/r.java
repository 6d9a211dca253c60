// Stand-in for the Facebook SDK's graph request for the token's user ("me"). It answers from what
// the host handed in with the token: each field of the "fields" parameter (comma-separated; "id"
// when absent) that the log-in result carried (see a_2); fields it lacks are left out.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class r {

    /** Callback of a "me" request. */
    public interface g_2 {
        void a(JSONObject object, u response);
    }

    private final a_2 token;
    private final g_2 callback;
    private Bundle parameters = new Bundle();

    private r(a_2 token, g_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    /** A request for the token's user. */
    public static r a(a_2 token, g_2 callback) {
        return new r(token, callback);
    }

    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Runs the request; the stand-in answers the callback at once. */
    public void b() {
        JSONObject object = new JSONObject();
        for (String field : parameters.getString("fields", "id").split(",")) {
            String value = token.getField(field.trim());
            if (value != null) {
                try {
                    object.put(field.trim(), value);
                } catch (JSONException e) {
                    throw new k(e.getMessage());
                }
            }
        }
        callback.a(object, new u(object));
    }
}
