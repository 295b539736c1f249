/*
 * About screen that shows the app name and version and closes on the back control.
 */
package com.zennebex.app.android.miaogu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zennebex.app.android.miaogu.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView textViewVersion = (TextView) findViewById(R.id.textViewVersion);
        // The version text comes from LoginActivity.getVersionName, put after the app name and "
        // V".
        textViewVersion.setText(getString(R.string.app_name) + " V" + LoginActivity.getVersionName(this));

        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
