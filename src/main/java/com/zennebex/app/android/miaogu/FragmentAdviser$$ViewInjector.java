/*
 * Binds the fragment's view fields and click handlers to views found in an inflated layout, and
 * clears those fields again. inject looks up each id through the ButterKnife Finder on the source
 * object. When a lookup returns null it throws an IllegalStateException naming the field or
 * handler. Otherwise it casts the view to the field's widget type and, for click-bound views,
 * installs a listener that forwards to the fragment's handler method. reset nulls the ten fields
 * inject assigns. inject must run after the layout exists and before the fragment reads any of
 * these fields.
 */
package com.zennebex.app.android.miaogu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FragmentAdviser$$ViewInjector {
  /**
   * Lookups run in a fixed order and reuse one local variable. The first missing view throws, so
   * fields assigned before it stay set and all later fields and listeners are never bound.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentAdviser target, Object source) {
    View view;
    view = finder.findById(source, R.id.layout_my_question);
    // Every view here is treated as required: there is no optional path, and a null result aborts
    // the whole binding.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493151" + "' for field 'layoutMyQuestion' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast fails with ClassCastException if the layout element under this id is a different
    // widget type than the field declares.
    target.layoutMyQuestion = (LinearLayout) view;
    view = finder.findById(source, R.id.nodata);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493070" + "' for field 'mNodata' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNodata = (RelativeLayout) view;
    view = finder.findById(source, R.id.myAsk);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493155" + "' for field 'mMyAsk' and method 'onMyAskClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMyAsk = (LinearLayout) view;
    // myAsk is both stored in a field and made clickable. The anonymous listener captures the
    // final target, so the view holds a reference to the fragment for as long as the listener
    // stays attached.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onMyAskClicked();
      }
    });
    view = finder.findById(source, R.id.layoutAnswer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492982" + "' for field 'mAnswer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAnswer = (LinearLayout) view;
    view = finder.findById(source, R.id.layoutNoAnswer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493157" + "' for field 'mNoAnswer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNoAnswer = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_ask_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492980" + "' for field 'question' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.question = (TextView) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492984" + "' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.name = (TextView) view;
    view = finder.findById(source, R.id.tv_company);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492985" + "' for field 'group' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.group = (TextView) view;
    view = finder.findById(source, R.id.tv_answer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492986" + "' for field 'answer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.answer = (TextView) view;
    view = finder.findById(source, R.id.tv_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492987" + "' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (TextView) view;
    // From here on the five views are bound only for clicks: no field keeps them, so reset cannot
    // reach them, and their listeners stay on the views.
    view = finder.findById(source, R.id.adviser_hot_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493140" + "' for method 'onMoreAdviserClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onMoreAdviserClicked();
      }
    });
    view = finder.findById(source, R.id.consultant_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493145" + "' for method 'onMoreConsultantClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onMoreConsultantClicked();
      }
    });
    view = finder.findById(source, R.id.my_question);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493152" + "' for method 'onMoreMyQuestionClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onMoreMyQuestionClicked();
      }
    });
    view = finder.findById(source, R.id.layoutAsk);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492978" + "' for method 'onAskClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onAskClicked();
      }
    });
    view = finder.findById(source, R.id.buttonSimilarAnswer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493158" + "' for method 'onSimilarClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onSimilarClicked();
      }
    });
  }

  /**
   * Clears only the fields inject assigned. Listeners set by inject remain on their views, and
   * fragment code that reads these fields afterwards sees null.
   */
  public static void reset(FragmentAdviser target) {
    target.layoutMyQuestion = null;
    target.mNodata = null;
    target.mMyAsk = null;
    target.mAnswer = null;
    target.mNoAnswer = null;
    target.question = null;
    target.name = null;
    target.group = null;
    target.answer = null;
    target.time = null;
  }
}
