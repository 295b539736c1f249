/*
 * Shows the signed-in member's own questions in a pull-to-refresh list, ten per page, and switches
 * between the list and an empty-state panel. The first window focus starts an automatic refresh.
 * Refresh and load-more both go through getMyQuestionAsync, which posts the member id and token,
 * parses the returned JSON array into adviserData and tells the adapter to redraw. The page
 * counter and adviserData persist across calls: a refresh resets page to 1 and clears the list on
 * success, while load-more appends. Tapping a row opens the detail screen with that row's model,
 * and the ask button opens the question form.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.miaogu.AdapterAdviserList;
import com.zennebex.app.android.miaogu.MiaoGuApplication;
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

/**
 * Acts as its own pull listener, so the layout calls onRefresh and onLoadMore on this activity.
 */
public class MyQuestionActivity extends AppCompatActivity implements PullToRefreshLayout.OnPullListener{
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;

    @InjectView(R.id.topTitle)
    TextView mTitle;

    @InjectView(R.id.nodata)
    RelativeLayout mNodata;

    private MiaoGuApplication mMiaoGuApp;

    private AdapterAdviserList adviserAdapter;
    /**
     * The adapter reads this list directly; it is mutated in place and never replaced, so
     * notifyDataSetChanged is enough after each parse.
     */
    private List<ModelAdviser> adviserData = new ArrayList<ModelAdviser>();
    private ListView listView;

    /**
     * Guards the one-time auto refresh in onWindowFocusChanged, which fires again each time focus
     * comes and goes.
     */
    private boolean isFirstIn = true;

    /**
     * Next page to request, starting at 1 and bumped after each successful response; e.g. a
     * refresh asks for page 1 and leaves it at 2, so the following load-more asks for
     * /issues/my/2/10.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);

        // Must run after setContentView so the injector can find the views, because the fields are
        // used in the next lines.
        ButterKnife.inject(this);

        // The cast assumes the application object is a MiaoGuApplication; it supplies the member
        // id and token sent with each request.
        mMiaoGuApp = (MiaoGuApplication) getApplicationContext();

        pullToRefreshLayout.setOnPullListener(this);
        // The list is the layout's pullable child, so its type depends on the layout XML; a child
        // that is not a ListView fails this cast.
        listView = (ListView) pullToRefreshLayout.getPullableView();
        initListView();
    }

    private void initListView(){
        // The adapter wraps adviserData itself, so later adds and clears appear after
        // notifyDataSetChanged without building a new adapter.
        adviserAdapter = new AdapterAdviserList(MyQuestionActivity.this, adviserData);
        listView.setAdapter(adviserAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes adviserData directly, since this list gets no header views
                // here.
                ModelAdviser tempAdviser = adviserData.get(position);

                Intent intent = new Intent(MyQuestionActivity.this, MyQuestionDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle mBundle = new Bundle();
                // The model travels as a Serializable extra under the key adviser, which the
                // detail screen reads back with getSerializableExtra.
                mBundle.putSerializable("adviser", tempAdviser);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.topBack)
    void onBackClicked(){
        this.finish();
    }

    @OnClick(R.id.buttonAskNow)
    void onAskNowClicked(){
        Intent intent = new Intent(this, RaiseQuestionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Hides both panels first, then shows only the chosen one; a state other than NODATA or LIST
     * leaves both hidden.
     */
    private void changeDisplayState(SearchActivity.DisplayState state){
        mNodata.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.GONE);

        switch (state){
            case NODATA:
                mNodata.setVisibility(View.VISIBLE);
                break;
            case LIST:
                pullToRefreshLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flag makes the auto refresh run only on the first focus gain, not again when focus
        // returns, e.g. after coming back from the detail screen.
        if (isFirstIn){
            pullToRefreshLayout.autoRefresh();

            isFirstIn = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // true means start again from page 1 and replace the list on success.
        getMyQuestionAsync(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getMyQuestionAsync(false);
    }

    private void getMyQuestionAsync(final boolean isRefresh){
        final RequestParams params = new RequestParams();
        // Both values come from the application object and are sent with every page request.
        params.put("memberId", mMiaoGuApp.getMemberId());
        params.put("token", mMiaoGuApp.getToken());

        Log.e("RESTFULAPI", "get my question");

        // The reset comes before the URL is built, so a refresh always asks for page 1, whatever
        // earlier load-more calls did.
        if(isRefresh){
            page = 1;
        }

        // The path carries the page number and a fixed page size of 10, e.g. /issues/my/3/10 for
        // the third page.
        MiaoGuQARestClient.post("/issues/my/" + page + "/10", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
                Log.e("RESTFULAPI", "success json object:" + response);

                // The list is cleared only on success, so a failed refresh keeps the old rows on
                // screen; both branches advance page.
                if (isRefresh){
                    adviserData.clear();
                    page = page + 1;
                }
                else {
                    page = page + 1;
                }

                parseMyQuestionJson(response);

                // The empty panel replaces the list whenever no rows are held after this response,
                // including a load-more that adds nothing to an already empty list.
                if (adviserData.size() > 0){
                    changeDisplayState(SearchActivity.DisplayState.LIST);
                }
                else {
                    changeDisplayState(SearchActivity.DisplayState.NODATA);
                }
                adviserAdapter.notifyDataSetChanged();

                // A refresh that yields no rows skips refreshFinish here, while load-more always
                // reports success.
                if (isRefresh){
                    if (adviserData.size() > 0){
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }
                else {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Log.e("RESTFULAPI", "failure 1");
                if (isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                if (isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                if (isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * Appends one model per array element to adviserData. A JSONException stops the loop and is
     * only printed, so elements already added stay and the rest are dropped; the caller still
     * updates the display afterwards.
     */
    private void parseMyQuestionJson(JSONArray records){
        try{
            int len = records.length();
            Log.e("RESTFULAPI", "success json len:" + len);

            String temp_q_content, temp_worker_name, temp_worker_group, temp_q_type, temp_q_id, temp_q_time, temp_a_content;
            for (int i = 0; i < len; i++) {
                JSONObject obj = records.getJSONObject(i);

                Log.e("RESTFULAPI", "success json obj:" + obj);

                // isNull is true both for a missing key and for JSON null, so either case yields
                // an empty string.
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

                // Read only; the value is discarded, so a worker title is never stored.
                if (!obj.isNull("worker_title")){
                    obj.getString("worker_title");
                }

                long q_time;
                // A missing time falls back to 0, which longToDateString renders as the epoch in
                // the device's time zone, e.g. 1970-01-01 00:00:00 under UTC.
                if (obj.isNull("q_time")){
                    q_time = 0L;
                }
                else{
                    q_time = obj.getLong("q_time");
                }
                temp_q_time = longToDateString(q_time);

                if (obj.isNull("a_content")){
                    temp_a_content = "";
                }
                else{
                    temp_a_content = obj.getString("a_content");
                }

                // q_id fills both the first and the last constructor arguments.
                adviserData.add(new ModelAdviser(temp_q_id, temp_q_type, temp_q_content, temp_worker_name, temp_worker_group, temp_a_content, temp_q_time, temp_q_id));
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone and returns an
     * empty string if formatting throws; a new SimpleDateFormat is built per call, so no formatter
     * instance is shared.
     */
    private String longToDateString(long mill){
        Date date = new Date(mill);
        String strs = "";

        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strs = sdf.format(date);
            System.out.println(strs);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return strs;
    }
}
