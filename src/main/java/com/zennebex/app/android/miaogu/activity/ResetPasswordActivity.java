/*
 * Runs a two-step password reset on one screen whose two tab layouts are swapped by loadView. In
 * the first layout the user enters a phone number and types the text of an on-screen image code;
 * onLoginClicked checks both against isMobileNum and the Code singleton, then posts an SMS request
 * and starts a 60-second countdown. A "0000" reply stores the returned mobile, updates the tips
 * text and, two seconds later, opens the second layout, whose tab only opens once mobile has at
 * least 5 characters. The second layout takes the SMS code and the new password twice and posts
 * them with that stored mobile; success closes the screen after two seconds. Both requests go out
 * only when the "shared" preferences mark the device as registered.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennebex.app.android.miaogu.Code;
import com.zennebex.app.android.miaogu.MiaoGuApplication;
import com.zennebex.app.android.miaogu.MiaoGuRestClient;
import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.miaogu.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the two tab flags, the countdown fields and the mobile string; all UI work
 * runs on the main thread through the Handler callbacks below.
 */
public class ResetPasswordActivity extends AppCompatActivity {
    /**
     * False shows the phone/image-code layout, true shows the SMS-code/new-password layout;
     * loadView is the only reader and must be called after every change.
     */
    boolean isRegisterTab;
    boolean isShowPasswordReg;
    /**
     * A single flag drives both new-password fields, so they are always masked or shown together;
     * it starts false, so onCreate masks both.
     */
    boolean isShowPassword;


    @InjectView(R.id.textViewTips)
    TextView mTips;


    @InjectView(R.id.layoutLogin)
    RelativeLayout loginLayout;

    @InjectView(R.id.layoutRegister)
    RelativeLayout registerLayout;

    @InjectView(R.id.tabBarLogin)
    View loginBar;

    @InjectView(R.id.tabBarRegister)
    View registerBar;

    @InjectView(R.id.buttonTabLogin)
    Button loginTab;

    @InjectView(R.id.buttonTabRegister)
    Button registerTab;

    @InjectView(R.id.phoneBar)
    View phoneBar;

    @InjectView(R.id.passwordBar)
    View passwordBar;

    @InjectView(R.id.passwordBarReg)
    View passwordBarReg;

    @InjectView(R.id.passwordBarRegCheck)
    View passwordBarRegCheck;

    @InjectView(R.id.codeBar)
    View codeBar;

    @InjectView(R.id.imageViewPhone)
    ImageView phoneImage;

    @InjectView(R.id.imageViewPassword)
    ImageView passwordImage;

    @InjectView(R.id.imageViewCode)
    ImageView codeImage;

    @InjectView(R.id.imageViewPasswordReg)
    ImageView passwordImageReg;

    @InjectView(R.id.imageViewPasswordRegCheck)
    ImageView passwordImageRegCheck;

    @InjectView(R.id.imageButtonClearPhone)
    ImageButton clearPhone;

    @InjectView(R.id.imageButtonClearCode)
    ImageButton clearCode;

    @InjectView(R.id.imageButtonClearCAPTCHA)
    ImageButton clearCAPTCHA;

    /**
     * editTextPassword is the field that holds the typed image code; the TextWatcher on it would
     * also hide the clear button when the text becomes empty.
     */
    @OnClick(R.id.imageButtonClearCAPTCHA)
    void onClearCAPTCHAClicked() {
        editTextPassword.setText("");
        clearCAPTCHA.setVisibility(View.INVISIBLE);
    }

    @InjectView(R.id.editTextPhone)
    EditText editTextPhone;

    @InjectView(R.id.editTextPassword)
    EditText editTextPassword;

    @InjectView(R.id.editTextCode)
    EditText editTextCode;

    @InjectView(R.id.editTextPasswordReg)
    EditText editTextPasswordReg;

    @InjectView(R.id.editTextPasswordRegCheck)
    EditText editTextPasswordRegCheck;

    @InjectView(R.id.imageButtonCAPTCHA)
    ImageButton buttonCAPTCHA;

    /**
     * The typed text is later compared with Code.getInstance().getCode() in onLoginClicked, so the
     * picture shown here must come from the same singleton.
     */
    @OnClick(R.id.imageButtonCAPTCHA)
    void onSeePasswordClicked() {
        buttonCAPTCHA.setImageBitmap(Code.getInstance().getBitmap());
    }

    @OnClick(R.id.imageButtonClearCode)
    void onClearCodeClicked() {
        editTextCode.setText("");
        clearCode.setVisibility(View.INVISIBLE);
    }

    @InjectView(R.id.imageButtonSeePasswordReg)
    ImageButton seePasswordReg;

    @InjectView(R.id.imageButtonSeePasswordRegCheck)
    ImageButton seePasswordRegCheck;

    /**
     * Either eye button flips isShowPassword and swaps the transformation method on both fields,
     * keeping them in step. Only editTextPasswordReg gets its cursor moved to the end.
     */
    @OnClick(R.id.imageButtonSeePasswordReg)
    void onSeePasswordRegClicked() {

        if (isShowPassword) {
            isShowPassword = false;
            seePasswordReg.setImageResource(R.mipmap.icon_eyeclose);
            editTextPasswordReg
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            seePasswordRegCheck.setImageResource(R.mipmap.icon_eyeclose);
            editTextPasswordRegCheck
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            isShowPassword = true;
            seePasswordReg.setImageResource(R.mipmap.icon_eyesee);
            editTextPasswordReg
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            seePasswordRegCheck.setImageResource(R.mipmap.icon_eyesee);
            editTextPasswordRegCheck
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // 切换后将EditText光标置于末尾
        Editable etext = editTextPasswordReg.getText();
        Selection.setSelection(etext, etext.length());
    }
    /**
     * Delegates so that tapping either eye button has exactly the same effect.
     */
    @OnClick(R.id.imageButtonSeePasswordRegCheck)
    void onSeePasswordRegCheckClicked() {
        onSeePasswordRegClicked();
    }

    @InjectView(R.id.layoutBanner)
    RelativeLayout banner;

    @InjectView(R.id.layoutParent)
    RelativeLayout layoutParent;

    @InjectView(R.id.topTitle)
    TextView mTitle;

    @InjectView(R.id.buttonGetCode)
    Button buttonGetCode;


    /**
     * isGetCodeEnable is false on a fresh screen and is set true only when a countdown finishes,
     * so this button does nothing until one countdown started by onLoginClicked has run out; after
     * that it sends another SMS and restarts the 60 seconds.
     */
    @OnClick(R.id.buttonGetCode)
    void onGetCodeClicked() {
        if(isGetCodeEnable) {
            sendSMSRequestAsync();
            countDownButton();
        }
    }

    private KProgressHUD hud;
    /**
     * Filled from the SMS reply. mobile gates the second tab in onRegisterTabClicked and is the
     * number sent with the reset request, not the text typed in editTextPhone.
     */
    private String code = "";
    private String mobile = "";

    /**
     * Seconds left on the get-code button; 0 means no countdown is running, which onLoginClicked
     * requires before it sends a request.
     */
    private int countDownTime ;
    private Handler handler = new Handler();
    /**
     * Trace from countDownButton: the first run sees 60, reposts itself for one second later and
     * shows "59秒"; the run that sees 1 shows "0秒" and reposts once more; the next run sees 0,
     * stops reposting and re-enables the button with "重新获取", about 60 seconds after the start.
     */
    private Runnable taskCounterDown = new Runnable() {
        @Override
        public void run() {
            if(countDownTime > 0) {
                handler.postDelayed(this, 1000);
                countDownTime --;
                buttonGetCode.setText(countDownTime + "秒");
            } else {
                isGetCodeEnable = true;
                buttonGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonGetCode.setText("重新获取");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops the countdown from touching buttonGetCode after the
        // activity is gone.
        handler.removeCallbacks(taskCounterDown);
        super.onDestroy();
    }

    boolean isGetCodeEnable;
    MiaoGuApplication mMiaoGuApp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Must run right after setContentView and before any annotated field is used, otherwise
        // those fields are still null.
        ButterKnife.inject(this);

        this.mMiaoGuApp = (MiaoGuApplication) getApplicationContext();
        // 绑定OnFocusChangeListener()事件
        editTextPhone.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBannerMargin(true);
                    setFocusOn(1);
                } else {
                    setBannerMargin(false);
                    setFocusOn(0);
                }

            }
        });

        // Shows the clear button whenever the phone field has any text; it is re-evaluated on
        // every edit, including setText calls.
        editTextPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(editTextPhone.getText().toString().length() > 0) {
                    clearPhone.setVisibility(View.VISIBLE);
                } else {
                    clearPhone.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBannerMargin(true);
                    setFocusOn(2);
                } else {
                    setBannerMargin(false);
                    setFocusOn(0);
                }

            }
        });
        // Same clear-button rule for the image-code field.
        editTextPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(editTextPassword.getText().toString().length() > 0) {
                    clearCAPTCHA.setVisibility(View.VISIBLE);
                } else {
                    clearCAPTCHA.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The SMS-code field belongs to the second layout, so it drives setFocusOnReg with index
        // 2.
        editTextCode.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBannerMargin(true);
                    setFocusOnReg(2);
                } else {
                    setBannerMargin(false);
                    setFocusOnReg(0);
                }

            }
        });
        editTextCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(editTextCode.getText().toString().length() > 0) {
                    clearCode.setVisibility(View.VISIBLE);
                } else {
                    clearCode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextPasswordReg.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBannerMargin(true);
                    setFocusOnReg(3);
                } else {
                    setBannerMargin(false);
                    setFocusOnReg(0);
                }

            }
        });
        editTextPasswordRegCheck.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBannerMargin(true);
                    setFocusOnReg(4);
                } else {
                    setBannerMargin(false);
                    setFocusOnReg(0);
                }

            }
        });
        // Touching the background moves focus to the parent layout, which fires the focus-loss
        // handlers above and restores the banner, then hides the keyboard. Returning false leaves
        // the touch unconsumed so other handling still runs.
        layoutParent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layoutParent.setFocusable(true);
                layoutParent.setFocusableInTouchMode(true);
                layoutParent.requestFocus();
                hideIme();
                return false;
            }
        });
        // The image-code field is shown in plain text while the password fields start masked.
        editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        buttonCAPTCHA.setImageBitmap(Code.getInstance().getBitmap());

        // The TextWatchers only react to later edits, so the initial visibility of the clear
        // buttons is set here from the current text.
        if(editTextPhone.getText().toString().length() > 0) {
            clearPhone.setVisibility(View.VISIBLE);
        } else {
            clearPhone.setVisibility(View.INVISIBLE);
        }
        // On a new instance isShowPassword is still false, so the masked branch is the one taken.
        if(!isShowPassword) {
            seePasswordReg.setImageResource(R.mipmap.icon_eyeclose);
            editTextPasswordReg
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            seePasswordRegCheck.setImageResource(R.mipmap.icon_eyeclose);
            editTextPasswordRegCheck
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            seePasswordReg.setImageResource(R.mipmap.icon_eyesee);
            editTextPasswordReg
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            seePasswordRegCheck.setImageResource(R.mipmap.icon_eyesee);
            editTextPasswordRegCheck
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        if(editTextCode.getText().toString().length() > 0) {
            clearCode.setVisibility(View.VISIBLE);
        } else {
            clearCode.setVisibility(View.INVISIBLE);
        }

        // isRegisterTab defaults to false, so the phone/image-code layout is shown first.
        loadView();
    }

    void loadView() {
        if (isRegisterTab) {
            // 0x7FFFFFFF is white with alpha 0x7F (about half opacity), used to dim the inactive
            // tab; the active tab uses opaque white.
            loginTab.setTextColor(0x7FFFFFFF);
            loginBar.setVisibility(View.INVISIBLE);
            registerTab.setTextColor(0xffffffff);
            registerBar.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.INVISIBLE);
            registerLayout.setVisibility(View.VISIBLE);
        } else {
            loginTab.setTextColor(0xffffffff);
            loginBar.setVisibility(View.VISIBLE);
            registerTab.setTextColor(0x7FFFFFFF);
            registerBar.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Index 0 resets both rows of the first layout to the gray look, 1 highlights the phone row, 2
     * highlights the image-code row; any other value changes nothing. Because 0 resets both rows,
     * a focus loss in either field clears every highlight in that layout.
     */
    void setFocusOn(int focusOn) {
        if(focusOn == 0) {
            phoneImage.setImageResource(R.mipmap.icon_normal_tel);
            phoneBar.setBackgroundColor(getResources().getColor(R.color.colorBarGray));

            passwordImage.setImageResource(R.mipmap.icon_normal_verification);
            passwordBar.setBackgroundColor(getResources().getColor(R.color.colorBarGray));
        } else if(focusOn == 1) {
            phoneImage.setImageResource(R.mipmap.icon_pressed_tel);
            phoneBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        } else if(focusOn == 2) {
            passwordImage.setImageResource(R.mipmap.icon_pressedverification);
            passwordBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Index 0 resets all three rows of the second layout; 2, 3 and 4 highlight the SMS-code,
     * new-password and confirmation rows; 1 changes nothing.
     */
    void setFocusOnReg(int focusOn) {
        if(focusOn == 0) {
            codeImage.setImageResource(R.mipmap.icon_normal_verification);
            codeBar.setBackgroundColor(getResources().getColor(R.color.colorBarGray));

            passwordImageReg.setImageResource(R.mipmap.icon_normal_code);
            passwordBarReg.setBackgroundColor(getResources().getColor(R.color.colorBarGray));

            passwordImageRegCheck.setImageResource(R.mipmap.icon_normal_code);
            passwordBarRegCheck.setBackgroundColor(getResources().getColor(R.color.colorBarGray));
        } else if(focusOn == 1) {
        } else if(focusOn == 2) {
            codeImage.setImageResource(R.mipmap.icon_pressedverification);
            codeBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else if(focusOn == 3) {
            passwordImageReg.setImageResource(R.mipmap.icon_pressed_code);
            passwordBarReg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if(focusOn == 4) {
            passwordImageRegCheck.setImageResource(R.mipmap.icon_pressed_code);
            passwordBarRegCheck.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The token of editTextPhone identifies this activity's window, so the keyboard is hidden
     * whichever field currently has focus.
     */
    void hideIme() {
        InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextPhone.getWindowToken(), 0);
    }

    @OnClick(R.id.imageButtonBack)
    void onBackClicked() {
        finish();
    }
    @OnClick(R.id.buttonTabLogin)
    void onLoginTabClicked() {
        isRegisterTab = false;
        loadView();
    }
    /**
     * mobile stays empty until a successful SMS reply fills it, so tapping this tab earlier only
     * shows the "fill in details first" alert; gotoResetPassword relies on the same check passing
     * after the reply.
     */
    @OnClick(R.id.buttonTabRegister)
    void onRegisterTabClicked() {
        if( mobile.length() < 5) {
            showAlert("请先填写身份信息");
        } else {
            isRegisterTab = true;
            loadView();
        }
    }

    @OnClick(R.id.imageButtonClearPhone)
    void onClearPhoneClicked() {
        editTextPhone.setText("");
        clearPhone.setVisibility(View.INVISIBLE);
    }

    /**
     * Checks run in order and the first failure shows its alert and stops: SMS code shorter than 4
     * characters, invalid new password, invalid confirmation, then a mismatch between the two. For
     * example "123" with valid, equal passwords stops at the first check.
     */
    @OnClick(R.id.buttonRegister)
    void onRegisterClicked() {
        if(editTextCode.getText().length() < 4) {
            showAlert("输入验证码");
        } else if(!isPasswordOk(editTextPasswordReg.getText().toString())) {
            showAlert("新密码6-16字符");
        } else if(!isPasswordOk(editTextPasswordRegCheck.getText().toString())) {
            showAlert("再次输入新密码6-16字符");
        } else if(!editTextPasswordReg.getText().toString().equals(editTextPasswordRegCheck.getText().toString())) {
            showAlert("再次输入密码与之前输入不同");
        } else {
            sendResetPasswordRequestAsync();
        }
    }

    /**
     * The phone must pass isMobileNum and the typed image code must equal Code's code exactly
     * (String.equals, so case counts). A request is sent only when countDownTime is 0, so repeated
     * taps during the 60 seconds pass both checks but send nothing.
     */
    @OnClick(R.id.buttonLogin)
    void onLoginClicked() {
        if(!isMobileNum(editTextPhone.getText().toString()))
        {
            showAlert("输入11位手机号码");
        } else if(!editTextPassword.getText().toString().equals(Code.getInstance().getCode())) {
            showAlert("请输入正确验证码");
        } else if(countDownTime == 0) {
            sendSMSRequestAsync();
            countDownButton();
        }
    }

    /**
     * Puts the stored mobile back into the phone field, moves focus to the image-code field,
     * toggles the keyboard and returns to the first tab.
     */
    void gotoLogin() {
        editTextPhone.setText(mobile);
        editTextPassword.setFocusable(true);
        editTextPassword.setFocusableInTouchMode(true);
        editTextPassword.requestFocus();
        InputMethodManager imm = (InputMethodManager) editTextPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        onLoginTabClicked();
    }


    /**
     * After a 2-second delay the screen closes; when the application's nickname is empty,
     * NameActivity is started first so the user lands there.
     */
    void afterLogin() {
        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            @Override
            public void run() {
                if(mMiaoGuApp.getNikeName().length() > 0)
                    onBackClicked();
                else {
                    Intent intent = new Intent(ResetPasswordActivity.this, NameActivity.class);
                    startActivity(intent);
                    onBackClicked();
                }
            }
        }, 2000);

    }
    /**
     * The 2-second delay matches scheduleDismiss(2) from showHUD, so the success HUD is visible
     * until the screen closes.
     */
    void afterResetPassword() {
        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            @Override
            public void run() {
                onBackClicked();
            }
        }, 2000);
    }
    /**
     * The tab switch runs 2 seconds later, after the SMS reply has already set mobile, so
     * onRegisterTabClicked's length check sees the returned number.
     */
    void gotoResetPassword() {
        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            @Override
            public void run() {
                onRegisterTabClicked();
            }
        }, 2000);

    }

    /**
     * removeCallbacks comes before post so that a second call restarts the countdown instead of
     * running two chains that would each decrement countDownTime every second.
     */
    void countDownButton() {
        isGetCodeEnable = false;
        buttonGetCode.setTextColor(getResources().getColor(R.color.colorBarGray));

        countDownTime = 60;
        buttonGetCode.setText(countDownTime + "秒");
        handler.removeCallbacks(taskCounterDown);
        handler.post(taskCounterDown);
    }

    /**
     * isHide true sets a negative top margin of 120 dp converted to pixels, moving the banner up
     * off the screen; false restores a margin of 0. The screen width and height are only logged.
     */
    void setBannerMargin(boolean isHide) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.d("Screen Info","width:" + width + ", height:" + height);
        RelativeLayout.LayoutParams paramTest =(RelativeLayout.LayoutParams) banner.getLayoutParams();
        if(isHide) {
            Utility u = new Utility();
            int top = u.dip2px(this, 120) ;
            paramTest.topMargin = top * -1;
         } else {
            paramTest.topMargin = 0;
        }
        banner.setLayoutParams(paramTest);
        Log.e("Screen Info","LeftMargin:"+paramTest.leftMargin+", RightMargin:"+paramTest.rightMargin);
    }

    /**
     * Shows a one-button dialog titled "提示"; the item listener does nothing, so the dialog serves
     * only as a notice.
     */
    private void showAlert(String msg) {
        AlertView mAlertViewExt = new AlertView("提示", msg, null, null, new String[]{"确定"}, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                });
        mAlertViewExt.show();
    }

    /**
     * The HUD can be cancelled by the user and is also dismissed two seconds later by
     * scheduleDismiss. The new HUD replaces the hud reference without dismissing an earlier one.
     */
    private void showHUD(String msg) {

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(true)
                .show();
        scheduleDismiss(2);
    }
    private void hideHUD() {
        if(hud != null) {
            hud.dismiss();
        }
    }

    /**
     * Acts only when a HUD has already been created: it dismisses that one and shows a new one
     * with an empty ImageView as custom view and the given label, again dismissed after 2 seconds.
     */
    private void showHUDCustomed(String msg) {
        if(hud != null) {
            hud.dismiss();
            ImageView imageView = new ImageView(this);

            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCustomView(imageView)
                    .setLabel(msg)
                    .show();

            scheduleDismiss(2);
        }
    }


    /**
     * The delay is second * 1000 ms, for example 2 gives 2000 ms. hud is read when the runnable
     * fires, not when it is scheduled, so if another HUD was shown in between, the newer one is
     * the one dismissed.
     */
    private void scheduleDismiss(int second)
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                if(hud != null) {
                    hud.dismiss();
                }
            }
        }, second * 1000);
    }

    /**
     * Reads the device registration flag and its mobileId from the "shared" preferences; when the
     * flag is false, no request is made and the user gets no message, although the callers still
     * start the countdown.
     */
    private void sendSMSRequestAsync() {
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if (isDeviceRegisted) {
            String mobilId = settings.getString("mobileId", "");

            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            params.put("mobile", editTextPhone.getText().toString());

            // The phone number is taken from the field at send time; the reply's own mobile value
            // is what the second step uses.
            MiaoGuRestClient.post("/group/sms/validator", params,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            // the response carries the verification code, so it is not logged
                            Log.e("RESTFULAPI", "success sms json object received");

                            try {
                                String state = response.getString("state");

                                // "0000" is handled as success and "1000" as an error carrying a
                                // message; any other state is ignored with no feedback.
                                if (state.equals("0000")) {
                                    showHUD("正在发送验证码");
                                    // isNull covers both a missing key and a JSON null, so code
                                    // and mobile become "" instead of throwing.
                                    code = response.isNull("code") ? "" : response.getString("code");
                                    mobile = response.isNull("mobile") ? "" : response.getString("mobile");
                                    mTips.setText("已发送验证码到" + mobile +"，请查收。\n"+"若未收到，请“重新获取”。");

                                    // Schedules the switch to the second layout, which happens 2
                                    // seconds after the "sending" HUD appears.
                                    gotoResetPassword();


                                } else if (state.equals("1000")) {
                                    String error = response.getString("message");
                                    // An empty server message falls back to a generic "failed to
                                    // get code" text.
                                    if(error.length() > 0)
                                        showAlert(error);
                                    else
                                        showAlert("验证码获取失败");
                                }
                            } catch (JSONException e) {
                                // A reply without "state", or a "1000" reply without "message",
                                // lands here and is only printed; the user sees nothing.
                                e.printStackTrace();
                            }
                        }

                        // The three overloads match the error bodies the library can deliver: a
                        // JSON array, a plain string, or a JSON object. Each one only logs and
                        // shows nothing on screen.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONArray errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Log.e("RESTFULAPI", "failure 1");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                        }

                    });
        }
    }

    /**
     * Uses the same registration gate as the SMS request. It sends the mobile stored from the SMS
     * reply together with the new password, the typed SMS code and the app's version name.
     */
    private void sendResetPasswordRequestAsync() {
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if (isDeviceRegisted) {
            String mobilId = settings.getString("mobileId", "");

            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            params.put("mobile", mobile);
            params.put("newPasswd", editTextPasswordReg.getText().toString());
            params.put("code", editTextCode.getText().toString());
            // getVersionName dereferences the PackageInfo directly, so a failed lookup in
            // getPackageInfo surfaces as an exception here.
            params.put("version", ResetPasswordActivity.getVersionName(this));


            MiaoGuRestClient.post("/member/modify/passwd/sms", params,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            Log.e("RESTFULAPI", "success reg json object:" + response);

                            try {
                                String state = response.getString("state");

                                if (state.equals("0000")) {
                                    // On success mobile is overwritten with the "memberInfo"
                                    // value, or "" when it is missing or null.
                                    mobile = response.isNull("memberInfo") ? "" : response.getString("memberInfo");
                                    showHUD("成功");
                                    // The screen closes 2 seconds later, while the "成功" HUD is
                                    // still showing.
                                    afterResetPassword();

                                } else if (state.equals("1000")) {
                                    String error = response.getString("message");
                                    if(error.length() > 0)
                                        showAlert(error);
                                    else
                                        showAlert("注册失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // As with the SMS request, every failure shape is only logged.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONArray errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Log.e("RESTFULAPI", "failure 1");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                        }

                    });
        }
    }

    /**
     * Rejects anything shorter than 6 characters, then requires the whole string to consist of 6
     * to 16 letters, digits or the listed symbols. For example "abc12" fails the length check,
     * "abc123" passes, "abc 123" fails on the space and a 17-character string fails the upper
     * bound.
     */
    public static boolean isPasswordOk(String password) {
        // 密码为6-16位，只允许大小写字母、数字、特殊字符
        boolean isOK = true;
        if(password.length() < 6) {
            isOK = false;
        } else {
            Pattern p = Pattern.compile("^[a-zA-Z0-9!@#$%^&*./\\-_]{6,16}+$");
            Matcher m = p.matcher(password);
            isOK = m.matches();
        }

        return isOK;
    }
    /**
     * Rejects anything shorter than 11 characters, then requires a known 2- or 3-digit prefix
     * followed by exactly 8 digits, so the whole string must be 11 characters. For example
     * "13812345678" matches (13, 8, then 8 digits), "15412345678" fails because 15 may not be
     * followed by 4, and a 12-digit string fails the end anchor.
     */
    public static boolean isMobileNum(String mobiles) {
        // 手机号：((13[0-9])|(147)|(15[^4,\D])|(17[0-9])|(18[0,0-9]))\d{8}

        boolean isOK = true;
        if(mobiles.length() < 11) {
            isOK = false;
        } else {
            Pattern p = Pattern.compile("^((13[0-9])|(147)|(15[^4,\\D])|(17[0-9])|(18[0,0-9]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            isOK = m.matches();
        }

        return isOK;
    }

    /**
     * Returns the versionName of this app's own package; this is the value sent as "version" with
     * the reset request.
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;

    }

    /**
     * Same lookup as getVersionName but returns the integer version code.
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Looks up the app's own package with the GET_CONFIGURATIONS flag. Any exception is printed
     * and null is returned, and both public getters then dereference that null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }
}
