/*
 * Shows search history keywords, one String per row. Rows are reused through convertView, but no
 * holder is kept, so the keyword view is looked up on every bind.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterSearchHistoryList extends BaseAdapter {

    private List<String>   mDatas;
    private LayoutInflater layoutInflater;

    public AdapterSearchHistoryList(Context context, List<String> datas) {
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
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_search_history, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_keyword)).setText(mDatas.get(position));
        return convertView;
    }
}
