/*
 * Callback pair receiving a JSON array result or an error body.
 */
package app.mcat.api;

import org.json.JSONArray;

public interface APIResponseArray {
    void onSuccessArray(JSONArray responseArray);

    void onFailureArray(String errorBody);
}
