// Stand-in for the OkHttpUtils library (com.lzy.okhttputils), which no registry serves: a small
// replacement on the real okhttp3 with only the members that the app calls.
package com.lzy.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.request.PostRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    /** Calls whose callback has not run yet, answered or not. */
    public final Set<Call> pending = ConcurrentHashMap.newKeySet();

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

    /** Drops every call tagged with the given object whose callback has not run yet. */
    public void cancelTag(Object tag) {
        for (Call call : pending) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
