/*
 * Binds MySettingsActivity's views for ButterKnife. inject looks up four views in source through
 * finder. It stores the logout layout in the activity's field and attaches click listeners that
 * forward to the activity's handlers. reset clears that field again.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;

public class MySettingsActivity$$ViewInjector {
  /**
   * Every lookup must succeed. A missing view throws IllegalStateException at once, so the views
   * after it are never bound. The single local view is reused for each lookup in turn.
   */
  public static void inject(ButterKnife.Finder finder, final MySettingsActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.layoutLogout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493082' for field 'logoutButton' and method 'onLogoutClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Only the logout layout is both stored and given a listener. The back, change-password and
    // about views get listeners but are not kept on the activity.
    target.logoutButton = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onLogoutClicked();
        }
      });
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
    view = finder.findById(source, R.id.layoutChangePassword);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493076' for method 'onChangePasswordClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onChangePasswordClicked();
        }
      });
    view = finder.findById(source, R.id.layoutAbout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492971' for method 'onAboutClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onAboutClicked();
        }
      });
  }

  /**
   * Only the stored field is cleared here. Listeners already set on the views stay in place.
   */
  public static void reset(MySettingsActivity target) {
    target.logoutButton = null;
  }
}
