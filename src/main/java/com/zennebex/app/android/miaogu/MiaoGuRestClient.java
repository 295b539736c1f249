/*
 * Member service client that posts to paths under the member base and owns the one AsyncHttpClient
 * that the info and Q&A clients also use.
 */
package com.zennebex.app.android.miaogu;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MiaoGuRestClient {

    /**
     * Package-visible and static so the sibling clients send through this same instance.
     */
    static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return System.getProperty("miaogu.url.member", Common.URL_MEMBER) + relativeUrl;
    }
}
