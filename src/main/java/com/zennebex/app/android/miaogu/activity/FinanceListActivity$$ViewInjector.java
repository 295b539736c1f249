/*
 * Binds the pull-to-refresh container and the title view into a FinanceListActivity and routes
 * taps on the back view to onBackClicked. Ids are looked up in a fixed order, and the first
 * missing one throws IllegalStateException. reset clears only the two fields and leaves the back
 * listener attached.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

public class FinanceListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FinanceListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.refresh_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.refresh_view
          + "' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The activity reads its list view out of this layout right after injecting, so this lookup
    // must succeed before anything else can be set up.
    target.pullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findById(source, R.id.topTitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.topTitle
          + "' for field 'mTitle' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mTitle = (TextView) view;
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.topBack
          + "' for method 'onBackClicked' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  public static void reset(FinanceListActivity target) {
    target.pullToRefreshLayout = null;
    target.mTitle = null;
  }
}
