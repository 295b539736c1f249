/*
 * Main screen, which hosts three fragment tabs (home, TV, adviser) under one FragmentTabHost and
 * has buttons that open the message and settings screens. A dot next to the message button
 * reflects the application's new-message flag and is refreshed each time the activity resumes.
 * Other code can switch to the TV tab through changeTabToTV.
 */
package com.zennebex.app.android.miaogu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zennebex.app.android.miaogu.activity.MyMessageActivity;
import com.zennebex.app.android.miaogu.activity.MySettingsActivity;

public class ContainerActivity extends AppCompatActivity {

    private FragmentTabHost mTabHost;
    private View mMessageDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab, since it gives the host the fragment manager and the
        // container that the tab fragments are placed into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator("首页"), FragmentHome.class, null);
        // The "tv" tag here is the one changeTabToTV selects, so both must match.
        mTabHost.addTab(mTabHost.newTabSpec("tv").setIndicator("直播"), FragmentTV.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("adviser").setIndicator("投顾"), FragmentAdviser.class, null);

        mMessageDot = findViewById(R.id.messageDot);

        findViewById(R.id.buttonMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ContainerActivity.this, MyMessageActivity.class));
            }
        });

        findViewById(R.id.buttonSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ContainerActivity.this, MySettingsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume, not onCreate, so that after the message screen is left or
        // MessageReceiver sets the flag, the dot is correct when the user comes back.
        boolean isNew = ((MiaoGuApplication) getApplication()).isNewMessage();
        mMessageDot.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    public void changeTabToTV() {
        mTabHost.setCurrentTabByTag("tv");
    }
}
