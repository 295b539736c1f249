/*
 * Shows ModelHomeInfo items as rows of title and time, recycling rows through convertView with
 * their text views cached in a ViewHolder tag. The list is held by reference and must be followed
 * by notifyDataSetChanged when it changes.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterNewsList extends BaseAdapter {

    private List<ModelHomeInfo> mDatas;
    private LayoutInflater      layoutInflater;

    public AdapterNewsList(Context context, List<ModelHomeInfo> datas) {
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
            convertView = layoutInflater.inflate(R.layout.item_news_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelHomeInfo item = mDatas.get(position);
        holder.title.setText(item.title);
        // Items built with the two-argument ModelHomeInfo constructor have a null time.
        holder.time.setText(item.time);
        return convertView;
    }

    private class ViewHolder {
        public TextView title;
        public TextView time;
    }
}
