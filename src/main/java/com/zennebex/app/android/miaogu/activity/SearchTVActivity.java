/*
 * Searches live programmes by keyword and plays a chosen one. A search stores the keyword in
 * history, fetches a list from the server and keeps the records whose title contains the keyword.
 * Results fill a pull-to-refresh list; tapping one fills a draggable player panel with that record
 * and lists the other results as recommendations. At most one of four panels (tips, history, no
 * data, result list) is visible at a time, chosen through changeDisplayState. Each model list is
 * paired with a JSON list in the same order, since a tapped row's index selects its JSON record.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.pedrovgs.DraggableView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.miaogu.AdapterNewsList;
import com.zennebex.app.android.miaogu.AdapterSearchHistoryList;
import com.zennebex.app.android.miaogu.JCVideoPlayerStandardShowShareButton;
import com.zennebex.app.android.miaogu.MiaoGuApplication;
import com.zennebex.app.android.miaogu.MiaoGuInfoRestClient;
import com.zennebex.app.android.miaogu.ModelHomeInfo;
import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.miaogu.Utility;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import cz.msebera.android.httpclient.Header;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：SearchTVActivity
 * 描述：搜索直播节目并播放
 */
public class SearchTVActivity extends AppCompatActivity implements PullToRefreshLayout.OnPullListener {

    @InjectView(R.id.iv_fan_art)
    JCVideoPlayerStandardShowShareButton videoPlayer;
    @InjectView(R.id.lv_episodes)
    ScrollView episodesListView;
    @InjectView(R.id.draggable_view)
    DraggableView draggableView;
    @InjectView(R.id.lv_play_recommend)
    ListView listViewPlayRecommend;
    @InjectView(R.id.tv_play_title)
    TextView playingTitle;
    @InjectView(R.id.tv_play_time)
    TextView playingTime;
    @InjectView(R.id.tv_good_num)
    TextView playingGoodNum;
    @InjectView(R.id.tv_save_num)
    TextView playingSaveNum;
    @InjectView(R.id.tv_see_num)
    TextView playingSeeNum;
    @InjectView(R.id.tv_name)
    TextView playingName;
    @InjectView(R.id.ib_tv_good)
    ImageButton goodButton;
    @InjectView(R.id.ib_tv_save)
    ImageButton saveButton;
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
     * Shared application object, used here for the persisted search history.
     */
    private MiaoGuApplication mMiaoGuApp;

    /**
     * searchResultData and searchResultJson are filled together in parseTVJson and must stay
     * index-aligned: row i of the result list plays searchResultJson[i]. recommendData and
     * recommendJson are paired the same way by playTV.
     */
    private List<ModelHomeInfo> searchResultData = new ArrayList<ModelHomeInfo>();
    private List<JSONObject> searchResultJson = new ArrayList<JSONObject>();
    private List<ModelHomeInfo> recommendData = new ArrayList<ModelHomeInfo>();
    private List<JSONObject> recommendJson = new ArrayList<JSONObject>();
    /**
     * initHistoryListView replaces this with the app's stored list. The history adapter wraps that
     * same object, so later edits show after notifyDataSetChanged.
     */
    private List<String> searchHistroyData = new ArrayList<String>();

    private AdapterNewsList searchResultAdapter;
    private AdapterNewsList recommendAdapter;
    private AdapterSearchHistoryList searchHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tv);
        // Must run before anything below, since every later step uses the injected views.
        ButterKnife.inject(this);
        mMiaoGuApp = (MiaoGuApplication) getApplicationContext();
        pullToRefreshLayout.setOnPullListener(this);

        // The history data and its adapter must exist before showHistoryOrTips, whose HISTORY
        // branch notifies that adapter.
        initResultListViews();
        initHistoryListView();
        showHistoryOrTips();

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按下软键盘搜索键或回车后执行搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter sends both a down and an up event. Acting only on the up,
                    // or when event is null, runs one search per press, while both events are
                    // still consumed. Blank or whitespace-only text is ignored.
                    if ((event == null || event.getAction() == KeyEvent.ACTION_UP)
                            && editTextSearch.getText().toString().trim().length() > 0) {
                        addHistoryKeyword();
                        getSearchTVAsync();
                    }
                    return true;
                }
                return false;
            }
        });

        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Refocusing the field swaps the result list back out for history or tips.
                if (hasFocus) {
                    showHistoryOrTips();
                    // 将光标至于最后
                    Editable etext = editTextSearch.getText();
                    Selection.setSelection(etext, etext.length());
                }
            }
        });
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
    }

    private void addHistoryKeyword() {
        // The raw, untrimmed text goes first. Duplicates are not removed, the list has no cap, and
        // the whole list is rewritten to preferences on each search.
        searchHistroyData.add(0, editTextSearch.getText().toString());
        mMiaoGuApp.setSearchHistroyList(searchHistroyData);
        searchHistoryAdapter.notifyDataSetChanged();
    }

    private void showHistoryOrTips() {
        if (searchHistroyData.size() > 0) {
            changeDisplayState(SearchActivity.DisplayState.HISTORY);
        } else {
            changeDisplayState(SearchActivity.DisplayState.TIPS);
        }
    }

    /**
     * Hides all four panels first so only the chosen one stays visible. A state with no case here
     * leaves all four hidden.
     */
    private void changeDisplayState(SearchActivity.DisplayState state) {
        tips.setVisibility(View.GONE);
        history.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.GONE);

        switch (state) {
            case TIPS:
                tips.setVisibility(View.VISIBLE);
                break;
            case HISTORY:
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

    private void initResultListViews() {
        // The refresh layout's first child in the layout file must be a ListView, or this cast
        // fails.
        ListView resultListView = (ListView) pullToRefreshLayout.getPullableView();
        searchResultAdapter = new AdapterNewsList(this, searchResultData);
        resultListView.setAdapter(searchResultAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the JSON list in step with the model list that the adapter
                // shows.
                playTV(searchResultJson.get(position));
            }
        });

        recommendAdapter = new AdapterNewsList(this, recommendData);
        listViewPlayRecommend.setAdapter(recommendAdapter);
        listViewPlayRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playTV(recommendJson.get(position));
            }
        });
    }

    private void initHistoryListView() {
        searchHistroyData = mMiaoGuApp.getSearchHistroyList();
        searchHistoryAdapter = new AdapterSearchHistoryList(this, searchHistroyData);
        searchHistoryListView.setAdapter(searchHistoryAdapter);

        searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-running a history entry does not add it to history again, so its place in the
                // list is unchanged.
                editTextSearch.setText(searchHistroyData.get(position));

                // 将光标至于最后
                Editable etext = editTextSearch.getText();
                Selection.setSelection(etext, etext.length());

                getSearchTVAsync();
            }
        });
    }

    @OnClick(R.id.topBack)
    void onBackClicked() {
        finish();
    }

    @OnClick(R.id.imageButtonClear)
    void onClearEditClicked() {
        editTextSearch.setText("");
    }

    @OnClick(R.id.topCancel)
    void onCancelClicked() {
        // Only drops focus; the panel currently shown stays.
        editTextSearch.clearFocus();
    }

    @OnClick(R.id.layoutClearHistory)
    void onClearHistoryClicked() {
        // Clears the same list object the adapter holds, then saves the empty array.
        searchHistroyData.clear();
        mMiaoGuApp.setSearchHistroyList(searchHistroyData);
        searchHistoryAdapter.notifyDataSetChanged();
        changeDisplayState(SearchActivity.DisplayState.TIPS);
    }

    @OnClick(R.id.ib_tv_good)
    void onLikeClicked() {
        // The selected flag allows one increment per played item: a shown 12 becomes 13, and
        // further clicks change nothing. playTV clears the flag and writes a numeric count.
        if (!goodButton.isSelected()) {
            goodButton.setSelected(true);
            playingGoodNum.setText(String.valueOf(Integer.parseInt(playingGoodNum.getText().toString()) + 1));
        }
    }

    @OnClick(R.id.ib_tv_save)
    void onFavariteClicked() {
        if (!saveButton.isSelected()) {
            saveButton.setSelected(true);
            playingSaveNum.setText(String.valueOf(Integer.parseInt(playingSaveNum.getText().toString()) + 1));
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getSearchTVAsync();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // No further pages are fetched; the footer is simply hidden again.
        pullToRefreshLayout.loadmoreFinish(0);
    }

    private void getSearchTVAsync() {
        // Requests need the device id written on first launch by MiaoGuApplication. Without the
        // flag, the refresh ends as a failure and nothing is sent.
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        if (settings.getBoolean("isDeviceRegisted", false)) {
            RequestParams params = new RequestParams();
            params.put("mobileId", settings.getString("mobileId", ""));
            params.put("labelId", "3");

            // Captured now, so edits made while the request is in flight do not change the filter
            // applied to its response.
            final String keyword = editTextSearch.getText().toString().trim();
            Log.e("RESTFULAPI", "get search tv");
            MiaoGuInfoRestClient.get("/template/info/get/1/100", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success json TV :" + response);
                    // Both lists are cleared together so they stay aligned before parsing refills
                    // them.
                    searchResultData.clear();
                    searchResultJson.clear();
                    parseTVJson(response, keyword);

                    // The keyboard is hidden only when results appear. With none, the no-data
                    // panel shows and the keyboard is left as it is.
                    if (searchResultData.size() > 0) {
                        changeDisplayState(SearchActivity.DisplayState.LIST);
                        hideSoftInput();
                    } else {
                        changeDisplayState(SearchActivity.DisplayState.NODATA);
                    }
                    searchResultAdapter.notifyDataSetChanged();
                    pullToRefreshLayout.refreshFinish(0);
                }

                // Failures only end the refresh; the current panel and the previous results stay
                // as they were.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
            });
        } else {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Keeps records whose title contains the keyword, case-sensitively: for keyword "news",
     * "Evening news" matches but "News" does not. A record lacking title, outerUrl or createtime
     * throws and ends the loop, keeping the matches found before it.
     */
    private void parseTVJson(JSONObject response, String keyword) {
        try {
            JSONArray records = response.getJSONArray("content");
            for (int i = 0; i < records.length(); i++) {
                JSONObject obj = records.getJSONObject(i);
                String title = obj.getString("title");
                if (title.contains(keyword)) {
                    searchResultData.add(new ModelHomeInfo(title, obj.getString("outerUrl"),
                            Utility.longToDateString(obj.getLong("createtime"))));
                    searchResultJson.add(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recommendations are every other result, compared by object identity, so a separate record
     * with equal content still appears.
     */
    private void playTV(JSONObject obj) {
        recommendData.clear();
        recommendJson.clear();
        for (int i = 0; i < searchResultJson.size(); i++) {
            if (searchResultJson.get(i) != obj) {
                recommendData.add(searchResultData.get(i));
                recommendJson.add(searchResultJson.get(i));
            }
        }
        recommendAdapter.notifyDataSetChanged();

        // Counters and toggles are reset first, so an item with no analysis entry of a type shows
        // 0 rather than the previous item's value.
        goodButton.setSelected(false);
        saveButton.setSelected(false);
        playingGoodNum.setText("0");
        playingSaveNum.setText("0");
        playingSeeNum.setText("0");
        try {
            String title = obj.getString("title");
            playingTitle.setText(title);
            playingTime.setText(Utility.longToDateString(obj.getLong("createtime")));
            playingName.setText(obj.getString("authorName"));
            videoPlayer.setUp(obj.getString("outerUrl"), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title);
            // The panel opens only after the title, time, author and URL have been read. If one is
            // missing, these steps are skipped and the player is not set up for this item.
            draggableView.setVisibility(View.VISIBLE);
            draggableView.maximize();

            JSONArray anlysis = obj.getJSONArray("anlysis");
            for (int j = 0; j < anlysis.length(); j++) {
                JSONObject item = anlysis.getJSONObject(j);
                String type = item.getString("type");
                // optInt gives 0 when count_num is missing or not a number. Types other than good,
                // save and see are ignored.
                String count = String.valueOf(item.optInt("count_num"));
                if (type.equals("good")) {
                    playingGoodNum.setText(count);
                } else if (type.equals("save")) {
                    playingSaveNum.setText(count);
                } else if (type.equals("see")) {
                    playingSeeNum.setText(count);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
