/*
 * Lists online consultants in a grid: onCreate binds the adapter to mConsultantData and starts the
 * request, and the response handler rebuilds that same list in place and notifies the adapter.
 * Tapping a cell opens ConsultantDetailActivity with that consultant's object. The adapter and the
 * click handler both read the list that the handler rewrites, so grid position i always maps to
 * mConsultantData.get(i).
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.miaogu.AdapterConsultantGrid;
import com.zennebex.app.android.miaogu.MiaoGuQARestClient;
import com.zennebex.app.android.miaogu.ModelConsultant;
import com.zennebex.app.android.miaogu.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultantListActivity extends AppCompatActivity {

    private AdapterConsultantGrid mAdapter;
    /**
     * Created here and handed to the adapter by reference; it is cleared and refilled, never
     * replaced, so the adapter keeps seeing it.
     */
    private List<ModelConsultant> mConsultantData = new ArrayList<ModelConsultant>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_list);

        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        GridView gridView = (GridView) findViewById(R.id.gridviewConsultant);
        mAdapter = new AdapterConsultantGrid(this, mConsultantData);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ConsultantListActivity.this, ConsultantDetailActivity.class);
                // The detail screen opens without a transition animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("consultant", mConsultantData.get(i));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        getConsultantAsync();
    }

    private void getConsultantAsync() {
        Log.e("RESTFULAPI", "get online consultant");
        // Only a success that delivers a JSON array is handled; any other response leaves the grid
        // as it was.
        MiaoGuQARestClient.get("/worker/online", new RequestParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.e("RESTFULAPI", "success json object:" + response);
                // Clearing before parsing stops a repeated request from showing consultants twice.
                mConsultantData.clear();
                parseConsultantJson(response);
                // Runs even when parsing stopped early, so the grid shows whatever records were
                // added.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void parseConsultantJson(JSONArray records) {
        try {
            // getString throws on a missing key, which ends the whole loop: records before the bad
            // one are kept and those after it are dropped.
            for (int i = 0, len = records.length(); i < len; i++) {
                JSONObject record = records.getJSONObject(i);
                String summary = record.getString("summary");
                String signature = record.getString("signature");
                String name = record.getString("name");
                String id = record.getString("id");
                // The "group" field becomes the company and, in the next lines, "signature"
                // becomes the message shown under the name.
                String company = record.getString("group");
                // Image base from the "miaogu.url.image" property or a default, plus displayUrl; a
                // null displayUrl leaves just the base.
                String pic = System.getProperty("miaogu.url.image", "http://source.app.example") + (record.isNull("displayUrl") ? "" : record.getString("displayUrl"));
                mConsultantData.add(new ModelConsultant(pic, name, company, signature, id, summary));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
