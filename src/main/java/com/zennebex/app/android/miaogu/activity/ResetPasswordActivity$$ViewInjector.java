/*
 * Binds the views of a screen with phone, password, verification-code and login/register tab
 * controls into fields of a ResetPasswordActivity, and routes clicks on some of them to
 * no-argument methods of that activity. inject resolves every id through the Finder against the
 * given source and stops with an IllegalStateException at the first one that is absent. It casts
 * each found view to its field's type and stores it, and for clickable ones attaches a listener
 * that forwards to the target. reset later nulls the stored fields. inject must run before the
 * activity reads any of these fields.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zennebex.app.android.miaogu.R;

/**
 * Holds no state of its own: both methods are static and touch only the target passed in, so one
 * class serves every ResetPasswordActivity instance.
 */
public class ResetPasswordActivity$$ViewInjector {
  /**
   * Performs 35 lookups in the fixed order below and wires 12 click listeners. target is final
   * because the anonymous listeners capture it. source is handed to the Finder unchanged, so
   * whatever the Finder can search (the caller decides) determines where ids are found.
   */
  public static void inject(ButterKnife.Finder finder, final ResetPasswordActivity target, Object source) {
    // This one local is reused by every block, and each block overwrites it. Code added here must
    // read it right after its own findById, never relying on an earlier value.
    View view;
    view = finder.findById(source, R.id.topTitle);
    // A null result means the hierarchy behind source has no view with this id. The message
    // concatenates the int id, so it shows the numeric resource value rather than the id's name.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.topTitle
          + "' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view under this id is not a TextView. Changing the
    // widget type in the layout therefore means changing the field type to match.
    target.mTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.layoutBanner);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layoutBanner
          + "' for field 'banner' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both banner and layoutParent are cast to RelativeLayout, so a different container class in
    // the layout fails here, after mTitle has already been set.
    target.banner = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.layoutParent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layoutParent
          + "' for field 'layoutParent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layoutParent = (android.widget.RelativeLayout) view;
    // Failure is partial. For example, if editTextPhone's id is missing, mTitle, banner and
    // layoutParent are already assigned, while this field and everything after it keep their
    // previous values and get no listeners.
    view = finder.findById(source, R.id.editTextPhone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.editTextPhone
          + "' for field 'editTextPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextPhone = (android.widget.EditText) view;
    view = finder.findById(source, R.id.editTextPassword);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.editTextPassword
          + "' for field 'editTextPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextPassword = (android.widget.EditText) view;
    view = finder.findById(source, R.id.imageViewPhone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageViewPhone
          + "' for field 'phoneImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.imageViewPassword);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageViewPassword
          + "' for field 'passwordImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordImage = (android.widget.ImageView) view;
    // Clickable views take two steps: store the field, then attach a listener to the same object.
    // A missing id fails before either step, and the message names both the field and the method.
    view = finder.findById(source, R.id.imageButtonClearPhone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageButtonClearPhone
          + "' for field 'clearPhone' and method 'onClearPhoneClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearPhone = (android.widget.ImageButton) view;
    // The listener ignores its View argument p0 and calls the target with no arguments, so
    // handlers cannot tell which view fired. Each button gets its own listener instance, and the
    // handler runs on whichever thread delivers the click.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClearPhoneClicked();
        }
      });
    // The view stored as buttonCAPTCHA sends its clicks to onSeePasswordClicked. Field and handler
    // share this single id, so moving either one to another view needs both bindings checked.
    view = finder.findById(source, R.id.imageButtonCAPTCHA);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageButtonCAPTCHA
          + "' for field 'buttonCAPTCHA' and method 'onSeePasswordClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonCAPTCHA = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onSeePasswordClicked();
        }
      });
    // clearCAPTCHA follows the same store-then-listen pattern. Its handler is
    // onClearCAPTCHAClicked, which is independent of the onSeePasswordClicked binding just above.
    view = finder.findById(source, R.id.imageButtonClearCAPTCHA);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageButtonClearCAPTCHA
          + "' for field 'clearCAPTCHA' and method 'onClearCAPTCHAClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearCAPTCHA = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClearCAPTCHAClicked();
        }
      });
    // Bar views are kept as plain View with no cast, so any widget class at this id is accepted.
    // Only a missing id fails.
    view = finder.findById(source, R.id.phoneBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.phoneBar
          + "' for field 'phoneBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneBar = view;
    view = finder.findById(source, R.id.passwordBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.passwordBar
          + "' for field 'passwordBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordBar = view;
    // Each tab button is both stored in a field and bound to its own handler, letting the activity
    // read or restyle the tab while also reacting to its clicks.
    view = finder.findById(source, R.id.buttonTabLogin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.buttonTabLogin
          + "' for field 'loginTab' and method 'onLoginTabClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginTab = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onLoginTabClicked();
        }
      });
    view = finder.findById(source, R.id.buttonTabRegister);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.buttonTabRegister
          + "' for field 'registerTab' and method 'onRegisterTabClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registerTab = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterTabClicked();
        }
      });
    // The two tab bars are plain View fields like the other bars. A layout can change their widget
    // class freely as long as the ids stay.
    view = finder.findById(source, R.id.tabBarLogin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tabBarLogin
          + "' for field 'loginBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginBar = view;
    view = finder.findById(source, R.id.tabBarRegister);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tabBarRegister
          + "' for field 'registerBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registerBar = view;
    // loginLayout and registerLayout are cast to RelativeLayout. Like banner, they fail with
    // ClassCastException, not IllegalStateException, when the id exists but holds another class.
    view = finder.findById(source, R.id.layoutLogin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layoutLogin
          + "' for field 'loginLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.layoutRegister);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layoutRegister
          + "' for field 'registerLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registerLayout = (android.widget.RelativeLayout) view;
    // Lookups for the register-side inputs and icons start here. They still come after all
    // login-side bindings, so a missing id here leaves every login-side field already set.
    view = finder.findById(source, R.id.editTextPasswordRegCheck);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.editTextPasswordRegCheck
          + "' for field 'editTextPasswordRegCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextPasswordRegCheck = (android.widget.EditText) view;
    view = finder.findById(source, R.id.editTextCode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.editTextCode
          + "' for field 'editTextCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextCode = (android.widget.EditText) view;
    view = finder.findById(source, R.id.editTextPasswordReg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.editTextPasswordReg
          + "' for field 'editTextPasswordReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextPasswordReg = (android.widget.EditText) view;
    view = finder.findById(source, R.id.imageViewPasswordRegCheck);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageViewPasswordRegCheck
          + "' for field 'passwordImageRegCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordImageRegCheck = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.imageViewCode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageViewCode
          + "' for field 'codeImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.imageViewPasswordReg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageViewPasswordReg
          + "' for field 'passwordImageReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordImageReg = (android.widget.ImageView) view;
    // clearCode and buttonGetCode forward to onClearCodeClicked and onGetCodeClicked.
    // buttonGetCode is cast to Button, while the clear and see-password controls are ImageButton.
    view = finder.findById(source, R.id.imageButtonClearCode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageButtonClearCode
          + "' for field 'clearCode' and method 'onClearCodeClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearCode = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClearCodeClicked();
        }
      });
    view = finder.findById(source, R.id.buttonGetCode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.buttonGetCode
          + "' for field 'buttonGetCode' and method 'onGetCodeClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonGetCode = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onGetCodeClicked();
        }
      });
    // The two see-password buttons on the register side each have their own handler,
    // onSeePasswordRegClicked and onSeePasswordRegCheckClicked, unlike the login side, which binds
    // onSeePasswordClicked to buttonCAPTCHA.
    view = finder.findById(source, R.id.imageButtonSeePasswordReg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageButtonSeePasswordReg
          + "' for field 'seePasswordReg' and method 'onSeePasswordRegClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.seePasswordReg = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onSeePasswordRegClicked();
        }
      });
    view = finder.findById(source, R.id.imageButtonSeePasswordRegCheck);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageButtonSeePasswordRegCheck
          + "' for field 'seePasswordRegCheck' and method 'onSeePasswordRegCheckClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.seePasswordRegCheck = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onSeePasswordRegCheckClicked();
        }
      });
    // The last three bars are again stored uncast as View. Together with the earlier four, seven
    // fields hold plain Views.
    view = finder.findById(source, R.id.passwordBarRegCheck);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.passwordBarRegCheck
          + "' for field 'passwordBarRegCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordBarRegCheck = view;
    view = finder.findById(source, R.id.passwordBarReg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.passwordBarReg
          + "' for field 'passwordBarReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordBarReg = view;
    view = finder.findById(source, R.id.codeBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.codeBar
          + "' for field 'codeBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeBar = view;
    // mTips is the last view kept in a field; every later lookup only attaches a listener.
    view = finder.findById(source, R.id.textViewTips);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.textViewTips
          + "' for field 'mTips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTips = (android.widget.TextView) view;
    // topBack, login and register are bound for clicks only and no field receives them. The
    // message therefore names just the method, and reset has nothing to clear for them.
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.topBack
          + "' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view is not stored, so the target cannot reach it through a field. The listener stays
    // attached for as long as the view itself lives.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
    view = finder.findById(source, R.id.login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.login
          + "' for method 'onLoginClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onLoginClicked();
        }
      });
    // This is the final lookup. If it throws, all 32 fields are already assigned and 11 of the 12
    // listeners are attached, with only onRegisterClicked left unbound.
    view = finder.findById(source, R.id.register);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.register
          + "' for method 'onRegisterClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterClicked();
        }
      });
  }

  /**
   * Sets each of the 32 fields assigned by inject back to null, with no lookups and no exceptions.
   * It does not detach the 12 listeners, which still hold target through the captured variable, so
   * clicks on views that remain alive would still reach the activity.
   */
  public static void reset(ResetPasswordActivity target) {
    // These assignments follow inject's order, but nothing depends on it: nulling fields in any
    // order gives the same end state. A field added to inject needs a matching line here.
    target.mTitle = null;
    target.banner = null;
    target.layoutParent = null;
    target.editTextPhone = null;
    target.editTextPassword = null;
    target.phoneImage = null;
    target.passwordImage = null;
    target.clearPhone = null;
    target.buttonCAPTCHA = null;
    target.clearCAPTCHA = null;
    target.phoneBar = null;
    target.passwordBar = null;
    target.loginTab = null;
    target.registerTab = null;
    target.loginBar = null;
    target.registerBar = null;
    target.loginLayout = null;
    target.registerLayout = null;
    target.editTextPasswordRegCheck = null;
    target.editTextCode = null;
    target.editTextPasswordReg = null;
    target.passwordImageRegCheck = null;
    target.codeImage = null;
    target.passwordImageReg = null;
    target.clearCode = null;
    target.buttonGetCode = null;
    target.seePasswordReg = null;
    target.seePasswordRegCheck = null;
    target.passwordBarRegCheck = null;
    target.passwordBarReg = null;
    target.codeBar = null;
    // Nothing follows mTips, because the views bound in inject after it have no fields.
    target.mTips = null;
  }
}
