/*
 * Lists ModelMessage entries with title, content and time, and marks unread ones with a bold title
 * and a visible unread indicator. Rows are recycled through convertView, and their child views are
 * cached in a ViewHolder tag. The adapter keeps the caller's ArrayList, so the caller must notify
 * it after changes.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterMessageList extends BaseAdapter {

    private ArrayList<ModelMessage> mDatas;
    private LayoutInflater          layoutInflater;

    public AdapterMessageList(Context context, ArrayList<ModelMessage> datas) {
        mDatas = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_message_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            // Plain View because the indicator is only shown or hidden, never given text.
            holder.unread = convertView.findViewById(R.id.messageUnread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelMessage item = mDatas.get(position);
        holder.title.setText(item.title);
        holder.content.setText(item.content);
        holder.time.setText(item.time);
        // Both the typeface and the visibility are set on every bind: a recycled row from an
        // unread message would otherwise stay bold for a read one.
        holder.title.setTypeface(null, item.isRead ? Typeface.NORMAL : Typeface.BOLD);
        holder.unread.setVisibility(item.isRead ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        public TextView title;
        public TextView content;
        public TextView time;
        public View     unread;
    }
}
