// Stand-in for OkHttpUtils' BaseRequest (com.lzy.okhttputils, not served). execute() posts the
// form fields with okhttp3 and hands the answer to the callback on the main thread: onBefore,
// then onResponse for any HTTP answer or onError for a failed transport, then onAfter.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return (R) this;
    }

    public void execute(final StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        final Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        callback.onBefore(this);
        Call call = utils.getOkHttpClient().newCall(request);
        utils.pending.add(call);
        // isFromCache is always false in this stub because it never reads a cache, unlike the
        // library, whose requests can be answered from its cache under a cache mode.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, null, e);
                        callback.onAfter(false, null, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String body = response.body().string();
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(false, body, request, response);
                        callback.onAfter(false, body, call, response, null);
                    }
                });
            }

            private void deliver(final Call call, final Runnable runnable) {
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.getInstance().pending.remove(call);
                        if (!call.isCanceled()) {
                            runnable.run();
                        }
                    }
                });
            }
        });
    }
}
