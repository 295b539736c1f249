/*
 * Binds LoginActivity's views to its fields and click methods, looking up each numeric id in
 * source through ButterKnife's Finder, and later drops the stored references. inject runs a fixed
 * series of 35 lookups: each result is checked for null, cast to the field's type and stored on
 * the target, and 13 views also get a click listener that calls a no-argument method on the
 * target. Five of those 13 are bound only for clicks and never stored. reset nulls the 30 stored
 * fields and leaves every listener attached, so it belongs after inject, and inject needs the
 * layout already present in source.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds only static methods that write the activity's fields directly rather than through setters,
 * so those fields must be reachable from this package.
 */
public class LoginActivity$$ViewInjector {
  /**
   * target is final so each anonymous listener below can capture it. Any missing id aborts the
   * method with an IllegalStateException, and the fields and listeners bound before it stay in
   * place.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    // One local is reused for every lookup, so each block must finish its null check, store and
    // listener before the next findById overwrites it.
    View view;
    // For example, if findById(source, 2131492969) returns a TextView, it lands in mTitle; if it
    // returns null, the method stops here and nothing below is bound.
    view = finder.findById(source, 2131492969);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492969' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is checked only at run time: a view of another class under this id throws
    // ClassCastException, not the IllegalStateException above.
    target.mTitle = (TextView) view;
    view = finder.findById(source, 2131493009);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493009' for field 'banner' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.banner = (RelativeLayout) view;
    view = finder.findById(source, 2131493008);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493008' for field 'layoutParent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layoutParent = (RelativeLayout) view;
    view = finder.findById(source, 2131493018);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493018' for field 'editTextPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextPhone = (EditText) view;
    view = finder.findById(source, 2131493023);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493023' for field 'editTextPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextPassword = (EditText) view;
    view = finder.findById(source, 2131493017);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493017' for field 'phoneImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneImage = (ImageView) view;
    view = finder.findById(source, 2131493022);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493022' for field 'passwordImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordImage = (ImageView) view;
    view = finder.findById(source, 2131493019);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493019' for field 'clearPhone' and method 'onClearPhoneClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearPhone = (ImageButton) view;
    // The listener ignores the clicked view p0 and only calls the handler on the captured target,
    // so the handler gets no argument saying which view fired it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClearPhoneClicked();
        }
      });
    view = finder.findById(source, 2131493024);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493024' for field 'seePassword' and method 'onSeePasswordClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The same ImageButton object is both kept in seePassword and given the listener, so changes
    // made through the field apply to the clickable view.
    target.seePassword = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSeePasswordClicked();
        }
      });
    view = finder.findById(source, 2131493020);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493020' for field 'phoneBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Stored without a cast, so any view class found under this id is accepted.
    target.phoneBar = view;
    view = finder.findById(source, 2131493025);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493025' for field 'passwordBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordBar = view;
    view = finder.findById(source, 2131493011);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493011' for field 'loginTab' and method 'onLoginTabClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each of the two tab Buttons is stored and given its own listener, and each listener calls a
    // different method on the target.
    target.loginTab = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLoginTabClicked();
        }
      });
    view = finder.findById(source, 2131493013);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493013' for field 'registerTab' and method 'onRegisterTabClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registerTab = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRegisterTabClicked();
        }
      });
    view = finder.findById(source, 2131493012);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493012' for field 'loginBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Like phoneBar, loginBar and registerBar are stored as plain views without a cast.
    target.loginBar = view;
    view = finder.findById(source, 2131493014);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493014' for field 'registerBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registerBar = view;
    view = finder.findById(source, 2131493015);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493015' for field 'loginLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginLayout = (RelativeLayout) view;
    view = finder.findById(source, 2131493030);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493030' for field 'registerLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registerLayout = (RelativeLayout) view;
    // The registration fields follow, each under its own id, so binding them never overwrites the
    // login fields filled above.
    view = finder.findById(source, 2131493033);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493033' for field 'editTextPhoneReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextPhoneReg = (EditText) view;
    view = finder.findById(source, 2131493038);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493038' for field 'editTextCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextCode = (EditText) view;
    view = finder.findById(source, 2131493044);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493044' for field 'editTextPasswordReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextPasswordReg = (EditText) view;
    view = finder.findById(source, 2131493032);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493032' for field 'phoneImageReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneImageReg = (ImageView) view;
    view = finder.findById(source, 2131493037);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493037' for field 'codeImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeImage = (ImageView) view;
    view = finder.findById(source, 2131493043);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493043' for field 'passwordImageReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordImageReg = (ImageView) view;
    view = finder.findById(source, 2131493034);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493034' for field 'clearPhoneReg' and method 'onClearPhoneRegClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearPhoneReg = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClearPhoneRegClicked();
        }
      });
    view = finder.findById(source, 2131493040);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493040' for field 'clearCode' and method 'onClearCodeClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearCode = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClearCodeClicked();
        }
      });
    view = finder.findById(source, 2131493039);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493039' for field 'buttonGetCode' and method 'onGetCodeClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // buttonGetCode is kept as a Button, so the activity can reach Button methods on it through
    // the field.
    target.buttonGetCode = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onGetCodeClicked();
        }
      });
    view = finder.findById(source, 2131493045);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493045' for field 'seePasswordReg' and method 'onSeePasswordRegClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.seePasswordReg = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSeePasswordRegClicked();
        }
      });
    view = finder.findById(source, 2131493035);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493035' for field 'phoneBarReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneBarReg = view;
    view = finder.findById(source, 2131493046);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493046' for field 'passwordBarReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordBarReg = view;
    view = finder.findById(source, 2131493041);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493041' for field 'codeBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeBar = view;
    // From here on the lookups serve click methods only: the view is checked and given a listener
    // but not stored, so reset has nothing to clear for these five, and their listeners keep a
    // reference to the target.
    view = finder.findById(source, 2131492968);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492968' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
    view = finder.findById(source, 2131493026);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493026' for method 'onForgetPasswordClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onForgetPasswordClicked();
        }
      });
    view = finder.findById(source, 2131493049);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493049' for method 'onRegTermClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRegTermClicked();
        }
      });
    view = finder.findById(source, 2131493027);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493027' for method 'onLoginClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLoginClicked();
        }
      });
    // Last binding: once this check passes, all 35 lookups have passed their null checks.
    view = finder.findById(source, 2131493050);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493050' for method 'onRegisterClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRegisterClicked();
        }
      });
  }

  /**
   * Clears the 30 fields that inject assigns, in the same order. Any field added to inject needs a
   * matching line here. Click listeners are not removed, so clicks after reset still reach the
   * target's methods.
   */
  public static void reset(LoginActivity target) {
    target.mTitle = null;
    target.banner = null;
    target.layoutParent = null;
    target.editTextPhone = null;
    target.editTextPassword = null;
    target.phoneImage = null;
    target.passwordImage = null;
    target.clearPhone = null;
    target.seePassword = null;
    target.phoneBar = null;
    target.passwordBar = null;
    target.loginTab = null;
    target.registerTab = null;
    target.loginBar = null;
    target.registerBar = null;
    target.loginLayout = null;
    target.registerLayout = null;
    target.editTextPhoneReg = null;
    target.editTextCode = null;
    target.editTextPasswordReg = null;
    target.phoneImageReg = null;
    target.codeImage = null;
    target.passwordImageReg = null;
    target.clearPhoneReg = null;
    target.clearCode = null;
    target.buttonGetCode = null;
    target.seePasswordReg = null;
    target.phoneBarReg = null;
    target.passwordBarReg = null;
    target.codeBar = null;
  }
}
