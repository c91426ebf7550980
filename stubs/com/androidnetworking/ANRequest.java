// Stand-in for Fast Android Networking (not served here): a built request, sent asynchronously by
// OkHttp; listeners are called on the main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each request at once through the shared OkHttpClient from AndroidNetworking.initialize and
 * posts the parsed JSON or an ANError to the main thread; unlike the library, requests cannot be
 * tagged or cancelled.
 */
public class ANRequest {
    private final Request request;

    ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(new Delivery() {
            Object parse(String body) throws JSONException {
                return new JSONObject(body);
            }

            void success(Object result) {
                listener.onResponse((JSONObject) result);
            }

            void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        send(new Delivery() {
            Object parse(String body) throws JSONException {
                return new JSONArray(body);
            }

            void success(Object result) {
                listener.onResponse((JSONArray) result);
            }

            void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    private void send(final Delivery delivery) {
        final Handler main = new Handler(Looper.getMainLooper());
        AndroidNetworking.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final ANError error = new ANError(null, e);
                main.post(() -> delivery.error(error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    final ANError error = new ANError(null, e);
                    main.post(() -> delivery.error(error));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    // An HTTP error keeps only the reply text, while the library's ANError also
                    // carries the status code and an error detail.
                    final ANError error = new ANError(body, null);
                    main.post(() -> delivery.error(error));
                    return;
                }
                try {
                    final Object result = delivery.parse(body);
                    main.post(() -> delivery.success(result));
                } catch (JSONException e) {
                    final ANError error = new ANError(null, e);
                    main.post(() -> delivery.error(error));
                }
            }
        });
    }

    private abstract static class Delivery {
        abstract Object parse(String body) throws JSONException;

        abstract void success(Object result);

        abstract void error(ANError error);
    }

    /** Collects URL, method, headers and JSON body of one request. */
    public static class Builder {
        private final Request.Builder builder;
        private final String method;
        private RequestBody body;

        Builder(String url, String method) {
            this.builder = new Request.Builder().url(url);
            this.method = method;
        }

        public Builder addHeaders(String key, String value) {
            builder.addHeader(key, value);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject jsonObject) {
            body = RequestBody.create(jsonObject.toString(), MediaType.get("application/json; charset=utf-8"));
            return this;
        }

        /** OkHttp has no request priorities; the value is not used. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            if (method.equals("GET")) {
                builder.get();
            } else if (method.equals("UPLOAD")) {
                // Sends an empty multipart body; the library builds one from the parts added
                // through its multipart methods, which this builder lacks.
                builder.post(RequestBody.create(new byte[0], MediaType.get("multipart/form-data")));
            } else {
                builder.post(body);
            }
            return new ANRequest(builder.build());
        }
    }
}
