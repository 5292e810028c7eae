package com.ralrevan.matchmanager.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    // The proxy is left to the JVM's settings (http.proxyHost / http.proxyPort).
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * GET with params added as query parameters (null for none); returns the body, or throws
     * IOException when the call fails or the answer is not 2xx.
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        // HttpUrl.get throws IllegalArgumentException, not IOException, for a URL it cannot parse.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The builder encodes keys and values, so callers pass them raw.
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).build();
        // try-with-resources closes the response on the error path too.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }
}
