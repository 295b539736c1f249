/*
 * Holds the base URLs of the member, question, info and image endpoints as shared constants.
 */
package com.zennebex.app.android.miaogu;

public class Common {

    public static final String   URL_MEMBER  = "https://member.api.example/V1";
    public static final String   URL_QA      = "https://worker.api.example/V1";
    public static final String   URL_INFO    = "https://info.api.example/V1";
    public static final String   IMAGE_URL   = "https://source.api.example";
}
