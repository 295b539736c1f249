package com.zennebex.app.android.miaogu;

import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

// For pull areas with no data behind them: finishes the refresh or load at once.
public class MyPullListener implements PullToRefreshLayout.OnPullListener {

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
