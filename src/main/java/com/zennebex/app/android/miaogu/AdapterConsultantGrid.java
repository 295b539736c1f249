/*
 * Feeds a grid of consultants, binding the avatar, name, company and message of each
 * ModelConsultant to a recycled cell. The list is held by reference, so a caller that changes it
 * must then call notifyDataSetChanged, as ConsultantListActivity does. Each cell's child views are
 * looked up once and cached in a ViewHolder stored as the view's tag.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AdapterConsultantGrid extends BaseAdapter {

    private List<ModelConsultant> mDatas;
    private LayoutInflater        layoutInflater;

    public AdapterConsultantGrid(Context context, List<ModelConsultant> datas) {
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
        // A null convertView means the grid has no recycled cell to offer, so one is inflated and
        // its views are found once; otherwise the holder is read back from the tag.
        if (convertView == null) {
            // Inflated with no parent, so the layout's own root layout parameters are not applied
            // against the grid.
            convertView = layoutInflater.inflate(R.layout.item_consultant_grid, null);
            holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.group = (TextView) convertView.findViewById(R.id.tv_company);
            holder.message = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All four fields are set on every call, because a recycled cell still shows the previous
        // item's values.
        ModelConsultant item = mDatas.get(position);
        holder.avatar.setImageURI(item.avatar);
        holder.name.setText(item.name);
        holder.group.setText(item.company);
        holder.message.setText(item.message);
        return convertView;
    }

    private class ViewHolder {
        public SimpleDraweeView avatar;
        public TextView         name;
        public TextView         group;
        public TextView         message;
    }
}
