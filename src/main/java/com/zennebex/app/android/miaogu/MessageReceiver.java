/*
 * Turns a push message broadcast into a stored ModelMessage: the message id, title and text come
 * from the intent extras and the time is taken from the device clock. The message is appended to
 * the cached "message" list, and the application's new-message flag is set, which
 * ContainerActivity reads to show its dot.
 */
package com.zennebex.app.android.miaogu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other broadcast action is ignored.
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            ModelMessage message = new ModelMessage();
            message.id = bundle.getString("cn.jpush.android.MSG_ID");
            message.title = bundle.getString("cn.jpush.android.TITLE");
            message.content = bundle.getString("cn.jpush.android.MESSAGE");
            // Stamped at receipt, not sent time; isRead stays false, so the message is listed as
            // unread.
            message.time = Utility.longToDateString(System.currentTimeMillis());
            // Load, append, save: a repeated delivery adds another entry, since nothing checks the
            // id.
            ArrayList<ModelMessage> list = DataInfoCache.loadListCache(context, "message");
            list.add(message);
            DataInfoCache.saveListCache(context, list, "message");
            ((MiaoGuApplication) context.getApplicationContext()).setNewMessage(true);
        }
    }
}
