/*
 * Shows a pull-to-refresh list of news items fetched page by page from a REST client, and opens a
 * detail screen with the tapped item's title and url. onCreate injects the views, registers this
 * activity as the pull listener and binds the adapter to newsData. The first window focus asks the
 * layout to auto-refresh. onRefresh and onLoadMore both go through getNewsAsync, which sends a
 * request only when a stored registration flag is set. On success it parses the JSON into
 * newsData, advances page and notifies the adapter. newsData and page are shared across requests:
 * a successful refresh clears the list, while load-more appends to it.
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.miaogu.AdapterNewsList;
import com.zennebex.app.android.miaogu.MiaoGuInfoRestClient;
import com.zennebex.app.android.miaogu.ModelHomeInfo;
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

public class NewsListActivity extends AppCompatActivity implements PullToRefreshLayout.OnPullListener
{
    /**
     * Package-private so the view injector's inject can assign it; reset sets it back to null.
     */
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Not inflated on its own; onCreate takes it from the layout's pullable view.
     */
    private ListView listView;
    private AdapterNewsList newsListAdapter;//新闻列表适配器
    /**
     * The same list instance is handed to the adapter in initListView and changed in place by the
     * response handlers.
     */
    private List<ModelHomeInfo> newsData = new ArrayList<>();
    /**
     * Makes the auto-refresh in onWindowFocusChanged happen only on the first focus change.
     */
    private boolean isFirstIn=true;
    /**
     * Next page number to request. A successful refresh leaves it at 2, and each successful
     * load-more adds one, so requests run 1, 2, 3 and so on.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // Must run before setOnPullListener, because pullToRefreshLayout stays null until inject
        // fills it.
        ButterKnife.inject(this);
        pullToRefreshLayout.setOnPullListener(this);
        // The cast requires the pullable view in activity_news_list to be a ListView; any other
        // view type throws ClassCastException.
        listView = (ListView) pullToRefreshLayout.getPullableView();
        initListView();
    }
    private void initListView()
    {
        newsListAdapter= new AdapterNewsList(this,newsData);
        listView.setAdapter(newsListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NewsListActivity.this,NewsDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("title",newsData.get(i).title);
                intent.putExtra("url",newsData.get(i).url);
                startActivity(intent);
            }
        });
    }
    @OnClick(R.id.topBack)void onBackClicked(){
        finish();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Later focus changes, such as returning from the detail screen, do not reload the list.
        if (isFirstIn) {
            pullToRefreshLayout.autoRefresh();
            isFirstIn=false;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getNewsAsync(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getNewsAsync(false);
    }

    /**
     * isRefresh decides whether page resets to 1 and whether the layout is finished with
     * refreshFinish or loadmoreFinish. Each shown branch ends the pull with one of these calls.
     */
    private void getNewsAsync(final boolean isRefresh){
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        // Without the stored registration flag no request is sent, and the pull ends at once with
        // FAIL.
        if (isDeviceRegisted) {
            String mobilId = settings.getString("mobileId", "");
            RequestParams requestParams = new RequestParams();
            requestParams.put("mobileId",mobilId);
            requestParams.put("labelId","4");
            Log.e("RESTFULAPI", "get news");
            // A refresh restarts at page 1 before the path is built; load-more reuses the current
            // page.
            if (isRefresh) {
                page=1;
            }
            // The path asks for a page of 10 items. For example, a first refresh requests
            // /template/info/get/1/10 and the following load-more requests
            // /template/info/get/2/10.
            MiaoGuInfoRestClient.get("/template/info/get/" + page + "/10",requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success json News :" + response);
                    // The list is cleared only after a successful response, so a failed refresh
                    // keeps the old items on screen. Both branches then add one to page.
                    if (isRefresh) {

                        newsData.clear();
                        page++;
                    }else {

                        page++;
                    }
                    parseNewsInfoJson(response);
                    // Called after parsing so the adapter sees the appended items.
                    newsListAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        // 0 is passed as the success result; the failure branches pass FAIL
                        // instead.
                        pullToRefreshLayout.refreshFinish(0);
                    }else {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }

                // The three onFailure overloads cover JSONArray, raw string and JSONObject error
                // bodies. Each ends the pull with FAIL and leaves page and newsData unchanged.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 1");
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        } else if (isRefresh) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }else {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }
    /**
     * Appends one ModelHomeInfo per entry of the content array. A JSONException, such as a missing
     * required key, stops the loop. Items added before it are kept and the rest are dropped, while
     * page has already been advanced by the caller.
     */
    private void parseNewsInfoJson(JSONObject jsonResponse) {
        try {
            // If versionToken is absent this throws before any entry is read, so nothing is
            // appended.
            String vresionToken = jsonResponse.getString("versionToken");
            JSONArray contentArray = jsonResponse.getJSONArray("content");
            int templateInfoSize = contentArray.length();
            for (int templateInfoIndex = 0; templateInfoIndex < templateInfoSize; templateInfoIndex++) {
                JSONObject template = contentArray.getJSONObject(templateInfoIndex);
                String templatetype = template.getString("templateType");
                int infoId = template.getInt("infoId");
                String author = template.getString("authorName");
                String outerUrl = template.getString("outerUrl");
               // A null createtime becomes 0, which longToDateString formats as the epoch instant
               // in the device's time zone.
               long createTime = template.isNull("createtime") ? 0L : template.getLong("createtime");
               int effectiveTime = template.isNull("effectiveTime") ? 0 : template.getInt("effectiveTime");
               int expiractionTime = template.isNull("expiractionTime") ? 0 : template.getInt("expiractionTime");
                String title = template.getString("title");
                JSONArray attachs = template.getJSONArray("attach");
                int attachSize = attachs.length();
                // Every attach entry must have attr_name, attr_type and attr_sort, or the
                // JSONException ends the whole parse.
                for (int attachIndex = 0; attachIndex < attachSize; attachIndex++) {
                    JSONObject attach = attachs.getJSONObject(attachIndex);
                    String attr_name = attach.getString("attr_name");
                    String attr_type = attach.getString("attr_type");
                    String attr_url = attach.isNull("attr_url") ? "" : attach.getString("attr_url");
                    int attr_sort = attach.getInt("attr_sort");
                    String attrContent = attach.isNull("attr_content") ? "" : attach.getString("attr_content");
                    if (attr_type.equals("attach")) {
                        String url = "http://source.app.example" + attr_url;

                    }
                }
                JSONArray anlysies = template.getJSONArray("anlysis");
                int anlysisSize = anlysies.length();
                // Every anlysis entry must have count_num, detail and type for the parse to reach
                // the add below.
                for (int analyseIndex = 0; analyseIndex < anlysisSize; analyseIndex++) {
                    JSONObject anlysis = anlysies.getJSONObject(analyseIndex);
                    String countNum = anlysis.getString("count_num");
                    String detail = anlysis.getString("detail");
                    String type = anlysis.getString("type");
                }
                // Only title, outerUrl and the formatted createtime are kept for each entry.
                newsData.add(new ModelHomeInfo(title,outerUrl,longToDateString(createTime)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone. For example, 0
     * in UTC gives 1970-01-01 00:00:00. If formatting throws, it returns the empty string.
     */
    private String longToDateString(long mill){
        Date date = new Date(mill);
        String strs = "";
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strs = sdf.format(date);
            System.out.println(strs);
        }catch(Exception e){
            e.printStackTrace();
        }
        return strs;
    }
}
