/*
 * Supplies rows for a VerticalBannerView through BaseBannerAdapter, which receives the entry list.
 * getView inflates an empty item_adviser_ask row, and setItem fills a row with one ModelAdviser's
 * ask, name, company and answer text. Tapping a filled row opens AdviserDetailActivity with that
 * entry as a Serializable extra under "adviser".
 */
package com.zennebex.app.android.miaogu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennebex.app.android.library.BaseBannerAdapter;
import com.zennebex.app.android.library.VerticalBannerView;
import com.zennebex.app.android.miaogu.activity.AdviserDetailActivity;

import java.util.List;

public class AdapterQuestion extends BaseBannerAdapter<ModelAdviser> {

    private Activity            mActivity;
    private List<ModelAdviser>  mDatas;

    public AdapterQuestion(Activity mActivity, List<ModelAdviser> mDatas) {
        super(mDatas);
        this.mActivity = mActivity;
    }


    @Override
    public View getView(VerticalBannerView parent) {
        // No parent is passed to inflate, so the row is not attached here; the banner view places
        // it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adviser_ask, null);
    }

    @Override
    public void setItem(View view, final ModelAdviser data) {
        TextView ask = (TextView) view.findViewById(R.id.tv_ask_title);
        ask.setText(data.ask);

        TextView name = (TextView) view.findViewById(R.id.tv_name);
        name.setText(data.name);

        TextView company = (TextView) view.findViewById(R.id.tv_company);
        company.setText(data.company);

        TextView answer = (TextView) view.findViewById(R.id.tv_answer);
        answer.setText(data.answer);

        // The listener captures this call's data, so each tap opens the entry the row was last
        // bound with; rebinding replaces the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AdviserDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("adviser", data);
                intent.putExtras(mBundle);
                mActivity.startActivity(intent);
            }
        });
    }
}
