/*
 * Callback pair receiving a JSON object result or an error body.
 */
package app.mcat.api;

import org.json.JSONObject;

public interface APIResponse {
    void onSuccess(JSONObject responseObject);

    void onFailure(String errorBody);
}
