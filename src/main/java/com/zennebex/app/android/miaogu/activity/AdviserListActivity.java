/*
 * Shows a paged list of questions and answers in a pull-to-refresh container, in a mode chosen by
 * the integer type extra. Mode 101 loads hot questions, mode 103 loads one worker's answers
 * selected by the id extra, and any other mode, including 102, ends each pull at once without a
 * request. The first gain of window focus starts an automatic refresh. After that,
 * PullToRefreshLayout calls onRefresh or onLoadMore, which route to a request method; each
 * response is parsed into adviserData, redrawn through the adapter and reported back with
 * refreshFinish or loadmoreFinish. Tapping a row opens AdviserDetailActivity for that record.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviserListActivity extends AppCompatActivity implements PullToRefreshLayout.OnPullListener {

    @InjectView(R.id.topTitle)
    TextView mTitle;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    @InjectView(R.id.topSearch)
    ImageButton topSearch;

    /**
     * The list inside pullToRefreshLayout, taken from getPullableView rather than injected.
     */
    private ListView listView;

    /**
     * The screen mode from the Intent; it is 0 when the extra is absent, which takes the
     * no-request branch in both pull callbacks.
     */
    private int type = 0;
    private List<ModelAdviser> adviserData = new ArrayList<>();
    private AdapterAdviserList adviserAdapter;
    /**
     * Ensures the automatic refresh runs only on the first gain of focus.
     */
    private boolean isFirstIn = true;

    /**
     * The next page to fetch, shared by both request methods. A refresh sets it to 1 and each
     * success increments it, so a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int page = 1;

    /**
     * The worker id used only in mode 103; in other modes it stays empty.
     */
    private String workId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviser_list);
        ButterKnife.inject(this);


        type = getIntent().getIntExtra("type", 0);
        // Mode 102 only changes the title; mode 103 also hides search and reads the worker id used
        // in the request path.
        if(type == 102){
            mTitle.setText("我的提问");
        }else if(type == 103){
            topSearch.setVisibility(View.INVISIBLE);
            mTitle.setText("他的回答");
            workId = getIntent().getStringExtra("id");
        }

        pullToRefreshLayout.setOnPullListener(this);
        // The cast to ListView is needed for setAdapter and the item click listener in
        // initListView.
        listView = (ListView)pullToRefreshLayout.getPullableView();
        initListView();
    }

    /**
     * Must run after listView is assigned in onCreate, because it sets the adapter and click
     * handling on that view.
     */
    private void initListView(){

        adviserAdapter = new AdapterAdviserList(this,adviserData);
        listView.setAdapter(adviserAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes directly into adviserData, the list the adapter displays, so
                // the row and the record stay aligned.
                ModelAdviser tempAdviser = adviserData.get(position);
                Intent intent = new Intent(AdviserListActivity.this, AdviserDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("adviser", tempAdviser);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.topBack)
    void onBackClicked(){
        finish();
    }

    @OnClick(R.id.topSearch)
    void onSearchClicked(){
        Intent intent = new Intent(this, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(isFirstIn){
            pullToRefreshLayout.autoRefresh();
            isFirstIn = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Branches without a request still call refreshFinish(0) so the pull completes, using the
        // same code passed after a successful load.
        if(type == 101)
            getHotQuestionAsync(true);
        else if(type == 103)
            getHisQuestionAsync(true);
        else
            pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Uses the same routing as onRefresh, but with isRefresh false, so rows are appended and
        // loadmoreFinish ends the pull.
        if(type == 101)
            getHotQuestionAsync(false);
        else if(type == 103)
            getHisQuestionAsync(false);
        else
            pullToRefreshLayout.loadmoreFinish(0);
    }

    //获取热门问题
    private void getHotQuestionAsync(final boolean isRefresh){

        RequestParams params = new RequestParams();
        Log.e("RESTFULAPI","get hot");

        // A refresh starts again at page 1; a load-more uses the page left by the last success.
        if(isRefresh)
            page = 1;

        // The page size of 10 is fixed in the path; for example, page 3 gives
        // /issues/show/hot/3/10.
        MiaoGuQARestClient.get("/issues/show/hot/" + page+"/10", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.e("RESTFULAPI","success json object:" + response);
                // Old rows are dropped only once new data has arrived, so a failed refresh leaves
                // the list unchanged.
                if(isRefresh){
                    adviserData.clear();
                    page++;
                }else {
                    page++;
                }
                parseHotQuestionJson(response);
                // notifyDataSetChanged has to follow parsing because the adapter holds this same
                // list, not a copy of its state.
                adviserAdapter.notifyDataSetChanged();

                // The finish call matches the pull that started the request: refreshFinish for a
                // refresh and loadmoreFinish for a load-more.
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(0);
                }else {
                    pullToRefreshLayout.loadmoreFinish(0);
                }

            }

            // Each failure overload ends the pull with FAIL and leaves page and adviserData
            // untouched, so the next load-more requests the same page again.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI", "failure 1 ");
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("RESTFULAPI","failure 2 statuscode:"+statusCode+" headers:"+headers+" throwable:"+throwable+" errorResponse:"+responseString);
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI","failure 3 statuscode:"+statusCode+" headers:"+headers+" throwable:"+throwable+" errorResponse:"+errorResponse);
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    //获取他的回答
    private void getHisQuestionAsync(final boolean isRefresh){

        RequestParams params = new RequestParams();
        Log.e("RESTFULAPI","get hot");

        if(isRefresh)
            page = 1;

        // Uses the same paging as hot questions but is scoped by workId; for example, workId "7"
        // on page 2 gives /issues/show/worker/7/2/10.
        MiaoGuQARestClient.get("/issues/show/worker/" + workId + "/"+ page+"/10", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.e("RESTFULAPI","success json object:" + response);
                if(isRefresh){
                    adviserData.clear();
                    page++;
                }else {
                    page++;
                }
                // Reuses parseHotQuestionJson, so elements from this endpoint are read with the
                // same keys and the same defaults.
                parseHotQuestionJson(response);
                adviserAdapter.notifyDataSetChanged();

                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(0);
                }else {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            // Failure handling matches getHotQuestionAsync: the pull ends with FAIL and page does
            // not advance.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI", "failure 1");
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("RESTFULAPI","failure 2" +statusCode+headers+responseString+throwable);
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI","failure 3"+statusCode+headers+throwable+errorResponse);
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * Appends one ModelAdviser per array element. isNull is also true for absent keys, so missing
     * strings become "" and missing times become 0. A JSONException ends the loop, and the rows
     * already appended stay in the list.
     */
    private void parseHotQuestionJson(JSONArray array){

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
                // The displayed time is q_time passed through longToDateString below.
                adviserData.add(new ModelAdviser(q_id , q_type, question_content, worker_name, worker_group,a_content, longToDateString(q_time), q_id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone; 0
     * becomes the start of the epoch in that zone, e.g. 1970-01-01 00:00:00 under UTC. A new
     * SimpleDateFormat is built on each call, so no formatter is shared between calls. It returns
     * "" only when formatting throws.
     */
    private String longToDateString(long mill) {
        Date date = new Date(mill);
        String strs = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strs = sdf.format(date);
            System.out.println(strs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;

    }
}
