/*
 * Process-wide singleton around one OkHttpClient. get adds the params as query parameters, sends
 * the request asynchronously and posts the outcome to the main thread, so callbacks may touch
 * views.
 */
package com.torvenix.basics.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    /**
     * Package-private, so DownloadHelper in this package uses the same client.
     */
    final OkHttpClient client = new OkHttpClient();

    public interface HttpCallback {
        void onFailure(String content, Exception e);

        void onSuccess(String result);
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void get(String url, Map<String, String> params, final HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any
        // request is made.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // OkHttp encodes the values; e.g. {size=30, page=2} gives ?size=30&page=2 in the
                // map's iteration order.
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // Bound to the main looper, so results reach the main thread whatever thread called get.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(false, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread. A non-2xx answer still passes its
                // body, to onFailure with a null exception; a network failure gives a null body
                // and the IOException.
                answer(response.isSuccessful(), response.body().string(), null);
            }

            private void answer(final boolean success, final String body, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(body, e);
                        }
                    }
                });
            }
        });
    }
}
