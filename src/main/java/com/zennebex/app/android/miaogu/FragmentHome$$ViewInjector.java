/*
 * Binds two title views of a FragmentHome layout to the fragment's click handlers. inject looks up
 * each view by id through the finder and stops if one is missing. Otherwise it attaches a listener
 * that forwards each click to the matching fragment method.
 */
package com.zennebex.app.android.miaogu;

import android.view.View;

import butterknife.ButterKnife;

public class FragmentHome$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentHome target, Object source) {
    View view;
    view = finder.findById(source, R.id.home_hot_title);
    // Both views are required, so a layout that lacks either id ends injection with an exception,
    // before any later listener is set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493166' for method 'onMoreAdviserClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onMoreAdviserClicked();
        }
      });
    view = finder.findById(source, R.id.home_finance_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493169' for method 'onMoreFinanceClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onMoreFinanceClicked();
        }
      });
  }

  /**
   * inject sets no fields on the target, only listeners, so there is nothing here to clear.
   */
  public static void reset(FragmentHome target) {
  }
}
