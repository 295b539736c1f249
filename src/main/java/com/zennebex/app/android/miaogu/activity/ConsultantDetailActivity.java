/*
 * Shows the details of one consultant passed in the launching intent under the key "consultant".
 * onCreate binds the views, fills them from that object and keeps the consultant's id. A tap on
 * the answer area later forwards that id to AdviserListActivity.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennebex.app.android.miaogu.ModelConsultant;
import com.zennebex.app.android.miaogu.R;

public class ConsultantDetailActivity extends AppCompatActivity {

    @InjectView(R.id.topTitle)
    TextView mTitle;
    @InjectView(R.id.tv_name)
    TextView mName;
    @InjectView(R.id.tv_company)
    TextView mCompany;
    @InjectView(R.id.tv_message)
    TextView mMessage;
    @InjectView(R.id.tv_personal)
    TextView mPersonal;
    @InjectView(R.id.iv_avatar)
    SimpleDraweeView mAvatar;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_detail);
        ButterKnife.inject(this);
        // If the extra is missing, every view keeps its layout content and id stays null.
        ModelConsultant consultant = (ModelConsultant) getIntent().getSerializableExtra("consultant");
        if(null != consultant) {
            mTitle.setText(consultant.name);
            mName.setText(consultant.name);
            mCompany.setText(consultant.company);
            mMessage.setText(consultant.message);
            mPersonal.setText(consultant.summary);
            Uri uri = Uri.parse(consultant.avatar);
            mAvatar.setImageURI(uri);
            // id is remembered here because onAnswerClicked runs later and has no other way to
            // reach the consultant.
            id = consultant.id;
        }

    }

    @OnClick(R.id.topBack)
    void onBackClicked() {
        this.finish();
    }

    @OnClick(R.id.layoutAnswer)
    void onAnswerClicked() {
        Intent intent = new Intent(this, AdviserListActivity.class);
        intent.putExtra("type", 103);
        // id is still null here if onCreate found no consultant extra.
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @OnClick(R.id.ib_down_indicator)
    void onExpendClicked() {

    }
}
