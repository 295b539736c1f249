/*
 * Runs the adviser home screen: onCreateView inflates the layout, binds views through ButterKnife
 * and starts three independent REST requests. These fetch hot questions for a vertical banner,
 * online consultants for a grid, and the member's own questions so the newest one can be shown.
 * Each success callback clears its backing list, refills it from the JSON array through a parse
 * method, then builds an adapter or updates views; failure callbacks only log. onResume shows or
 * hides the my-question block by login state and refetches when that block was hidden. Click
 * handlers open list, detail, ask or login screens, and parsed times go through longToDateString
 * before being stored in the models.
 */
package com.zennebex.app.android.miaogu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.library.VerticalBannerView;
import com.zennebex.app.android.miaogu.activity.AdviserListActivity;
import com.zennebex.app.android.miaogu.activity.ConsultantDetailActivity;
import com.zennebex.app.android.miaogu.activity.ConsultantListActivity;
import com.zennebex.app.android.miaogu.activity.LoginActivity;
import com.zennebex.app.android.miaogu.activity.MyQuestionActivity;
import com.zennebex.app.android.miaogu.activity.MyQuestionDetailActivity;
import com.zennebex.app.android.miaogu.activity.RaiseQuestionActivity;
import com.zennebex.app.android.miaogu.activity.SearchActivity;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAdviser extends Fragment{


	private VerticalBannerView questionBanner;//头部标题数据

	private MiaoGuApplication mMiaoGuApp;
	
	@InjectView(R.id.layout_my_question)
	LinearLayout layoutMyQuestion;
	
	@InjectView(R.id.tv_ask_title)
	TextView question;
	
	@InjectView(R.id.tv_name)
	TextView name;
	
	@InjectView(R.id.tv_company)
	TextView group;
	
	@InjectView(R.id.tv_answer)
	TextView answer;
	
	@InjectView(R.id.tv_time)
	TextView time;
	
	@InjectView(R.id.nodata)
	RelativeLayout mNodata;
	
	@InjectView(R.id.myAsk)
	LinearLayout mMyAsk;
	
	@InjectView(R.id.layoutAnswer)
	LinearLayout mAnswer;
	
	@InjectView(R.id.layoutNoAnswer)
	LinearLayout mNoAnswer;

	
	private GridView todayConsultantGrid;//今日在线专家
		
	/**
	 * The banner adapter receives this same list instance, so clearing and refilling it is what
	 * changes the banner's data.
	 */
	private List<ModelAdviser> qusetionData=new ArrayList<ModelAdviser>();//头部标题数据
	private List<ModelConsultant> todayConsultantData=new ArrayList<ModelConsultant>();//今日在线专家数据
	private List<ModelAdviser> myQuestionData=new ArrayList<ModelAdviser>();//我的提问数据
	/**
	 * Set to the first entry of a non-empty my-question response; an empty response leaves the
	 * previous value in place. The myAsk and similar-answer clicks pass it on to the detail
	 * screen.
	 */
	private ModelAdviser mMyQuestion;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View mainView = inflater.inflate(R.layout.fragment_adviser, null);
		// Injection has to happen here, before any request starts, because every success callback
		// writes into the injected views.
		ButterKnife.inject(this, mainView);
		
		// The application object supplies login state, member id and token to onResume,
		// onAskClicked and getMyQuestionAsync.
		mMiaoGuApp = (MiaoGuApplication) getActivity().getApplicationContext(); 
		
		//顶部标题轮播
		questionBanner=(VerticalBannerView) mainView.findViewById(R.id.banner_hot_ask);
		// The three requests are asynchronous and their callbacks may arrive in any order; each
		// touches only its own list and views.
		getHotQuestionAsync();
		
		//今日在线专家
		todayConsultantGrid = (GridView) mainView.findViewById(R.id.gridviewConsultant);
		getTodayConsultantAsync();
		
		getMyQuestionAsync();

	return mainView;
	}
	
	/**
	 * Hides both views first so exactly one is visible for NODATA or LIST; any other state leaves
	 * both hidden.
	 */
	private void changeDisplayState(SearchActivity.DisplayState state) {
		
		mNodata.setVisibility(View.GONE);
		mMyAsk.setVisibility(View.GONE);

		switch (state) {
		case NODATA:
			mNodata.setVisibility(View.VISIBLE);
			break;
		case LIST:
			mMyAsk.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void displayMyQuestion(){
		if(mMyQuestion != null){
			// An empty worker name is taken to mean the question has no answer yet. For example, a
			// record with null worker_name is parsed to "", so length 0 < 1 and the answer layout
			// is hidden; a non-empty name hides the no-answer layout instead.
			if(mMyQuestion.name.length()<1){
				mAnswer.setVisibility(View.GONE);
			}else{
				mNoAnswer.setVisibility(View.GONE);
			}
			question.setText(mMyQuestion.ask);
			name.setText(mMyQuestion.name);
			group.setText(mMyQuestion.company);
			answer.setText(mMyQuestion.answer);
			time.setText(mMyQuestion.time);
		}
	}

	
	 @Override
	    public void onResume() {
	    	super.onResume();
	    	// A block that is not visible while logged in triggers a fresh fetch. For example, if
	    	// the fragment was shown while logged out (block GONE) and the user then logs in, the
	    	// next onResume refetches and shows the block. This comes on top of the fetch already
	    	// issued in onCreateView.
	    	if (mMiaoGuApp.isLogin()) {
	    		if (layoutMyQuestion.getVisibility() != View.VISIBLE) {
	    			getMyQuestionAsync();
	    		}
	    		layoutMyQuestion.setVisibility(View.VISIBLE);
	    	} else {
	    		layoutMyQuestion.setVisibility(View.GONE);
	    	}
	    }
	 
	@OnClick(R.id.adviser_hot_title)
	void onMoreAdviserClicked(){
		Intent intent=new Intent(getActivity(), AdviserListActivity.class);
		intent.putExtra("type", 101);
		startActivity(intent);
	}
	@OnClick(R.id.consultant_title)
	void onMoreConsultantClicked(){
		Intent intent=new Intent(getActivity(), ConsultantListActivity.class);
		startActivity(intent);
	}
	@OnClick(R.id.my_question)
	void onMoreMyQuestionClicked(){
		Intent intent=new Intent(getActivity(), MyQuestionActivity.class);
		startActivity(intent);
	}
	@OnClick(R.id.layoutAsk)
	void onAskClicked(){
		// Logged-out users are sent to the login screen with type 102 instead of the ask screen.
		if (mMiaoGuApp.isLogin()){
			Intent intent = new Intent(getActivity(), RaiseQuestionActivity.class);
			startActivity(intent);
		}else{
			Intent intent=new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("type", 102);
			startActivity(intent);
		}
	}
	
	@OnClick(R.id.myAsk)
	void onMyAskClicked(){
		Intent intent = new Intent(getActivity(), MyQuestionDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		Bundle mBundle = new Bundle(); 
		// putSerializable accepts the model directly because ModelAdviser is Serializable; the
		// detail screen reads it under the key "adviser".
		mBundle.putSerializable("adviser", mMyQuestion);
		intent.putExtras(mBundle);
		startActivity(intent);
	}
	
	@OnClick(R.id.buttonSimilarAnswer)
	void onSimilarClicked(){
		// Uses the same navigation as tapping the question itself, so both open the detail for
		// mMyQuestion.
		onMyAskClicked();
	}

	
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
				
				// Clearing first keeps a repeated response from appending duplicates to the banner
				// list.
				qusetionData.clear();
				parseHotQuestionJson(response);
				AdapterQuestion questionAdapter = new AdapterQuestion(getActivity(), qusetionData);
				
				// Only setAdapter is guarded; an exception there is printed, and start() still
				// runs on whatever adapter the banner already had.
				try {
					 questionBanner.setAdapter(questionAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				questionBanner.start();

			}			
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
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
	 * Missing or null fields become "" for text and 0 for q_time. A JSONException, such as a
	 * non-object entry or an unparsable number, ends the loop and keeps the records added before
	 * it. For example, if the third of five records has q_time "abc", only two models are added.
	 * q_id fills both the first and the last constructor argument.
	 */
	private void parseHotQuestionJson(JSONArray records) {
		
		try {		
			
			for (int i = 0, len = records.length(); i < len; i++) {
				
				JSONObject record = records.getJSONObject(i);
				
				String q_content = record.isNull("q_content") ? "" : record.getString("q_content");
				String worker_name = record.isNull("worker_name") ? "" : record.getString("worker_name");
				String worker_group = record.isNull("worker_group") ? "" : record.getString("worker_group");
				String q_type = record.isNull("q_type") ? "" : record.getString("q_type");
				
				// read but not used; still fails the record on a malformed value
				if (!record.isNull("a_time")) {
					record.getLong("a_time");
				}
				
				String q_id = record.isNull("q_id") ? "" : record.getString("q_id");
				
				if (!record.isNull("worker_title")) {
					record.getString("worker_title");
				}
				
				// A missing q_time becomes 0, which longToDateString renders as the epoch start in
				// the device's time zone.
				long q_time = record.isNull("q_time") ? 0 : record.getLong("q_time");
				String answerContent = record.isNull("a_content") ? "" : record.getString("a_content");

				qusetionData.add(new ModelAdviser(q_id, q_type, q_content, worker_name, 
						worker_group, answerContent, longToDateString(q_time), q_id));
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}	
		
	private void getTodayConsultantAsync() {
		

		RequestParams params = new RequestParams();
		Log.e("RESTFULAPI", "get today consultant");
		
		MiaoGuQARestClient.get("/worker/online", params, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				
				Log.e("RESTFULAPI", "success json object:" + response);
				
				// A response that arrives after the fragment is detached is dropped before it
				// touches the list, the context or the grid.
				if (!isAdded()) {
					return;
				}
				todayConsultantData.clear();
				parseTodayConsultantJson(response);
				AdapterConsultantGrid consultantAdapter = new AdapterConsultantGrid(getContext(), todayConsultantData);
				// A new adapter is built on each success over the same list object, replacing any
				// earlier one.
				todayConsultantGrid.setAdapter(consultantAdapter);
				
				todayConsultantGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				      @Override
				      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				    	  		    		  
				    	    // The position indexes todayConsultantData directly, so the grid's
				    	    // items must stay in the same order as this list, which holds while
				    	    // the adapter is built from it.
				    	    ModelConsultant tempConsultant= todayConsultantData.get(i);
				    	    
				    	    Intent intent=new Intent(getActivity(), ConsultantDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							Bundle mBundle = new Bundle(); 
							mBundle.putSerializable("consultant", tempConsultant);
							intent.putExtras(mBundle);
							startActivity(intent);
				    	    
				      }
				});
			}			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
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
	 * summary, signature, name, id and group are read with getString and no null check, so a
	 * record missing any of them throws and ends the parse. Records before it are kept, as in the
	 * hot-question parser. Only title and displayUrl tolerate absence.
	 */
	private void parseTodayConsultantJson(JSONArray records) {
		
		try {
			
			for (int i = 0, len = records.length(); i < len; i++) {
				
				JSONObject record = records.getJSONObject(i);
				
				String consultant_summary = record.getString("summary");
				String consultant_signature = record.getString("signature");
				String consultant_name=record.getString("name");
				String consultant_register=record.getString("id");
				if (!record.isNull("title")) {
					record.getString("title");
				}
				
				String consultant_company = record.getString("group");
				
				String consultant_pic = record.isNull("displayUrl") ? "" : record.getString("displayUrl");
				// The image base comes from the system property, with a built-in default, and the
				// relative displayUrl is appended. A record without displayUrl therefore yields
				// the bare base.
				consultant_pic = System.getProperty("miaogu.url.image", "http://source.app.example") + consultant_pic;
				
				todayConsultantData.add(new ModelConsultant(consultant_pic, consultant_name, consultant_company, consultant_signature,
						consultant_register, consultant_summary));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	

	
	private void getMyQuestionAsync() {

		RequestParams params = new RequestParams();
		// The member id and token from the application go out as POST parameters, tying the list
		// to the signed-in member.
		params.put("memberId", mMiaoGuApp.getMemberId());
		params.put("token", mMiaoGuApp.getToken());
		
		Log.e("RESTFULAPI", "get my question");
		
		int page = 1;
		// The page is fixed at 1, so the path is "/issues/my/1/2".
		MiaoGuQARestClient.post("/issues/my/" + page + "/2", params, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();	
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				
				Log.e("RESTFULAPI", "success json object:" + response);
				
				myQuestionData.clear();
				parseMyQuestionJson(response);
				
				// The list size picks the view. For example, an empty array shows the no-data view
				// and leaves mMyQuestion and the text fields as they were; one or more records
				// show myAsk.
				if(myQuestionData.size() > 0){
					changeDisplayState(SearchActivity.DisplayState.LIST);
				}else{
					changeDisplayState(SearchActivity.DisplayState.NODATA);
				}
				
				if(myQuestionData.size() > 0){
					// Only the first record is displayed; any others stay in myQuestionData
					// unused.
					mMyQuestion = myQuestionData.get(0);
					displayMyQuestion();
				}

			}			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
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
	 * Applies the same defaults and failure behavior as parseHotQuestionJson, and also logs the
	 * record count and each record.
	 */
	private void parseMyQuestionJson(JSONArray records) {
		
		try {		
			
			Log.e("RESTFULAPI","success json len:"+records.length());
			
			for (int i = 0, len = records.length(); i < len; i++) {
				
				JSONObject record = records.getJSONObject(i);
				Log.e("RESTFULAPI", "success json obj:"+ record);
				
				String q_content = record.isNull("q_content") ? "" : record.getString("q_content");
				String worker_name = record.isNull("worker_name") ? "" : record.getString("worker_name");
				String worker_group = record.isNull("worker_group") ? "" : record.getString("worker_group");
				String q_type = record.isNull("q_type") ? "" : record.getString("q_type");
				
				// read but not used; still fails the record on a malformed value
				if (!record.isNull("a_time")) {
					record.getLong("a_time");
				}
				
				String q_id = record.isNull("q_id") ? "" : record.getString("q_id");
				
				if (!record.isNull("worker_title")) {
					record.getString("worker_title");
				}
				
				long q_time = record.isNull("q_time") ? 0 : record.getLong("q_time");
				String answerContent = record.isNull("a_content") ? "" : record.getString("a_content");

				myQuestionData.add(new ModelAdviser(q_id, q_type, q_content, worker_name, 
						worker_group, answerContent, longToDateString(q_time), q_id));
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * Treats mill as milliseconds since the epoch and formats it in the default time zone and
	 * locale. For example, 0 in a UTC zone gives "1970-01-01 00:00:00". If formatting throws, the
	 * initial "" is returned.
	 */
	private String longToDateString(long mill){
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
