// Stand-in for the OkHttpUtils library (com.lzy.okhttputils), which no registry serves: a small
// replacement on the real okhttp3 with only the members that the app calls.
package com.lzy.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Callbacks run on the main thread, as the app's views expect. */
    public Handler getDelivery() {
        return delivery;
    }

    /** Drops every queued or running call tagged with the given object. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
