// Stand-in for OkHttpUtils' PostRequest (com.lzy.okhttputils, not served): a form POST.
package com.lzy.okhttputils.request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }
}
