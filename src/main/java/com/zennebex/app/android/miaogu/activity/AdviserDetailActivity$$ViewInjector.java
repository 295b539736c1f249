/*
 * Binds the detail screen's views to the fields of an AdviserDetailActivity and wires up its back
 * button. inject looks up each view by id through the supplied Finder, stops with an
 * IllegalStateException as soon as one is absent, and casts each found view into its field; reset
 * nulls those fields again. The Finder hides whether source is an activity or a view, so the same
 * lookups serve either case.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;

public class AdviserDetailActivity$$ViewInjector {
  /**
   * Every lookup follows the same steps: find the view, reject null, cast it. A view whose class
   * differs from the field type fails the cast with ClassCastException, not with the
   * IllegalStateException used for missing views.
   */
  public static void inject(ButterKnife.Finder finder, final AdviserDetailActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_ask_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492980' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492984' for field 'mName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mName = (TextView) view;
    view = finder.findById(source, R.id.tv_company);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492985' for field 'mCompany' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompany = (TextView) view;
    view = finder.findById(source, R.id.tv_answer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492986' for field 'mAnswer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAnswer = (TextView) view;
    view = finder.findById(source, R.id.tv_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492987' for field 'mTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTime = (TextView) view;
    view = finder.findById(source, R.id.layoutGuess);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492988' for field 'mLayoutGuess' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutGuess = (LinearLayout) view;
    view = finder.findById(source, R.id.listViewGuess);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492989' for field 'mListGuess' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListGuess = (ListView) view;
    // topBack has no field; it is looked up only so a click listener can be attached to it.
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
          // Every click is forwarded to the activity's onBackClicked, which finishes the activity.
          target.onBackClicked();
        }
      });
  }

  /**
   * Clears only the seven view fields that inject set; the listener on topBack stays attached to
   * that view.
   */
  public static void reset(AdviserDetailActivity target) {
    target.mTitle = null;
    target.mName = null;
    target.mCompany = null;
    target.mAnswer = null;
    target.mTime = null;
    target.mLayoutGuess = null;
    target.mListGuess = null;
  }
}
