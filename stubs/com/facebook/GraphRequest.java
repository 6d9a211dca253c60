// Stand-in for the Facebook SDK's graph request for the token's user ("me"). It answers from what
// the host handed in with the token: each field of the "fields" parameter (comma-separated; "id"
// when absent) that the log-in result carried (see AccessToken); fields it lacks are left out.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    /** Callback of a "me" request. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    /** A request for the token's user. */
    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Runs the request; the stand-in answers the callback at once. */
    public void executeAsync() {
        JSONObject object = new JSONObject();
        for (String field : parameters.getString("fields", "id").split(",")) {
            String value = token.getField(field.trim());
            if (value != null) {
                try {
                    object.put(field.trim(), value);
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
            }
        }
        callback.onCompleted(object, new GraphResponse(object));
    }
}
