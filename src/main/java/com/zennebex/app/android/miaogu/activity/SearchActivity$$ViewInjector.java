/*
 * Binds a SearchActivity's view fields and click handlers to its layout. inject looks up each id
 * through the ButterKnife finder on the given source, casts the view into the matching field, and
 * attaches click listeners that forward to the activity's handler methods. Every lookup is
 * required: a missing view throws IllegalStateException naming the field or method, so a layout
 * lacking one of these ids fails at inject time instead of with a later NullPointerException.
 * inject must run after the source's views exist, and reset undoes the field part.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class SearchActivity$$ViewInjector {
  /**
   * One View variable is reused for every lookup. Each cast after its null check throws
   * ClassCastException if the id resolves to a view of another type than the field declares.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennebex.app.android.miaogu.activity.SearchActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131493115);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493115' for field 'editTextSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextSearch = (android.widget.EditText) view;
    view = finder.findById(source, 2131492992);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492992' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pullToRefreshLayout = (com.zennebex.app.android.pull2refresh.PullToRefreshLayout) view;
    view = finder.findById(source, 2131493121);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493121' for field 'tips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tips = (android.widget.RelativeLayout) view;
    view = finder.findById(source, 2131493070);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493070' for field 'nodata' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nodata = (android.widget.RelativeLayout) view;
    view = finder.findById(source, 2131493117);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493117' for field 'history' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.history = (android.widget.RelativeLayout) view;
    view = finder.findById(source, 2131493119);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493119' for field 'searchHistoryListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchHistoryListView = (android.widget.ListView) view;
    view = finder.findById(source, 2131492968);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492968' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener captures target, which is why the parameter is final. It ignores the
    // clicked view p0, so each handler method takes no arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
    view = finder.findById(source, 2131493104);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493104' for method 'onClearEditClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClearEditClicked();
        }
      });
    view = finder.findById(source, 2131493116);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493116' for method 'onCancelClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onCancelClicked();
        }
      });
    view = finder.findById(source, 2131493120);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493120' for method 'onClearHistoryClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClearHistoryClicked();
        }
      });
  }

  /**
   * Clears only the six view fields. The click listeners set by inject stay attached to their
   * views, and they still hold the target.
   */
  public static void reset(com.zennebex.app.android.miaogu.activity.SearchActivity target) {
    target.editTextSearch = null;
    target.pullToRefreshLayout = null;
    target.tips = null;
    target.nodata = null;
    target.history = null;
    target.searchHistoryListView = null;
  }
}
