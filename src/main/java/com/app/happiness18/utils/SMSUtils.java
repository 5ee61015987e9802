/*
 * Posts a phone number and a code to the SMS gateway at url with OkHttpUtils, and reports back
 * through SMSCallBack: the raw answer body on a 2xx status, an exception otherwise.
 */
package com.app.happiness18.utils;

import android.content.Context;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a verification code by SMS through the SMS gateway at url. The gateway's JSON answer goes
 * to the callback as it came.
 */
public class SMSUtils {
    /**
     * Static and writable, so the tests set it to their own server before any code is sent.
     */
    public static String url = "http://sms-gateway.example/sms";

    public interface SMSCallBack {
        void onSuccess(String result);

        void onError(Exception exception);
    }

    public static void sendSMS(Context context, String phone, String code, final SMSCallBack callBack) {
        OkHttpUtils.post(url)
                .tag(context)
                .params("rec_num", phone)
                .params("sms_param", "{\"code\":\"" + code + "\"}")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response.isSuccessful()) {
                            callBack.onSuccess(s);
                        } else {
                            // A non-2xx status reaches the caller as an exception naming that
                            // status, so callers handle gateway refusals and transport failures on
                            // one path.
                            callBack.onError(new Exception("SMS gateway answered " + response.code()));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        callBack.onError(e);
                    }
                });
    }
}
