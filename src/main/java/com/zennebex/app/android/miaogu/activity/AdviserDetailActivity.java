/*
 * Shows one question-and-answer record passed in through the launching Intent and, below it, a
 * list of similar questions fetched from the server. onCreate binds the views, fills the text
 * fields from the ModelAdviser extra, attaches the list adapter and requests the first page. The
 * response callback parses the JSON array into adviserData, which the adapter reads directly, and
 * then shows or hides the similar-questions block depending on whether any rows arrived. Tapping a
 * similar question opens another instance of this same activity for that record, so each tap
 * stacks one more screen until back is pressed.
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
import org.json.JSONObject;

public class AdviserDetailActivity extends AppCompatActivity {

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
    @InjectView(R.id.layoutGuess)
    LinearLayout mLayoutGuess;
    @InjectView(R.id.listViewGuess)
    ListView mListGuess;

    /**
     * The record shown at the top; its qid is also sent to the similar-question endpoint, so it
     * must be set before getSimilarQuestionAsync runs.
     */
    private ModelAdviser adviser;

    /**
     * The list that adviserAdapter displays; parsing changes it in place, and notifyDataSetChanged
     * then redraws the ListView.
     */
    private List<ModelAdviser> adviserData = new ArrayList<>();
    private AdapterAdviserList adviserAdapter;

    /**
     * The next page to request, counting from 1. A refresh resets it to 1, and each successful
     * response advances it by one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviser_detail);
        ButterKnife.inject(this);

        adviser = (ModelAdviser)getIntent().getSerializableExtra("adviser");
        // Without an adviser extra the screen keeps its layout defaults: no adapter is set and no
        // request is made.
        if(adviser != null){
            mTitle.setText(adviser.ask);
            mName.setText(adviser.name);
            mCompany.setText(adviser.company);
            mAnswer.setText(adviser.answer);
            mTime.setText(adviser.time);
            adviserAdapter = new AdapterAdviserList(this,adviserData);
            mListGuess.setAdapter(adviserAdapter);
            mListGuess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes directly into adviserData, the same list the adapter shows,
                    // so the tapped row and the record always match.
                    ModelAdviser tempAdviser = adviserData.get(position);
                    Intent intent = new Intent(AdviserDetailActivity.this, AdviserDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("adviser", tempAdviser);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            });

            // true marks a refresh: page 1 is requested and the existing rows are cleared once the
            // response succeeds.
            getSimilarQuestionAsync(true);
        }
    }

    @OnClick(R.id.topBack)
    void onBackClicked(){
        finish();
    }

    //获取大家还再问
    private void getSimilarQuestionAsync(final boolean isRefresh){

        RequestParams params = new RequestParams();
        // qId goes as a request parameter, while the page number and the fixed page size of 10 go
        // into the path; on a refresh the path is /issues/show/search/similar/1/10.
        params.put("qId", adviser.qid);

        Log.e("RESTFULAPI","get similar id:" + adviser.qid);

        if(isRefresh)
            page = 1;

        MiaoGuQARestClient.get("/issues/show/search/similar/" + page+"/10", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.e("RESTFULAPI","success similar object:" + response);
                // Rows are cleared only after a successful response, so when a refresh fails the
                // old rows stay visible.
                if(isRefresh){
                    adviserData.clear();
                    page++;
                }else {
                    page++;
                }
                // Parsed rows are appended after the clear, so after a refresh the list holds only
                // the rows from this response.
                parseSimilarQuestionJson(response);
                // The whole block is hidden when nothing arrived; for example, an empty array
                // leaves adviserData empty and sets the block to GONE.
                if(adviserData.size() > 0)
                    mLayoutGuess.setVisibility(View.VISIBLE);
                else
                    mLayoutGuess.setVisibility(View.GONE);

                adviserAdapter.notifyDataSetChanged();

                if(isRefresh){

                }else {

                }

            }

            // All three failure overloads only log; page, adviserData and the block's visibility
            // stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI", "failure 1 ");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("RESTFULAPI","failure 2 statuscode:"+statusCode+" headers:"+headers+" throwable:"+throwable+" errorResponse:"+responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI","failure 3 statuscode:"+statusCode+" headers:"+headers+" throwable:"+throwable+" errorResponse:"+errorResponse);
            }
        });
    }

    /**
     * Appends one ModelAdviser per array element. isNull is also true for absent keys, so missing
     * strings become "" and missing times become 0. A JSONException, such as an element that is
     * not an object, ends the loop, and the rows added before it stay in the list.
     */
    private void parseSimilarQuestionJson(JSONArray array){

        try {
            int arrayLen = array.length();
            Log.e("RESTFULAPI","success json len:" + arrayLen);

            for(int i = 0; i < arrayLen; i++){
                JSONObject tempObj = array.getJSONObject(i);
                Log.e("RESTFULAPI","success json obj:" + tempObj);
                String question_content = tempObj.isNull("q_content")?"":tempObj.getString("q_content");
                String worker_name = tempObj.isNull("worker_name")?"":tempObj.getString("worker_name");
                String worker_group = tempObj.isNull("worker_group")?"":tempObj.getString("worker_group");
                String q_type = tempObj.isNull("q_type")?"":tempObj.getString("q_type");
                long a_time = tempObj.isNull("a_time")?0:tempObj.getLong("a_time");
                String q_id = tempObj.isNull("q_id")?"":tempObj.getString("q_id");
                String worker_title = tempObj.isNull("worker_title")?"":tempObj.getString("worker_title");
                long q_time = tempObj.isNull("q_time")?0:tempObj.getLong("q_time");
                String a_content = tempObj.isNull("a_content")?"":tempObj.getString("a_content");
                Log.e("RESTFULAPI","success json i:" + i);
                // The displayed time comes from q_time, converted by Utility.longToDateString.
                adviserData.add(new ModelAdviser(q_id , q_type, question_content, worker_name, worker_group,a_content,Utility.longToDateString(q_time), q_id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
