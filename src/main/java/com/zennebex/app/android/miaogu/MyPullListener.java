/*
 * Pull listener that ends each refresh and each load-more at once by calling the matching finish
 * method with 0.
 */
package com.zennebex.app.android.miaogu;

import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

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
