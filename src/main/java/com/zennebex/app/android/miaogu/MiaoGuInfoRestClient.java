/*
 * GET-only client for the info service; it reuses the shared client in MiaoGuRestClient and
 * prefixes paths with a configurable base.
 */
package com.zennebex.app.android.miaogu;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MiaoGuInfoRestClient {

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        MiaoGuRestClient.client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // The "miaogu.url.info" system property overrides Common.URL_INFO; the path is appended
        // with no separator added.
        return System.getProperty("miaogu.url.info", Common.URL_INFO) + relativeUrl;
    }
}
