/*
 * Client for the Q&A service that sends GET and POST through the shared AsyncHttpClient, with
 * relative paths resolved against the Q&A base.
 */
package com.zennebex.app.android.miaogu;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MiaoGuQARestClient {

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        MiaoGuRestClient.client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        MiaoGuRestClient.client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // The "miaogu.url.qa" property, if set, replaces Common.URL_QA; "/worker/online" is
        // appended as is, so callers supply the leading slash.
        return System.getProperty("miaogu.url.qa", Common.URL_QA) + relativeUrl;
    }
}
