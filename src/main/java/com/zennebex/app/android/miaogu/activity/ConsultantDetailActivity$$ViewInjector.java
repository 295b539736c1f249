/*
 * Binds views from the activity's layout to six fields of a ConsultantDetailActivity and wires
 * three clickable views to its handler methods. inject looks each id up through the supplied
 * finder in a fixed order, casts the view to the field's declared type and stores it on the
 * target. It fails fast with an IllegalStateException on the first missing view. reset undoes only
 * the field binding and does not touch the click listeners.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennebex.app.android.miaogu.R;

public class ConsultantDetailActivity$$ViewInjector {
  /**
   * source is the object the finder searches and target receives the results. Lookups run top to
   * bottom, so a missing id stops binding partway: fields bound earlier stay set and later ones
   * stay unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final ConsultantDetailActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.topTitle);
    // A null result means the layout has no view with this id. The message names the field, so the
    // mismatch between layout and field can be traced.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.topTitle
          + "' for field 'mTitle' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The cast is only checked at run time, so a view of another class under this id throws
    // ClassCastException here instead of failing the null check.
    target.mTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_name
          + "' for field 'mName' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mName = (TextView) view;
    view = finder.findById(source, R.id.tv_company);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_company
          + "' for field 'mCompany' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mCompany = (TextView) view;
    view = finder.findById(source, R.id.tv_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_message
          + "' for field 'mMessage' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mMessage = (TextView) view;
    view = finder.findById(source, R.id.tv_personal);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_personal
          + "' for field 'mPersonal' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mPersonal = (TextView) view;
    view = finder.findById(source, R.id.iv_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_avatar
          + "' for field 'mAvatar' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mAvatar = (SimpleDraweeView) view;
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.topBack
          + "' for method 'onBackClicked' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The anonymous listener captures the final target and forwards every click to the no-argument
    // handler, ignoring the clicked view p0.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBackClicked();
        }
      });
    view = finder.findById(source, R.id.layoutAnswer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layoutAnswer
          + "' for method 'onAnswerClicked' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onAnswerClicked();
        }
      });
    view = finder.findById(source, R.id.ib_down_indicator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ib_down_indicator
          + "' for method 'onExpendClicked' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onExpendClicked();
        }
      });
  }

  /**
   * Clears only the six view fields. The listeners attached in inject stay on their views, so
   * those views can still call back into target after reset.
   */
  public static void reset(ConsultantDetailActivity target) {
    target.mTitle = null;
    target.mName = null;
    target.mCompany = null;
    target.mMessage = null;
    target.mPersonal = null;
    target.mAvatar = null;
  }
}
