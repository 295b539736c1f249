/*
 * Binds the question screen's views to the activity's fields and attaches click listeners that
 * call its handler methods. inject looks up each view by resource id through the Finder and throws
 * IllegalStateException on the first lookup that returns null. Otherwise it casts and stores the
 * view and, for clickable views, attaches a listener that forwards the tap to the matching method
 * on the target. reset clears the stored field references. inject can only succeed once the source
 * holds the inflated layout, because every lookup is required.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;

public class RaiseQuestionActivity$$ViewInjector {
  /**
   * One local view is reused for every lookup. If a view is missing, the method stops there:
   * fields assigned earlier stay set, later ones stay untouched, and no later listener is
   * attached.
   */
  public static void inject(ButterKnife.Finder finder, final RaiseQuestionActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.editTextQeustion);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493099' for field 'editTextQeustion' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextQeustion = (EditText) view;
    view = finder.findById(source, R.id.textViewHint);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493100' for field 'textViewHint' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textViewHint = (TextView) view;
    view = finder.findById(source, R.id.layoutParent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493008' for field 'layoutParent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layoutParent = (LinearLayout) view;
    view = finder.findById(source, R.id.buttonOne);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493093' for field 'buttonOne' and method 'onOneClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonOne = (Button) view;
    // The listener captures target, which is why that parameter is final, and ignores the clicked
    // view argument; each tap simply calls onOneClicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onOneClicked();
        }
      });
    view = finder.findById(source, R.id.buttonAll);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493094' for field 'buttonAll' and method 'onAllClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonAll = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onAllClicked();
        }
      });
    view = finder.findById(source, R.id.buttonOther);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493095' for field 'buttonOther' and method 'onOtherClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonOther = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onOtherClicked();
        }
      });
    // topBack and layoutAsk are only wired to handlers and never stored in fields, so reset has
    // nothing to clear for them.
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492968' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onBackClicked();
        }
      });
    view = finder.findById(source, R.id.layoutAsk);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492978' for method 'onAskClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onAskClicked();
        }
      });
  }

  /**
   * Nulls the six stored view fields. Click listeners attached in inject stay on the views and
   * still reference the target.
   */
  public static void reset(RaiseQuestionActivity target) {
    target.editTextQeustion = null;
    target.textViewHint = null;
    target.layoutParent = null;
    target.buttonOne = null;
    target.buttonAll = null;
    target.buttonOther = null;
  }
}
