/*
 * RecyclerView adapter for the home screen's hot question list: each row shows an adviser's
 * question, name, company and answer, and a tap opens AdviserDetailActivity with that
 * ModelAdviser. The list is held by reference, so its owner must notify the adapter after changing
 * it.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennebex.app.android.miaogu.activity.AdviserDetailActivity;

import java.util.List;

public class AdapterHomeHot extends RecyclerView.Adapter<AdapterHomeHot.ViewHolder> {

    private List<ModelAdviser> mDatas;

    public AdapterHomeHot(List<ModelAdviser> datas) {
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row keeps its layout parameters
        // and RecyclerView adds it later.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's item, not whatever the
        // holder is bound to later.
        final ModelAdviser data = mDatas.get(position);
        holder.question.setText(data.ask);
        holder.name.setText(data.name);
        holder.group.setText(data.company);
        holder.answer.setText(data.answer);
        // A fresh listener on every bind replaces the one from the holder's earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, AdviserDetailActivity.class);
                Bundle mBundle = new Bundle();
                // ModelAdviser is Serializable, which lets the whole object travel under the
                // "adviser" key for the detail screen to read.
                mBundle.putSerializable("adviser", data);
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the four text views once when the holder is created, so binding only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView question;
        public TextView name;
        public TextView group;
        public TextView answer;

        public ViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.tv_ask_title);
            name = (TextView) view.findViewById(R.id.tv_name);
            group = (TextView) view.findViewById(R.id.tv_company);
            answer = (TextView) view.findViewById(R.id.tv_answer);
        }
    }
}
