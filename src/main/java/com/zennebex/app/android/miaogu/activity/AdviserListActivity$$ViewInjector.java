/*
 * Binds the list screen's pull-to-refresh container, search button and title to an
 * AdviserListActivity and attaches its click listeners. The search button both fills a field and
 * forwards clicks to onSearchClicked, while the back button is looked up only to get a listener. A
 * missing view throws IllegalStateException before any later view is bound; reset nulls the three
 * fields again.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

public class AdviserListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdviserListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.refresh_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492992' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findById(source, R.id.topSearch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492991' for field 'topSearch' and method 'onSearchClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener is attached next to this same view object, so the field and the click handler
    // refer to one button.
    target.topSearch = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSearchClicked();
        }
      });
    // The title field is set here; the activity later writes a mode-specific text into it.
    view = finder.findById(source, R.id.topTitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492969' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitle = (TextView) view;
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492968' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Clears the three fields; the listeners remain on their views.
   */
  public static void reset(AdviserListActivity target) {
    target.pullToRefreshLayout = null;
    target.topSearch = null;
    target.mTitle = null;
  }
}
