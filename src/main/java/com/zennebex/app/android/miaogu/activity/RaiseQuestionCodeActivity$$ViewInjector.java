/*
 * Binds the stock-code screen's edit box to its activity and wires three clickable views to
 * handlers. inject throws IllegalStateException on the first of the four ids missing from the
 * source. It stores only the edit box and attaches listeners that forward taps to onBackClicked,
 * onOKClicked and onClearClicked. reset clears that single field.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;

public class RaiseQuestionCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RaiseQuestionCodeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.editTextCode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493038' for field 'editTextCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextCode = (EditText) view;
    view = finder.findById(source, R.id.imageButtonBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493103' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onBackClicked();
        }
      });
    // layoutAsk is the same resource id the question screen uses for submitting, but here a tap
    // calls onOKClicked.
    view = finder.findById(source, R.id.layoutAsk);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492978' for method 'onOKClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onOKClicked();
        }
      });
    view = finder.findById(source, R.id.imageButtonClear);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493104' for method 'onClearClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClearClicked();
        }
      });
  }

  /**
   * Only the field reference is dropped; the three click listeners remain attached to their views.
   */
  public static void reset(RaiseQuestionCodeActivity target) {
    target.editTextCode = null;
  }
}
