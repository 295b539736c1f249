/*
 * Binds NameActivity's views for ButterKnife. inject looks up the name field and the back and save
 * controls in source. It stores the field on the activity and forwards clicks to onBackClicked and
 * onSaveClicked. reset clears the stored field.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;

public class NameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NameActivity target, Object source) {
    View view;
    // A missing view throws IllegalStateException immediately, so the views after it stay unbound.
    view = finder.findById(source, R.id.editTextName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493084' for field 'editTextName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextName = (EditText) view;
    // Back and save only receive listeners; neither is stored on the activity.
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492968' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onBackClicked();
        }
      });
    view = finder.findById(source, R.id.topSave);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492970' for method 'onSaveClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onSaveClicked();
        }
      });
  }

  /**
   * Only the field reference is cleared. The listeners remain on the views.
   */
  public static void reset(NameActivity target) {
    target.editTextName = null;
  }
}
