/*
 * Builds the home screen. After inflating the layout it wires click handlers, then starts four
 * HTTP requests whose callbacks fill a banner carousel, a vertical news ticker, a horizontal hot
 * question list and a single finance item. Three requests run only when shared preferences mark
 * the device as registered, and they send the stored mobile id with a label id; the hot question
 * request always runs. Each success callback clears its backing list, refills it through a
 * matching parse method and pushes it into its view. Failures are only logged, which leaves that
 * section as it was.
 */
package com.zennebex.app.android.miaogu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.horizontalpull.RefreshableView;
import com.zennebex.app.android.library.VerticalBannerView;
import com.zennebex.app.android.miaogu.activity.AdviserListActivity;
import com.zennebex.app.android.miaogu.activity.FinanceListActivity;
import com.zennebex.app.android.miaogu.activity.NewsDetailActivity;
import com.zennebex.app.android.miaogu.activity.NewsListActivity;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is also the pull listener of the refreshable view, where a completed pull opens the
 * full adviser list instead of reloading data.
 */
public class FragmentHome extends Fragment implements RefreshableView.PullToRefreshListener {
    private BannerLayout bannerLayout;
    /**
     * parseInfoJson fills this list and the banner click listener indexes it by carousel position,
     * so its order must match the image URL list built from it.
     */
    private List<ModelBanner> banners = new ArrayList<>();

    private VerticalBannerView newsBanner;
    /**
     * Refilled on each news response, and a new adapter is built over it each time.
     */
    private List<ModelHomeInfo> newsData = new ArrayList<ModelHomeInfo>();

    /**
     * Only the first entry reaches the screen; entries parsed after it are kept in the list but
     * not displayed.
     */
    private List<ModelFinanceInfo> financeData = new ArrayList<ModelFinanceInfo>();
    private RefreshableView refreshView;
    private RelativeLayout mLayoutFinanceItem;
    private ImageView mImageViewFinace;

    private boolean isRefresh;
    private AdapterHomeHot mAdapterHot;

    /**
     * Handed to the hot question adapter once in onCreateView. Each response clears and refills
     * this same list before notifying the adapter, and the field is never reassigned.
     */
    private List<ModelAdviser> hotData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // With no parent passed, the layout params of the root element are not applied when
        // inflating.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Must come after inflation, because it looks up the two title views in this tree and
        // throws if either is missing.
        ButterKnife.inject(this, view);

        PullToRefreshLayout pull2RefreshView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        pull2RefreshView.setOnPullListener(new MyPullListener());
        /**
         * 首页 banner init
         * **/
        getBannerAsync();
        // The banner request started just above is answered through a callback, and that callback
        // reads this field, so the field has to be assigned here during onCreateView.
        bannerLayout = (BannerLayout) view.findViewById(R.id.banner);

        newsBanner = (VerticalBannerView) view.findViewById(R.id.banner_info);
        // newsBanner has to be assigned first, since the success handler calls setAdapter and
        // start on it.
        getNewsAsync();

        ImageButton buttonMoreNews = (ImageButton) view.findViewById(R.id.imageButtonMoreInfo);
        buttonMoreNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewsListActivity.class);
                // Opens the full news list without a transition animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        //跳转到直播
        RelativeLayout buttonTV = (RelativeLayout) view.findViewById(R.id.home_button_tv);
        buttonTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the TV fragment over the tab content container and puts it on the back
                // stack, then asks the host to select its TV tab. The cast fails if the host is
                // not a ContainerActivity.
                switchToFragment(R.id.realtabcontent, new FragmentTV(), true);
                ContainerActivity parentActivity = (ContainerActivity) getActivity();
                parentActivity.changeTabToTV();
            }
        });

        RelativeLayout buttonSecurities = (RelativeLayout) view.findViewById(R.id.home_button_securities);
        buttonSecurities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        refreshView = (RefreshableView) view.findViewById(R.id.refreshable_view);
        // Registers this fragment, so a finished pull reaches onRefresh.
        refreshView.setOnRefreshListener(this, 0);

        //热门问答的刷新列表
        mRecyclerView = (RecyclerView) view.findViewById(R.id.hot_question_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells the list that its own size does not depend on adapter contents, so it need not lay
        // itself out again when items change.
        mRecyclerView.setHasFixedSize(true);
        //adapter
        mAdapterHot = new AdapterHomeHot(hotData);
        mRecyclerView.setAdapter(mAdapterHot);
        // Set before any data arrives, so hot questions are laid out side by side.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Unlike the other three requests, this one has no registration check.
        getHotQuestionAsync();

        mImageViewFinace = (ImageView) view.findViewById(R.id.imageViewFinance);
        mLayoutFinanceItem = (RelativeLayout) view.findViewById(R.id.layoutFinaceItem);

        // Both finance views must be assigned above, because the success handler loads the image
        // into one and sets the click listener on the other.
        getFinanceInfoAsync();
        return view;

    }

    @OnClick(R.id.home_hot_title)
    void onMoreAdviserClicked() {
        Intent intent = new Intent(getActivity(), AdviserListActivity.class);
        intent.putExtra("type", 101);
        startActivity(intent);
    }

    @OnClick(R.id.home_finance_title)
    void onMoreFinanceClicked() {
        // Opens the finance list with no extras.
        Intent intent = new Intent(getActivity(), FinanceListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Ends the pull animation at once, because this refresh opens another screen instead of
        // waiting for data.
        refreshView.finishRefreshing();
        //更多的问答列表
        Intent intent = new Intent(getActivity(), AdviserListActivity.class);
        intent.putExtra("type", 101);
        startActivity(intent);
    }

    /**
     * Adds rather than replaces, so the new fragment is layered over whatever is already in the
     * container. With isAddedStack true, the back button removes it again. commit only schedules
     * the transaction, so it does not run before this method returns.
     */
    public void switchToFragment(int containerViewId, Fragment dfragment, boolean isAddedStack) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerViewId, dfragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (isAddedStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * Requests carousel items for the stored mobile id. If the device is not registered, no
     * request is made and the carousel is never filled.
     */
    private void getBannerAsync() {
        SharedPreferences settings = getActivity().getSharedPreferences("shared",
                getActivity().MODE_PRIVATE);
        // The flag and the id come from the private preferences file named shared; a missing flag
        // counts as unregistered.
        final Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if (isDeviceRegisted) {
            final String mobilId = settings.getString("mobileId", "");
            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            // The only difference between this request and the finance request is this label, 2
            // here and 1 there, on the same path.
            params.put("labelId", "2");

            Log.e("RESTFULAPI", "get banner");

            MiaoGuInfoRestClient.get("/template/info/get/1/3", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success json Banner:" + response);
                    // The response can arrive after the fragment has been detached, when
                    // getActivity and getContext return null. Returning here leaves the carousel
                    // untouched.
                    if (!isAdded()) {
                        return;
                    }
                    // Clearing first keeps the indexes in banners aligned with the URL list built
                    // below, even when a second response arrives.
                    banners.clear();
                    parseInfoJson(response);
                    List<String> bannerImageUrls = new ArrayList<>();
                    // Adds one URL per banner in the same order, so a click position indexes both
                    // lists alike.
                    for (int i = 0; i < banners.size(); i++) {
                        bannerImageUrls.add(banners.get(i).imageUrl);
                    }
                    bannerLayout.setViewUrls(bannerImageUrls);
                    bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The carousel position is used directly as an index into banners,
                            // which holds only while both lists come from the same response.
                            intent.putExtra("title", banners.get(position).title);
                            intent.putExtra("url", banners.get(position).outUrl);
                            getContext().startActivity(intent);
                        }
                    });
                    // Autoplay runs only when there is something to cycle. With three images it
                    // starts; with one image or none it is stopped and switched off.
                    if (bannerImageUrls.size() > 1) {
                        bannerLayout.setAutoPlay(true);
                        bannerLayout.startAutoPlay();
                    }
                    else {
                        bannerLayout.stopAutoPlay();
                        bannerLayout.setAutoPlay(false);
                    }
                }

                // Each overload handles one shape of failed body: JSON array, plain text or JSON
                // object. All of them only log, so a failed request leaves the earlier banners on
                // screen.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 1");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                }
            });
        }
    }

    /**
     * Uses the same registration gate as the banner request, but with label 4 and a longer path.
     * Each success replaces the ticker's adapter with a new one over newsData and starts it again.
     */
    private void getNewsAsync() {
        SharedPreferences settings = getActivity().getSharedPreferences("shared",
                getActivity().MODE_PRIVATE);
        final Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if (isDeviceRegisted) {
            final String mobilId = settings.getString("mobileId", "");
            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            params.put("labelId", "4");

            Log.e("RESTFULAPI", "get news");
            MiaoGuInfoRestClient.get("/template/info/get/1/10", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success json News :" + response);
                    // Cleared before parsing, so the new adapter holds only this response's
                    // headlines.
                    newsData.clear();

                    parseNewsInfoJson(response);
                    AdapterHomeInfo newsAdapter = new AdapterHomeInfo(getActivity(), newsData);

                    // An exception from setAdapter is printed and swallowed, and start is still
                    // called after it.
                    try {
                        newsBanner.setAdapter(newsAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    newsBanner.start();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 1");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                }
            });
        }
    }

    /**
     * Walks the content array and, for each attach entry whose attr_type is attach, appends one
     * banner built from the image URL and the record's title and outer URL. A record with two such
     * entries gives two banners with the same title and link; a record with none gives no banner.
     * Any missing required key throws JSONException, which ends parsing and keeps the banners
     * added so far.
     */
    private void parseInfoJson(JSONObject response) {
        try {
            String versionToken = response.getString("versionToken");
            JSONArray records = response.getJSONArray("content");

            int length = records.length();

            for (int i = 0; i < length; i++) {
                JSONObject obj = records.getJSONObject(i);

                // title, templateType, infoId, authorName and outerUrl are required, so a record
                // missing any of them stops the whole parse.
                String title = obj.getString("title");

                String templateType = obj.getString("templateType");
                int infoId = obj.getInt("infoId");
                String authorName = obj.getString("authorName");
                String outerUrl = obj.getString("outerUrl");

                // A missing or null time falls back to 0.
                int effectiveTime = 0;
                if (!obj.isNull("effectiveTime")) {
                    effectiveTime = obj.getInt("effectiveTime");
                }

                int expiractionTime = 0;
                if (!obj.isNull("expiractionTime")) {
                    expiractionTime = obj.getInt("expiractionTime");
                }

                JSONArray attach = obj.getJSONArray("attach");
                int attachLength = attach.length();
                for (int j = 0; j < attachLength; j++) {
                    JSONObject item = attach.getJSONObject(j);
                    int attr_createTime = item.getInt("attr_createtime");
                    String attr_name = item.getString("attr_name");
                    String attr_type = item.getString("attr_type");
                    // attr_url and attr_content default to empty when missing or null.
                    // attr_createtime, attr_name, attr_type and attr_sort are required and throw
                    // when missing.
                    String attr_url = "";
                    if (!item.isNull("attr_url")) {
                        attr_url = item.getString("attr_url");
                    }
                    int attr_sort = item.getInt("attr_sort");
                    String attr_content = "";
                    if (!item.isNull("attr_content")) {
                        attr_content = item.getString("attr_content");
                    }

                    if (attr_type.equals("attach")) {
                        // The host comes from the miaogu.url.image system property or a fixed
                        // default, and attr_url is appended as it is. For example, an attr_url of
                        // /a.png gives the host followed by /a.png, so the path must carry its own
                        // leading slash.
                        String imageUrl = System.getProperty("miaogu.url.image", "http://source.app.zennebex.com") + attr_url;
                        banners.add(new ModelBanner(imageUrl, outerUrl, title));
                    }

                }

                // Each anlysis entry must carry count_num, detail and type. A missing key throws
                // and stops the loop over the remaining records.
                JSONArray anlysis = obj.getJSONArray("anlysis");
                int anlysisLength = anlysis.length();
                for (int j = 0; j < anlysisLength; j++) {
                    JSONObject item = anlysis.getJSONObject(j);
                    String count_num = item.getString("count_num");
                    String detail = item.getString("detail");
                    String type = item.getString("type");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads each content record into one headline of title and outer URL. Unlike the banner
     * parser, the title is read after the attach loop, so a bad attach entry stops the record
     * before its headline is added.
     */
    private void parseNewsInfoJson(JSONObject response) {
        try {
            String versionToken = response.getString("versionToken");
            JSONArray records = response.getJSONArray("content");

            int length = records.length();

            for (int i = 0; i < length; i++) {
                JSONObject obj = records.getJSONObject(i);

                String templateType = obj.getString("templateType");
                int infoId = obj.getInt("infoId");
                String authorName = obj.getString("authorName");
                String outerUrl = obj.getString("outerUrl");

                int effectiveTime = 0;
                if (!obj.isNull("effectiveTime")) {
                    effectiveTime = obj.getInt("effectiveTime");
                }

                int expiractionTime = 0;
                if (!obj.isNull("expiractionTime")) {
                    expiractionTime = obj.getInt("expiractionTime");
                }

                JSONArray attach = obj.getJSONArray("attach");
                int attachLength = attach.length();
                for (int j = 0; j < attachLength; j++) {
                    JSONObject item = attach.getJSONObject(j);
                    int attr_createTime = item.getInt("attr_createtime");
                    String attr_name = item.getString("attr_name");
                    String attr_type = item.getString("attr_type");
                    String attr_url = "";
                    if (!item.isNull("attr_url")) {
                        attr_url = item.getString("attr_url");
                    }
                    int attr_sort = item.getInt("attr_sort");
                    String attr_content = "";
                    if (!item.isNull("attr_content")) {
                        attr_content = item.getString("attr_content");
                    }

                    if (attr_type.equals("attach")) {
                        String imageUrl = "http://source.app.zennebex.com" + attr_url;
                    }

                }

                String title = obj.getString("title");

                // Adds exactly one headline per record, however many attach entries it has.
                newsData.add(new ModelHomeInfo(title, outerUrl));

                JSONArray anlysis = obj.getJSONArray("anlysis");
                int anlysisLength = anlysis.length();
                for (int j = 0; j < anlysisLength; j++) {
                    JSONObject item = anlysis.getJSONObject(j);
                    String count_num = item.getString("count_num");
                    String detail = item.getString("detail");
                    String type = item.getString("type");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches hot questions from the question service. Only the JSON array form of onSuccess is
     * overridden, so a body that is an object or plain text updates nothing.
     */
    private void getHotQuestionAsync() {
        RequestParams params = new RequestParams();
        Log.e("RESTFULAPI", "get hot");

        MiaoGuQARestClient.get("/issues/show/hot/1/5", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.e("RESTFULAPI", "success json object:" + response);

                // Cleared before parsing so that a repeated response does not append duplicates.
                hotData.clear();
                parseHotQuestionJson(response);
                // The adapter is notified after parsing, so it redraws from the refilled list. If
                // parsing stopped early, it shows only the items added before the error.
                mAdapterHot.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI", "failure 1");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
            }
        });
    }

    /**
     * Turns each array element into a ModelAdviser. Every field is optional: strings default to
     * empty and both times to 0. Only an element that is not an object, or a time that cannot be
     * read as a number, throws and ends the loop.
     */
    private void parseHotQuestionJson(JSONArray records) {
        try {
            int length = records.length();
            Log.e("RESTFULAPI", "success json len:" + length);
            for (int i = 0; i < length; i++) {
                JSONObject obj = records.getJSONObject(i);

                Log.e("RESTFULAPI", "success json obj:" + obj);

                String q_content = "";
                if (!obj.isNull("q_content")) {
                    q_content = obj.getString("q_content");
                }
                String worker_name = "";
                if (!obj.isNull("worker_name")) {
                    worker_name = obj.getString("worker_name");
                }

                String worker_group = "";
                if (!obj.isNull("worker_group")) {
                    worker_group = obj.getString("worker_group");
                }

                String q_type = "";
                if (!obj.isNull("q_type")) {
                    q_type = obj.getString("q_type");
                }
                // isNull is true for both a missing key and a JSON null, so either one leaves the
                // default.
                long a_time = 0;
                if (!obj.isNull("a_time")) {
                    a_time = obj.getLong("a_time");
                }

                String q_id = "";
                if (!obj.isNull("q_id")) {
                    q_id = obj.getString("q_id");
                }

                String worker_title = "";
                if (!obj.isNull("worker_title")) {
                    worker_title = obj.getString("worker_title");
                }

                long q_time = 0;
                if (!obj.isNull("q_time")) {
                    q_time = obj.getLong("q_time");
                }

                String a_content = "";
                if (!obj.isNull("a_content")) {
                    a_content = obj.getString("a_content");
                }

                Log.e("RESTFULAPI", "success json i:" + i);

                hotData.add(new ModelAdviser(q_id, q_type, q_content, worker_name, worker_group, a_content, "", q_id));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same path as the banner request with label 1. On success only the first parsed item
     * is shown: its image is loaded into the finance view and a tap opens its detail page.
     */
    private void getFinanceInfoAsync() {
        SharedPreferences settings = getActivity().getSharedPreferences("shared",
                getActivity().MODE_PRIVATE);
        final Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if (isDeviceRegisted) {
            final String mobilId = settings.getString("mobileId", "");
            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            params.put("labelId", "1");

            Log.e("RESTFULAPI", "get finance");
            MiaoGuInfoRestClient.get("/template/info/get/1/3", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success json Finance :" + response);
                    // Same detach guard as the banner handler, needed here because Glide is given
                    // getActivity.
                    if (!isAdded()) {
                        return;
                    }
                    financeData.clear();
                    parseFinanceInfoJson(response);
                    // With nothing parsed, the image and the click listener stay as they were, so
                    // an empty response changes nothing on screen.
                    if (financeData.size() > 0) {
                        // Held final so the click listener captures this item, even if a later
                        // response clears financeData.
                        final ModelFinanceInfo modelFinanceInfo = financeData.get(0);
                        Glide.with(getActivity()).load(modelFinanceInfo.imageUrl).into(mImageViewFinace);
                        mLayoutFinanceItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra("title", modelFinanceInfo.title);
                                intent.putExtra("url", modelFinanceInfo.outUrl);
                                startActivity(intent);
                            }
                        });

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 1");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                }
            });
        }
    }


    /**
     * Works like parseInfoJson, but each attach item of type attach becomes a finance entry with
     * the record's id as a string, its title, the image URL and the outer URL. For example, infoId
     * 7 gives the id "7". A JSONException ends parsing and keeps the entries added before it.
     */
    private void parseFinanceInfoJson(JSONObject response) {
        try {
            String versionToken = response.getString("versionToken");
            JSONArray records = response.getJSONArray("content");

            int length = records.length();

            for (int i = 0; i < length; i++) {
                JSONObject obj = records.getJSONObject(i);

                String templateType = obj.getString("templateType");
                int infoId = obj.getInt("infoId");
                String authorName = obj.getString("authorName");
                String outerUrl = obj.getString("outerUrl");

                int effectiveTime = 0;
                if (!obj.isNull("effectiveTime")) {
                    effectiveTime = obj.getInt("effectiveTime");
                }

                int expiractionTime = 0;
                if (!obj.isNull("expiractionTime")) {
                    expiractionTime = obj.getInt("expiractionTime");
                }

                // Read before the attach loop, so every finance entry built from this record
                // shares this title.
                String title = obj.getString("title");

                JSONArray attach = obj.getJSONArray("attach");
                int attachLength = attach.length();
                for (int j = 0; j < attachLength; j++) {
                    JSONObject item = attach.getJSONObject(j);
                    int attr_createTime = item.getInt("attr_createtime");
                    String attr_name = item.getString("attr_name");
                    String attr_type = item.getString("attr_type");
                    String attr_url = "";
                    if (!item.isNull("attr_url")) {
                        attr_url = item.getString("attr_url");
                    }
                    int attr_sort = item.getInt("attr_sort");
                    String attr_content = "";
                    if (!item.isNull("attr_content")) {
                        attr_content = item.getString("attr_content");
                    }

                    if (attr_type.equals("attach")) {
                        String imageUrl = System.getProperty("miaogu.url.image", "http://source.app.zennebex.com") + attr_url;
                        financeData.add(new ModelFinanceInfo(infoId + "", title, imageUrl, outerUrl));
                    }

                }

                JSONArray anlysis = obj.getJSONArray("anlysis");
                int anlysisLength = anlysis.length();
                for (int j = 0; j < anlysisLength; j++) {
                    JSONObject item = anlysis.getJSONObject(j);
                    String count_num = item.getString("count_num");
                    String detail = item.getString("detail");
                    String type = item.getString("type");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
