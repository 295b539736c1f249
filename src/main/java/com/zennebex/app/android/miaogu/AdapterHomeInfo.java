/*
 * Supplies home info rows to VerticalBannerView: getView inflates a blank row and setItem fills in
 * its title and makes a tap open NewsDetailActivity for that item. The Activity is kept so the tap
 * can start the new screen from it.
 */
package com.zennebex.app.android.miaogu;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennebex.app.android.library.BaseBannerAdapter;
import com.zennebex.app.android.library.VerticalBannerView;
import com.zennebex.app.android.miaogu.activity.NewsDetailActivity;

import java.util.List;

public class AdapterHomeInfo extends BaseBannerAdapter<ModelHomeInfo> {

    private Activity mActivity;

    public AdapterHomeInfo(Activity mActivity, List<ModelHomeInfo> mDatas) {
        super(mDatas);
        this.mActivity = mActivity;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_info, null);
    }

    /**
     * A view may be refilled with another item, so both the title and the click listener are
     * replaced on each call.
     */
    @Override
    public void setItem(View view, final ModelHomeInfo data) {
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(data.title);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                // The "title" and "url" extras are the keys that NewsDetailActivity reads.
                intent.putExtra("title", data.title);
                intent.putExtra("url", data.url);
                mActivity.startActivity(intent);
            }
        });
    }
}
