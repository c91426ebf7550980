/*
 * Builds and sends the app's REST requests with the AndroidNetworking library and hands each
 * result to an APIResponse or APIResponseArray callback. The constructor loads rest.properties and
 * takes the base URL from it. Each method looks up its endpoint path by a property key, may append
 * an id, joins the path to mainUrl and adds a JSON accept header. Every method except getTopicAPI
 * and getCategories also sends an Authorization header with the token read from MyPreference at
 * call time. Success passes the parsed JSON to the callback; failure passes the error body string.
 */
package app.mcat.api;

import android.content.Context;

import app.mcat.global.MyPreference;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIServer {
    Context context;
    /**
     * Shared by all request methods and overwritten on each call; every method reads it right
     * after setting it to build the URL.
     */
    String subUrl = "";
    /**
     * Prefix joined directly to each path, with no separator added between them.
     */
    String mainUrl = "";
    /**
     * Endpoint paths keyed by names such as api_topics, filled once in the constructor.
     */
    Properties properties;

    public APIServer(Context context) {
        this.context = context;
        LoadAssetProperties loadAssetProperties = new LoadAssetProperties();
        // Every request method dereferences properties, so this call must return a Properties
        // object.
        properties = loadAssetProperties.loadRESTApiFile(context.getResources(), "rest.properties", context);

        // Falls back to a built-in base URL when rest.properties has no mainUrl key.
        mainUrl = properties.getProperty("mainUrl", "https://functions.example/api/v1/");

    }

    /**
     * POSTs the given purchase JSON to api_sendPurchaseToServer with the stored token; the
     * server's JSON object reply or its error body goes to listener.
     */
    public void sendPurchaseToServerApi(final APIResponse listener, JSONObject jsonObject) {
        // If the key is absent, getProperty returns null and string concatenation puts the text
        // null into the URL.
        subUrl = properties.getProperty("api_sendPurchaseToServer");
        AndroidNetworking.post(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        // Only the error body string is passed on; the status code and other
                        // ANError details are dropped.
                        listener.onFailure(error.getErrorBody());
                    }
                });
    }

    /**
     * GETs the topic list with no Authorization header; the JSON array reply goes to
     * onSuccessArray.
     */
    public void getTopicAPI(final APIResponseArray listener) {
        subUrl = properties.getProperty("api_topics");
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

    /**
     * The same header-free array request as getTopicAPI, aimed at the api_categories path.
     */
    public void getCategories(final APIResponseArray listener) {
        subUrl = properties.getProperty("api_categories");
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

    /**
     * Uses the same api_topics path as getTopicAPI but also sends the token header.
     */
    public void getTopicWithTokenAPI(final APIResponseArray listener) {
        subUrl = properties.getProperty("api_topics");
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

    public void getForYouTopicAPI(final APIResponseArray listener, String id) {
        // The id is added with "&", so the configured api_topics value must already contain a
        // query string, and the id is inserted as given, without encoding. Example: a path of
        // topics?x=1 and id 7 give topics?x=1&categoryId=7.
        subUrl = properties.getProperty("api_topics")+"&categoryId="+id;
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }


    public void getGroupAPI(final APIResponseArray listener, String id) {
        // Groups of one topic: the api_groups path plus a topicId parameter, with the same
        // query-string requirement as above.
        subUrl = properties.getProperty("api_groups") + "&topicId=" + id;
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

    public void getTriviaAPI(final APIResponseArray listener, String id) {
        // Trivia items for one topic, selected by the topicId parameter appended to api_trivia.
        subUrl = properties.getProperty("api_trivia") + "&topicId=" + id;
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }


    public void getSingleTopicDetailAPI(final APIResponse listener, String id) {
        // The id is appended directly to the singleTopicDetail value with no separator, so that
        // value must end where the id belongs, for example with a slash. Unlike the other keys,
        // this one has no api_ prefix.
        subUrl = properties.getProperty("singleTopicDetail") + id;
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailure(error.getErrorBody());
                    }
                });
    }

    public void getSubmitAnswerAPI(final APIResponse listener, String id, JSONObject jsonObject) {
        // POSTs the answer JSON to the api_submitAnswer path followed directly by the id; the
        // result arrives as one JSON object.
        subUrl = properties.getProperty("api_submitAnswer") + id;
        AndroidNetworking.post(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailure(error.getErrorBody());
                    }
                });
    }

    /**
     * Fetches an overall score as one JSON object; no id is sent.
     */
    public void getOverAllScoreAPI(final APIResponse listener) {
        subUrl = properties.getProperty("api_getOverAllScore");
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailure(error.getErrorBody());
                    }
                });
    }

    /**
     * Lists the products from api_purchaseProducts as a JSON array.
     */
    public void getPurchaseProductsAPI(final APIResponseArray listener) {
        subUrl = properties.getProperty("api_purchaseProducts");
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

    /**
     * Lists purchases from api_purchased as a JSON array, sending the token header.
     */
    public void getMyPurchaseAPI(final APIResponseArray listener) {
        subUrl = properties.getProperty("api_purchased");
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

    public void getTopicScoreAPI(final APIResponse listener, String id) {
        // The id is appended directly, as in getSingleTopicDetailAPI; the key is looked up as
        // spelled here, api_getTopiScore, so rest.properties must use that exact name.
        subUrl = properties.getProperty("api_getTopiScore") + id;
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailure(error.getErrorBody());
                    }
                });
    }

    public void getPostDetailAPI(final APIResponseArray listener, String id) {
        // Posts of one topic via api_posts and a topicId parameter, returned as a JSON array.
        subUrl = properties.getProperty("api_posts") + "&topicId=" + id;
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

    public void getArticleDetailAPI(final APIResponseArray listener, String id) {
        // Articles of one topic via api_articles and a topicId parameter, returned as a JSON
        // array.
        subUrl = properties.getProperty("api_articles") + "&topicId=" + id;
        AndroidNetworking.get(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

    public void tempArticleDetailAPI(final APIResponseArray listener, String id) {
        subUrl = properties.getProperty("api_articles") + "&topicId=" + id;
        // Targets the same articles URL as getArticleDetailAPI but builds a multipart upload
        // request with no parts added, so this call is not a plain GET.
        AndroidNetworking.upload(mainUrl + subUrl)
                .addHeaders("accept", "application/json")
                .addHeaders("Authorization", "Bearer " + MyPreference.getPreferenceValue(context, "token").toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccessArray(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        listener.onFailureArray(error.getErrorBody());
                    }
                });
    }

}
