/*
 * Binds NewsListActivity's views. inject uses the finder to look up the refresh layout and the
 * back button in source and stores the layout in the target's field. It throws
 * IllegalStateException when either view is missing. reset sets the layout field back to null.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

public class NewsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zennebex.app.android.miaogu.activity.NewsListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.refresh_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492992' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492968' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener keeps the target passed to inject, so each click calls onBackClicked on that
    // activity.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  public static void reset(com.zennebex.app.android.miaogu.activity.NewsListActivity target) {
    target.pullToRefreshLayout = null;
  }
}
