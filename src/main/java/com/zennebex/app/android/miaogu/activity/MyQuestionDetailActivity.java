/*
 * Shows one question and its answer from a model passed in the launching intent, then fetches
 * similar questions into a list beneath it. onCreate fills the text views, hides the answer block
 * when the worker name is empty, sets up the list adapter and fires one request for the first
 * page. The response is parsed into adviserData, and the similar-questions block is shown only
 * when it holds rows. Tapping a similar question opens the adviser detail screen, and the edit
 * button reopens the question form with the current model.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.miaogu.AdapterAdviserList;
import com.zennebex.app.android.miaogu.MiaoGuQARestClient;
import com.zennebex.app.android.miaogu.ModelAdviser;
import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.miaogu.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyQuestionDetailActivity extends AppCompatActivity{
    @InjectView(R.id.tv_ask_title)
    TextView mTitle;

    @InjectView(R.id.tv_name)
    TextView mName;

    @InjectView(R.id.tv_company)
    TextView mCompany;

    @InjectView(R.id.tv_answer)
    TextView mAnswer;

    @InjectView(R.id.tv_time)
    TextView mTime;

    @InjectView(R.id.layoutAnswer)
    LinearLayout mAnswerLayout;

    @InjectView(R.id.layoutGuess)
    LinearLayout mLayoutGuess;

    @InjectView(R.id.listViewGuess)
    ListView mListGuess;

    private String id;

    private AdapterAdviserList adviserAdapter;
    /**
     * Similar questions for the list; the adapter holds this same list, so it is only cleared and
     * appended to.
     */
    private List<ModelAdviser> adviserData = new ArrayList<ModelAdviser>();

    /**
     * Set once in onCreate from the intent; getSimilarQuestionAsync runs only when it is non-null.
     */
    private ModelAdviser adviser;

    /**
     * Page of similar results; the single call passes true, so page 1 is requested, and success
     * still bumps the counter to 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_detail);

        ButterKnife.inject(this);

        // Null when the intent has no adviser extra; every view then keeps its layout defaults and
        // no request is made.
        adviser = (ModelAdviser) getIntent().getSerializableExtra("adviser");

        if (adviser != null){
            mTitle.setText(adviser.ask);
            mName.setText(adviser.name);
            mCompany.setText(adviser.company);
            mAnswer.setText(adviser.answer);
            mTime.setText(adviser.time);

            id = adviser.url;

            // An empty worker name hides the whole answer block; models parsed by the list screen
            // carry an empty string rather than null when the field was missing.
            if (adviser.name.length() < 1){
                mAnswerLayout.setVisibility(View.GONE);
            }

            adviserAdapter = new AdapterAdviserList(MyQuestionDetailActivity.this, adviserData);
            mListGuess.setAdapter(adviserAdapter);

            mListGuess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ModelAdviser tempAdviser = adviserData.get(position);

                    Intent intent = new Intent(MyQuestionDetailActivity.this, AdviserDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("adviser", tempAdviser);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            });

            // Runs once per creation, with true so the request starts at page 1.
            getSimilarQuestionAsync(true);
        }
    }

    @OnClick(R.id.topBack)
    void onBackClicked(){
        this.finish();
    }

    @OnClick(R.id.topEdit)
    void onEditClicked(){
        Intent intent = new Intent(this, RaiseQuestionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle mBundle = new Bundle();
        // Passes the same model under the same key, so the form receives the question it was
        // opened from; this is null if the intent lacked the extra.
        mBundle.putSerializable("adviser", adviser);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    private void getSimilarQuestionAsync(final boolean isRefresh){
        final RequestParams params = new RequestParams();
        // Only the question id is sent; this request carries no member id or token.
        params.put("qId", adviser.qid);

        Log.e("RESTFULAPI", "get similar id:" + adviser.qid);

        if(isRefresh){
            page = 1;
        }

        // GET with page and size in the path, e.g. /issues/show/search/similar/1/10 for the first
        // call.
        MiaoGuQARestClient.get("/issues/show/search/similar/" + page + "/10", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
                Log.e("RESTFULAPI", "success similar object:" + response);

                // Clearing happens only on success, so a failed request leaves the list as it was.
                if (isRefresh){
                    adviserData.clear();
                    page = page + 1;
                }
                else {
                    page = page + 1;
                }

                parseSimilarQuestionJson(response);

                // The guess block is toggled by result count alone; before a response arrives, its
                // visibility is whatever the layout sets.
                if (adviserData.size() > 0){
                    mLayoutGuess.setVisibility(View.VISIBLE);
                }
                else {
                    mLayoutGuess.setVisibility(View.GONE);
                }

                adviserAdapter.notifyDataSetChanged();
            }

            // Failures only log, so the guess block keeps its current visibility and the list
            // stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI", "failure 1 ");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("RESTFULAPI", "failure 2 statuscode:" + statusCode + " headers:" + headers + " throwable:" + throwable + " errorResponse:" + responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI", "failure 3 statuscode:" + statusCode + " headers:" + headers + " throwable:" + throwable + " errorResponse:" + errorResponse);
            }
        });
    }

    /**
     * Handles fields like the list screen's parser: nulls become empty strings or 0, and a
     * JSONException stops the loop while keeping rows already added. The time is formatted by
     * Utility.longToDateString rather than a local helper.
     */
    private void parseSimilarQuestionJson(org.json.JSONArray records){
        try{
            int len = records.length();
            Log.e("RESTFULAPI", "success json len:" + len);

            String temp_q_content, temp_worker_name, temp_worker_group, temp_q_type, temp_q_id, temp_a_content;
            for (int i = 0; i < len; i++) {
                org.json.JSONObject obj = records.getJSONObject(i);

                Log.e("RESTFULAPI", "success json obj:" + obj);

                if (obj.isNull("q_content")){
                    temp_q_content = "";
                }
                else{
                    temp_q_content = obj.getString("q_content");
                }

                if (obj.isNull("worker_name")){
                    temp_worker_name = "";
                }
                else{
                    temp_worker_name = obj.getString("worker_name");
                }

                if (obj.isNull("worker_group")){
                    temp_worker_group = "";
                }
                else{
                    temp_worker_group = obj.getString("worker_group");
                }

                if (obj.isNull("q_type")){
                    temp_q_type = "";
                }
                else{
                    temp_q_type = obj.getString("q_type");
                }

                // read but not used; a non-numeric value still aborts parsing
                if (!obj.isNull("a_time")){
                    obj.getLong("a_time");
                }

                if (obj.isNull("q_id")){
                    temp_q_id = "";
                }
                else{
                    temp_q_id = obj.getString("q_id");
                }

                // Read and discarded; the title is not stored.
                if (!obj.isNull("worker_title")){
                    obj.getString("worker_title");
                }

                long q_time;
                // A missing time becomes 0 before formatting.
                if (obj.isNull("q_time")){
                    q_time = 0L;
                }
                else{
                    q_time = obj.getLong("q_time");
                }

                if (obj.isNull("a_content")){
                    temp_a_content = "";
                }
                else{
                    temp_a_content = obj.getString("a_content");
                }

                Log.e("RESTFULAPI", "success json i:" + i);

                // q_id fills both the first and the last constructor arguments, as in the list
                // screen.
                adviserData.add(new ModelAdviser(temp_q_id, temp_q_type, temp_q_content, temp_worker_name, temp_worker_group, temp_a_content, Utility.longToDateString(q_time), temp_q_id));
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
