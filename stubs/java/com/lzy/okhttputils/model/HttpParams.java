// Stand-in for OkHttpUtils' HttpParams (com.lzy.okhttputils, not served): form fields in order.
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
