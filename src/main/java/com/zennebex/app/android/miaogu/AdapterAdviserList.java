/*
 * Binds a list of ModelAdviser entries to list rows, reusing each row's child views through a
 * ViewHolder kept in the row's tag. getView picks a layout per entry: an empty name shows the
 * no-answer section with a button that opens MyQuestionDetailActivity carrying that entry under
 * the key "adviser", otherwise the answer section is shown. Every bound row then gets the entry's
 * ask, name, company, answer and time text. The list is held by reference, so its size and order
 * decide what the list shows.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennebex.app.android.miaogu.activity.MyQuestionDetailActivity;

import java.util.List;

public class AdapterAdviserList extends BaseAdapter {

    private List<ModelAdviser> mDatas;
    private Context            context;
    private LayoutInflater     layoutInflater;

    public AdapterAdviserList(Context context, List<ModelAdviser> datas) {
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
        // The position doubles as the id, so ids move when entries are inserted or removed.
        return position;
    }

    /**
     * Shared by every getView call and every click listener, so it only holds the entry bound most
     * recently.
     */
    private ModelAdviser tempListViewItem;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (layoutInflater != null) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_adviser_list, null);
                holder = new ViewHolder();
                holder.question = (TextView) convertView.findViewById(R.id.tv_ask_title);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.group = (TextView) convertView.findViewById(R.id.tv_company);
                holder.answer = (TextView) convertView.findViewById(R.id.tv_answer);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.layoutAnswer = (LinearLayout) convertView.findViewById(R.id.layoutAnswer);
                holder.layoutNoAnswer = (LinearLayout) convertView.findViewById(R.id.layoutNoAnswer);
                holder.buttonSimilar = (Button) convertView.findViewById(R.id.buttonSimilarAnswer);

                // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row still shows its previous entry's text until rebound, so the texts
                // are cleared first.
                holder.question.setText(null);
                holder.name.setText(null);
                holder.group.setText(null);
                holder.answer.setText(null);
                holder.time.setText(null);
            }

            tempListViewItem = mDatas.get(position);

            // The name must be non-null; an empty name marks an unanswered question and selects
            // the no-answer section.
            if (tempListViewItem.name.length() < 1) {
                holder.layoutAnswer.setVisibility(View.GONE);
                holder.layoutNoAnswer.setVisibility(View.VISIBLE);

                holder.buttonSimilar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-read by the captured position, because by click time the shared field
                        // holds whichever row was bound last.
                        tempListViewItem = mDatas.get(position);
                        Intent intent = new Intent(context, MyQuestionDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle mBundle = new Bundle();
                        // The entry travels as a Serializable extra under "adviser", so the
                        // receiving activity must read the same key.
                        mBundle.putSerializable("adviser", tempListViewItem);
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.layoutNoAnswer.setVisibility(View.GONE);
                holder.layoutAnswer.setVisibility(View.VISIBLE);
            }

            holder.question.setText(tempListViewItem.ask);
            holder.name.setText(tempListViewItem.name);
            holder.group.setText(tempListViewItem.company);
            holder.answer.setText(tempListViewItem.answer);
            holder.time.setText(tempListViewItem.time);
        }

        return convertView;
    }

    /**
     * Caches one row's child views so getView looks them up once per inflated row.
     */
    private class ViewHolder {
        public TextView    question;
        public TextView    name;
        public TextView    group;
        public TextView    answer;
        public TextView    time;

        public LinearLayout layoutAnswer;
        public LinearLayout layoutNoAnswer;

        public Button       buttonSimilar;
    }
}
