/*
 * Shows a paged list of finance items fetched from a REST endpoint, with pull-down refresh and
 * pull-up load-more handled by PullToRefreshLayout. onCreate binds the views and attaches an
 * adapter over the financeData list. The first window focus calls autoRefresh, and the layout's
 * onRefresh and onLoadMore callbacks both go through getFinanceInfoAsync. On success,
 * parseFinanceInfoJson appends items to financeData, then the adapter is notified and the layout
 * is told the pull has ended. Tapping an item opens NewsDetailActivity with its title and outer
 * URL.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.miaogu.AdapterFinanceList;
import com.zennebex.app.android.miaogu.MiaoGuInfoRestClient;
import com.zennebex.app.android.miaogu.ModelFinanceInfo;
import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceListActivity extends AppCompatActivity implements PullToRefreshLayout.OnPullListener{

    /**
     * The adapter and the parser share this list. It is changed in place and never replaced, so
     * the adapter sees new items once notifyDataSetChanged is called.
     */
    private List<ModelFinanceInfo> financeData = new ArrayList<ModelFinanceInfo>();
    private AdapterFinanceList financeListAdapter;

    @InjectView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;

    @InjectView(R.id.topTitle)
    TextView mTitle;

    /**
     * Window focus comes back each time the activity returns to the front, so this flag limits the
     * automatic refresh to the first time only.
     */
    private boolean  isFirstIn = true;
    /**
     * Next 1-based page to request. It is reset to 1 on refresh and advanced by one after each
     * successful response. Example: a refresh loads page 1 and leaves page at 2, then the next
     * load-more asks for page 2 and leaves it at 3.
     */
    private int page = 1;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_list);
        ButterKnife.inject(this);
        pullToRefreshLayout.setOnPullListener(this);
        // The list is the layout's pullable child, so this needs the layout bound by inject above.
        listView = (ListView)pullToRefreshLayout.getPullableView();
        initListView();
    }

    private void initListView() {
        financeListAdapter = new AdapterFinanceList(this, financeData);
        listView.setAdapter(financeListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight onto financeData because the adapter is built over that
                // same list.
                ModelFinanceInfo modelFinanceInfo = financeData.get(position);
                Intent intent = new Intent(FinanceListActivity.this, NewsDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("title", modelFinanceInfo.title);
                intent.putExtra("url", modelFinanceInfo.outUrl);
                FinanceListActivity.this.startActivity(intent);
            }
        });
    }

    @OnClick(R.id.topBack)
    void onBackClicked() {
        this.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirstIn) {
            pullToRefreshLayout.autoRefresh();
            isFirstIn = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getFinanceInfoAsync(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getFinanceInfoAsync(false);
    }

    private void getFinanceInfoAsync(final boolean isRefresh){
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        // Requests go out only once the private "shared" preferences hold isDeviceRegisted as
        // true. Otherwise the pull is ended as failed at once, so the layout does not stay in its
        // loading state.
        if (isDeviceRegisted) {
            final String mobilId = settings.getString("mobileId", "");
            if (isRefresh) {
                // page is reset before the request is sent, so a failed refresh still leaves page
                // at 1.
                page = 1;
            }
            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            params.put("labelId", "1");
            Log.e("RESTFULAPI", "get finance");
            // The path carries page and a fixed page size of 10, for example page 3 gives
            // /template/info/get/3/10. mobileId and labelId go as request params.
            MiaoGuInfoRestClient.get("/template/info/get/" + page + "/10", params, new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success json object:" + response);
                    if (isRefresh) {
                        // Old items are dropped only after new data has arrived, so a failed
                        // refresh keeps the previous list on screen. Both branches advance page.
                        financeData.clear();
                        page++;
                    } else {
                        page++;
                    }

                    // Parsing runs before the notify so the adapter redraws with the new items.
                    parseFinanceInfoJson(response);
                    financeListAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        // 0 reports success to the layout, in contrast to FAIL in the failure
                        // paths.
                        pullToRefreshLayout.refreshFinish(0);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }

                // The three onFailure overloads cover different error body shapes (JSON array,
                // plain text, JSON object). Each one ends the pull as FAIL and leaves page and
                // financeData unchanged.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI","failure 1");
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.e("RESTFULAPI","failure 2" + statusCode + headers + responseString + throwable);
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI","failure 3" + statusCode + headers + throwable + errorResponse);
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }

            });
        } else if (isRefresh) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Adds one ModelFinanceInfo for each attach entry whose attr_type is "attach". A content item
     * with two such entries appears twice, and one with none is not shown at all.
     */
    private void parseFinanceInfoJson(JSONObject response) {
        try {
            // Fields read only to validate the response; a missing one aborts parsing.
            response.getString("versionToken");
            JSONArray content = response.getJSONArray("content");
            int contentCount = content.length();
            for (int i = 0; i < contentCount; i++) {
                JSONObject contentItem = content.getJSONObject(i);
                contentItem.getString("templateType");
                // The id is kept as an int here and turned into text only when the model is built.
                int infoId = contentItem.getInt("infoId");
                contentItem.getString("authorName");
                String outerUrl = contentItem.getString("outerUrl");
                // isNull is true both for an absent key and for JSON null, so these two time
                // fields are optional while the unguarded ones are required.
                if (!contentItem.isNull("effectiveTime")) {
                    contentItem.getInt("effectiveTime");
                }

                if (!contentItem.isNull("expiractionTime")) {
                    contentItem.getInt("expiractionTime");
                }

                String title = contentItem.getString("title");

                JSONArray attach = contentItem.getJSONArray("attach");
                int attachCount = attach.length();
                for (int j = 0; j < attachCount; j++) {
                    JSONObject attachItem = attach.getJSONObject(j);
                    attachItem.getInt("attr_createtime");
                    attachItem.getString("attr_name");
                    String attr_type = attachItem.getString("attr_type");
                    // Defaults to empty, so a null attr_url still produces the bare image base URL
                    // below.
                    String attr_url = "";
                    if (!attachItem.isNull("attr_url")) {
                        attr_url = attachItem.getString("attr_url");
                    }
                    attachItem.getInt("attr_sort");
                    if (!attachItem.isNull("attr_content")) {
                        attachItem.getString("attr_content");
                    }
                    if (attr_type.equals("attach")) {
                        // The base comes from the system property miaogu.url.image when it is set,
                        // and attr_url is appended unchanged. For example, "/a.png" becomes base +
                        // "/a.png".
                        attr_url = System.getProperty("miaogu.url.image", "http://media.example") + attr_url;
                        financeData.add(new ModelFinanceInfo(infoId + "", title, attr_url, outerUrl));
                    }
                }

                // Analysis entries are only checked for their three fields, and nothing from them
                // is stored.
                JSONArray anlysis = contentItem.getJSONArray("anlysis");
                int anlysisCount = anlysis.length();
                for (int k = 0; k < anlysisCount; k++) {
                    JSONObject anlysisItem = anlysis.getJSONObject(k);
                    anlysisItem.getString("count_num");
                    anlysisItem.getString("detail");
                    anlysisItem.getString("type");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
