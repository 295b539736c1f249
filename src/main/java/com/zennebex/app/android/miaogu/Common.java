package com.zennebex.app.android.miaogu;

public class Common {

    public static final String   URL_MEMBER  = "http://member.api.example/V1";
    public static final String   URL_QA      = "http://worker.api.example/V1";
    public static final String   URL_INFO    = "http://info.api.example/V1";
    public static final String   IMAGE_URL   = "http://source.api.example";
}
