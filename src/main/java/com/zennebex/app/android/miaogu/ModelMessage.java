/*
 * Pushed message record, filled in field by field in MessageReceiver; isRead starts false.
 */
package com.zennebex.app.android.miaogu;

import java.io.Serializable;

public class ModelMessage implements Serializable {

    public String id;
    public String title;
    public String content;
    public String time;
    public boolean isRead;
}
