/*
 * Shows the message list kept in the local cache entry named "message" and marks a message read
 * when its row is tapped. onCreate binds the views, builds the list and adapter from that cache
 * and clears the application's new-message flag. A tap updates the item in memory, refreshes the
 * adapter, then reloads the cache, replaces the entry with the same id and writes the whole list
 * back.
 */
package com.zennebex.app.android.miaogu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zennebex.app.android.miaogu.AdapterMessageList;
import com.zennebex.app.android.miaogu.DataInfoCache;
import com.zennebex.app.android.miaogu.MiaoGuApplication;
import com.zennebex.app.android.miaogu.ModelMessage;
import com.zennebex.app.android.miaogu.MyPullListener;
import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import java.util.ArrayList;

public class MyMessageActivity extends AppCompatActivity {
    @InjectView(R.id.refresh_view) PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private ArrayList<ModelMessage> messagesList;
    private AdapterMessageList adapter;
    private boolean isFirstIn = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // Must run before initListView, which reads pullToRefreshLayout; that field is null until
        // this call.
        ButterKnife.inject(this);
        initListView();
        ((MiaoGuApplication) getApplicationContext()).setNewMessage(false);
    }

    @OnClick(R.id.topBack) void onBackClicked() {
        finish();
    }

    private void initListView() {
        pullToRefreshLayout.setOnPullListener(new MyPullListener());
        pullToRefreshLayout.setPullDownEnable(false);
        pullToRefreshLayout.setPullUpEnable(false);
        // The cast assumes the layout's pullable view is a ListView; any other type throws
        // ClassCastException.
        listView = (ListView) pullToRefreshLayout.getPullableView();
        messagesList = DataInfoCache.loadListCache(this, "message");
        adapter = new AdapterMessageList(this, messagesList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes messagesList, the list handed to the adapter.
                ModelMessage mInfoBean = messagesList.get(position);
                mInfoBean.isRead = true;
                messagesList.set(position, mInfoBean);
                adapter.notifyDataSetChanged();

                // A fresh copy is read from the cache and matched by id rather than saving
                // messagesList. With no matching id, the loaded list is saved back unchanged; with
                // duplicate ids, only the first is replaced.
                ArrayList<ModelMessage> mList = DataInfoCache.loadListCache(MyMessageActivity.this, "message");
                for (int i = 0; i < mList.size(); i++){
                    if (mList.get(i).id.equals(mInfoBean.id)){
                        mList.set(i, mInfoBean);
                        break;
                    }
                }

                DataInfoCache.saveListCache(MyMessageActivity.this, mList, "message");
            }
        });
    }
}
