/*
 * Binds MyQuestionActivity's annotated view fields and click handlers to views found in a source;
 * the activity's ButterKnife.inject(this) call reaches it. inject looks up each id in turn and
 * throws IllegalStateException as soon as a required view is missing. It casts each found view to
 * its field's type and attaches click listeners that forward to the activity's handler methods.
 * reset clears the view fields again.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

public class MyQuestionActivity$$ViewInjector {
  /**
   * Order decides which missing view is reported: the first absent id throws, fields assigned
   * before it stay set, and later ones are left untouched.
   */
  public static void inject(ButterKnife.Finder finder, final MyQuestionActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.refresh_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492992' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares refresh_view as a PullToRefreshLayout or a subclass;
    // any other type fails here with ClassCastException.
    target.pullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findById(source, R.id.topTitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492969' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitle = (TextView) view;
    view = finder.findById(source, R.id.nodata);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493070' for field 'mNodata' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNodata = (RelativeLayout) view;
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492968' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Only the listener is kept, not the view, so the back button has no field and reset has
    // nothing to clear for it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
    view = finder.findById(source, R.id.buttonAskNow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493073' for method 'onAskNowClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onAskNowClicked();
        }
      });
  }

  /**
   * Nulls the three view fields so the activity holds no view references; the click listeners set
   * in inject stay attached to their views.
   */
  public static void reset(MyQuestionActivity target) {
    target.pullToRefreshLayout = null;
    target.mTitle = null;
    target.mNodata = null;
  }
}
