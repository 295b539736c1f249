/*
 * Drives a search screen: the user types a keyword or picks one from history, the trimmed text is
 * posted to the Q&A service one page at a time, and the JSON results are parsed into ModelAdviser
 * rows shown in a pull-to-refresh list. Four panels (tips, history, no-data and the result list)
 * share the screen, and changeDisplayState hides all four before showing the one asked for. The
 * history list is loaded from the application object and written back to it on each change. The
 * page counter is shared across requests: a refresh resets it to 1 and every successful response
 * moves it on by one.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.miaogu.AdapterAdviserList;
import com.zennebex.app.android.miaogu.AdapterSearchHistoryList;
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
 * 文件名：SearchActivity
 * 描述：搜索
 */
public class SearchActivity extends AppCompatActivity implements PullToRefreshLayout.OnPullListener {

    @InjectView(R.id.editTextSearch)
    EditText editTextSearch;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    @InjectView(R.id.tips)
    RelativeLayout tips;
    @InjectView(R.id.nodata)
    RelativeLayout nodata;
    @InjectView(R.id.history)
    RelativeLayout history;
    @InjectView(R.id.listViewHistory)
    ListView searchHistoryListView;

    /**
     * Not injected: this is the pullable child of pullToRefreshLayout, fetched in onCreate.
     */
    private ListView resultListView;
    private MiaoGuApplication mMiaoGuApp;

    /**
     * Backs searchResultAdapter. It is cleared only on a successful refresh and appended to by
     * parseHotQuestionJson, so load-more pages accumulate.
     */
    private List<ModelAdviser> searchResultData = new ArrayList<ModelAdviser>();
    /**
     * Replaced in initHistoryListView by the application's list. It is kept newest-first because
     * new keywords go in at index 0.
     */
    private List<String> searchHistroyData = new ArrayList<String>();

    private AdapterAdviserList searchResultAdapter;
    private AdapterSearchHistoryList searchHistoryAdapter;

/**
 * Next page number to request, starting at 1. Failed requests leave it unchanged. Example: a
 * refresh sends page 1 and leaves page at 2; a load-more then sends 2 and leaves 3.
 */
int page = 1;
    /**
     * Selects which panel changeDisplayState makes visible.
     */
    public enum DisplayState{
        TIPS,
        HISTORY,
        NODATA,
        LIST
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before any use of the injected fields below, and it throws if the layout lacks
        // a required id.
        ButterKnife.inject(this);
        mMiaoGuApp = (MiaoGuApplication) getApplicationContext();
        pullToRefreshLayout.setOnPullListener(this);
        // 获取ListView对象
        resultListView = (ListView)pullToRefreshLayout.getPullableView();

        // Order matters: resultListView must be fetched before initResultListView uses it, and
        // initHistoryListView needs mMiaoGuApp.
        initResultListView();
        initHistoryListView();

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按下软键盘动作键或回车后执行搜索
                boolean flag = false;
                // Accepts either the IME send action or an Enter key. It returns true for both,
                // marking the action handled, even when blank text means no search starts.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // 软键盘动作键可能不带KeyEvent
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        // Only ACTION_UP, or a null event, starts the search, so a key reported as
                        // both down and up searches once.
                        case KeyEvent.ACTION_UP:
                            // Whitespace-only text is ignored: no history entry is added and no
                            // request is sent.
                            if(editTextSearch.getText().toString().trim().length() > 0){
                                // The keyword is saved before the request, so it stays in history
                                // even if the search fails. No duplicate check is made, so
                                // repeating a search adds the word again.
                                addHistoryKeyword();
                                getSearchQuestionAsync(true);
                            }
                            break;
                        default:
                            break;
                    }

                    flag = true;
                }
                return flag;
            }
        });

        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus brings back the history panel, or tips when history is empty,
                // hiding any results. Losing focus changes nothing.
                if (hasFocus) {
                    if(searchHistroyData.size() > 0){
                        changeDisplayState(DisplayState.HISTORY);
                    }else{
                        changeDisplayState(DisplayState.TIPS);
                    }
                    // 将光标至于最后
                    Editable etext = editTextSearch.getText();
                    Selection.setSelection(etext, etext.length());
                }
            }
        });
    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
    }

    private void addHistoryKeyword() {
        // Inserts the untrimmed text at the front, pushes the list back to the application, and
        // refreshes the history adapter.
        searchHistroyData.add(0, editTextSearch.getText().toString());
        mMiaoGuApp.setSearchHistroyList(searchHistroyData);
        searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Hiding all four panels first keeps this method free of per-state bookkeeping.
     */
    private void changeDisplayState(DisplayState state){
        tips.setVisibility(View.GONE);
        history.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.GONE);

        switch (state){
            case TIPS:
                tips.setVisibility(View.VISIBLE);
                break;
            case HISTORY:
                // The history list may have changed while hidden, so the adapter is refreshed
                // before the panel is shown.
                searchHistoryAdapter.notifyDataSetChanged();
                history.setVisibility(View.VISIBLE);
                break;
            case NODATA:
                nodata.setVisibility(View.VISIBLE);
                break;
            case LIST:
                pullToRefreshLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initResultListView(){
        searchResultAdapter = new AdapterAdviserList(SearchActivity.this,searchResultData);
        resultListView.setAdapter(searchResultAdapter);

        // Item点击事件监听
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into searchResultData, the same list the
                // adapter was built on.
                ModelAdviser tempAdviser = searchResultData.get(position);

                Intent intent = new Intent(SearchActivity.this,AdviserDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle mBundle = new Bundle();
                // The whole ModelAdviser travels to the detail screen under the key "adviser", so
                // it must stay Serializable.
                mBundle.putSerializable("adviser", tempAdviser);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

    }

    private void initHistoryListView(){
        // Replaces the initial empty list. The adapter must be built after this assignment so that
        // it receives the same list that addHistoryKeyword and onClearHistoryClicked change.
        searchHistroyData = mMiaoGuApp.getSearchHistroyList();
        searchHistoryAdapter = new AdapterSearchHistoryList(this,searchHistroyData);
        searchHistoryListView.setAdapter(searchHistoryAdapter);

        searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a history entry fills the field and searches at once as a refresh,
                // without adding another history entry.
                editTextSearch.setText(searchHistroyData.get(position));

                // 将光标至于最后
                Editable etext = editTextSearch.getText();
                Selection.setSelection(etext, etext.length());

                getSearchQuestionAsync(true);
            }
        });
    }

    @OnClick(R.id.topBack)
    void onBackClicked(){
        finish();
    }

    @OnClick(R.id.imageButtonClear)
    void onClearEditClicked(){
        editTextSearch.setText("");
    }

    @OnClick(R.id.topCancel)
    void onCancelClicked(){
        // Dropping focus alone does not change the panel, because the focus listener acts only
        // when focus is gained.
        editTextSearch.clearFocus();
    }

    @OnClick(R.id.layoutClearHistory)
    void onClearHistoryClicked(){
        // Empties the list in place so the adapter's list stays the same object, saves it, and
        // falls back to the tips panel.
        searchHistroyData.clear();
        mMiaoGuApp.setSearchHistroyList(searchHistroyData);
        searchHistoryAdapter.notifyDataSetChanged();
        changeDisplayState(DisplayState.TIPS);
    }

    /**
     * Pull-down restarts from page 1, and pull-up fetches the next page; both read the current
     * field text.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getSearchQuestionAsync(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getSearchQuestionAsync(false);
    }

    private void getSearchQuestionAsync(final boolean isRefresh) {
        RequestParams params = new RequestParams();
        // The text is read on every call, so a load-more after an edit queries the new text at the
        // old page number.
        params.put("searchTitle", editTextSearch.getText().toString().trim());

        Log.e("RESTFULAPI", "get search");

        // Resetting here, before the URL is built, makes every refresh request page 1.
        if(isRefresh)
            page = 1;
        // The page number goes into the path, followed by a fixed 10. For example, page 3 gives
        // /issues/show/search/hot/3/10.
        MiaoGuQARestClient.post("/issues/show/search/hot/" + page + "/10", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.e("RESTFULAPI", "success json object:" + response);

                // A refresh drops the old rows before the new page is parsed. Both branches
                // advance page, so the next load-more asks for the page after this one.
                if(isRefresh){
                    searchResultData.clear();
                    page++;
                }else{
                    page++;
                }

                parseHotQuestionJson(response);

                // Any rows, including rows kept from earlier pages, show the list and hide the
                // keyboard; no rows show the no-data panel.
                if (searchResultData.size() > 0){
                    changeDisplayState(DisplayState.LIST);
                    hideSoftInput();
                }else{
                    changeDisplayState(DisplayState.NODATA);
                }

                searchResultAdapter.notifyDataSetChanged();

                // 千万别忘了告诉控件刷新完毕了哦！
                if(isRefresh){
                    // A refresh that returns no rows skips refreshFinish, and the no-data panel
                    // replaces the list instead.
                    if (searchResultData.size() > 0)
                        pullToRefreshLayout.refreshFinish(0);
                }else{
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            // Each failure overload reports FAIL to refreshFinish or loadmoreFinish, whichever
            // matches the request. It leaves the results and page unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Log.e("RESTFULAPI", "failure 1");
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else{
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else{
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                if(isRefresh){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else{
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

        });
    }

    /**
     * Appends one ModelAdviser per array element to searchResultData without clearing it. A
     * JSONException on any element, such as a non-object entry or a non-numeric time, ends the
     * loop, and the rows added before it are kept.
     */
    private void parseHotQuestionJson(JSONArray jsonArr){
        try {
            int iLen = jsonArr.length();
            Log.e("RESTFULAPI", "success json len:" + iLen);
            for (int i = 0; i < iLen; i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);

                Log.e("RESTFULAPI", "success json obj:" + jsonObj);

                // Used when a key is missing or JSON null. q_time falls back to 0, which then
                // formats as the epoch instant.
                String q_id = "";
                String q_title = "";
                String worker_name = "";
                String worker_title = "";
                String worker_group = "";
                String a_content = "";
                String a_time = "";
                String q_type = "";
                long q_time = 0L;

                if(!jsonObj.isNull("q_content")){
                    // The q_content value supplies the title shown for the row.
                    q_title = jsonObj.getString("q_content");
                }

                if(!jsonObj.isNull("worker_name")){
                    worker_name = jsonObj.getString("worker_name");
                }

                if(!jsonObj.isNull("worker_group")){
                    worker_group = jsonObj.getString("worker_group");
                }

                if(!jsonObj.isNull("q_type")){
                    q_type = jsonObj.getString("q_type");
                }

                if(!jsonObj.isNull("a_time")){
                    jsonObj.getLong("a_time");
                }

                if(!jsonObj.isNull("q_id")){
                    q_id = jsonObj.getString("q_id");
                }

                if(!jsonObj.isNull("worker_title")){
                    worker_title = jsonObj.getString("worker_title");
                }

                if(!jsonObj.isNull("q_time")){
                    q_time = jsonObj.getLong("q_time");
                }

                if(!jsonObj.isNull("a_content")){
                    a_content = jsonObj.getString("a_content");
                }
                Log.e("RESTFULAPI", "success json i:" + i);
                // The displayed time comes from q_time.
                a_time = longToDateString(q_time);
                ModelAdviser adviser = new ModelAdviser(q_id, q_type, q_title, worker_name, worker_group, a_content, a_time, q_id);
                searchResultData.add(adviser);
                Log.e("RESTFULAPI", "success json result :" + searchResultData.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 毫秒时间戳转为日期字符串
    private String longToDateString(long mill) {
        // Formats milliseconds since the epoch as yyyy-MM-dd HH:mm:ss in the device's default time
        // zone. If formatting throws, the empty string is returned.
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
