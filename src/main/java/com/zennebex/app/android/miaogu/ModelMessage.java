package com.zennebex.app.android.miaogu;

import java.io.Serializable;

// A pushed message, kept in the "message" list of DataInfoCache.
public class ModelMessage implements Serializable {

    public String id;
    public String title;
    public String content;
    public String time;
    public boolean isRead;
}
