// Stand-in for Fast Android Networking (not served here): entry point; requests are run by OkHttp.
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    static OkHttpClient client;

    /** Creates the shared HTTP client; call once before the first request. */
    public static void initialize(Context context) {
        client = new OkHttpClient();
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(url, "GET");
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder(url, "POST");
    }

    /** Multipart POST; the app adds no parts. */
    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder(url, "UPLOAD");
    }
}
