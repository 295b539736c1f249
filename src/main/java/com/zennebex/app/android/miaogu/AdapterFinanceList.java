/*
 * Binds ModelFinanceInfo items to list rows, with a title and an image that Glide loads from
 * imageUrl. Row views come from convertView when available and keep their looked-up children in a
 * ViewHolder tag. The Context is kept only so Glide can be given it on each bind.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterFinanceList extends BaseAdapter {

    private List<ModelFinanceInfo> mDatas;
    private Context                context;
    private LayoutInflater         layoutInflater;

    public AdapterFinanceList(Context context, List<ModelFinanceInfo> datas) {
        mDatas = datas;
        this.context = context;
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
            // Inflated without a parent; the holder is created only on this path and then reused
            // through the tag.
            convertView = layoutInflater.inflate(R.layout.item_finance_list, null);
            holder = new ViewHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelFinanceInfo item = mDatas.get(position);
        // Glide is asked to load on every bind, so a recycled row gets this item's image rather
        // than the one it showed before.
        Glide.with(context).load(item.imageUrl).into(holder.picture);
        holder.title.setText(item.title);
        return convertView;
    }

    private class ViewHolder {
        public ImageView picture;
        public TextView  title;
    }
}
