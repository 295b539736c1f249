/*
 * Runs a two-tab screen where a user either signs in with a phone number and password, or
 * registers with a phone number, an SMS code and a password. onCreate binds the views and wires
 * focus and text listeners that highlight the active field, slide the banner up and show or hide
 * the clear buttons; loadView then shows the tab chosen by isRegisterTab. Button handlers check
 * input with isMobileNum and isPasswordOk, show an alert on the first failure, and otherwise post
 * a form through the REST client. Each request is sent only when shared preferences mark the
 * device as registered. The JSON replies drive a progress HUD, alerts, a 60-second resend
 * countdown on a shared Handler, a return to the login tab after registration, and after login a
 * delayed finish that may first open NameActivity.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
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
 * Both tab layouts exist at once and only their visibility is swapped, so text typed into either
 * form survives a tab switch. Every annotated field below is bound by ButterKnife.inject in
 * onCreate and is null before that call.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Underline bars and tab buttons that loadView restyles to mark the selected tab.
     */
    @InjectView(R.id.tabBarLogin) View loginBar;
    @InjectView(R.id.tabBarRegister) View registerBar;
    @InjectView(R.id.buttonTabLogin) Button loginTab;
    @InjectView(R.id.buttonTabRegister) Button  registerTab;
    @InjectView(R.id.layoutBanner) RelativeLayout banner;
    @InjectView(R.id.layoutLogin) RelativeLayout loginLayout;
    @InjectView(R.id.layoutRegister) RelativeLayout registerLayout;
    @InjectView(R.id.topTitle)TextView mTitle;
    @InjectView(R.id.imageButtonSeePassword) ImageButton seePassword;
    @InjectView(R.id.imageButtonSeePasswordReg) ImageButton seePasswordReg;
    @InjectView(R.id.layoutParent) RelativeLayout layoutParent;
    /**
     * Each input row pairs an icon and a bar view, recoloured by setFocusOn or setFocusOnReg, with
     * a clear button that is visible only while its EditText holds text.
     */
    @InjectView(R.id.imageViewPhone) ImageView phoneImage;
    @InjectView(R.id.imageViewPassword) ImageView passwordImage;
    @InjectView(R.id.phoneBar) View phoneBar;
    @InjectView(R.id.passwordBar) View passwordBar;
    @InjectView(R.id.imageViewPhoneReg) ImageView phoneImageReg;
    @InjectView(R.id.imageButtonClearPhone) ImageButton clearPhone;
    @InjectView(R.id.imageButtonClearPhoneReg) ImageButton clearPhoneReg;
    @InjectView(R.id.phoneBarReg) View phoneBarReg;
    @InjectView(R.id.imageViewCode) ImageView codeImage;
    @InjectView(R.id.imageButtonClearCode) ImageButton clearCode;
    @InjectView(R.id.codeBar) View codeBar;
    @InjectView(R.id.imageViewPasswordReg) ImageView passwordImageReg;
    @InjectView(R.id.passwordBarReg) View passwordBarReg;
    @InjectView(R.id.buttonGetCode) Button buttonGetCode;
    @InjectView(R.id.editTextPhone) EditText editTextPhone;
    @InjectView(R.id.editTextPassword) EditText editTextPassword;
    @InjectView(R.id.editTextPhoneReg) EditText editTextPhoneReg;
    @InjectView(R.id.editTextCode) EditText editTextCode;
    @InjectView(R.id.editTextPasswordReg) EditText editTextPasswordReg;
    /**
     * Main-thread Handler used only for the resend countdown, so onDestroy can cancel that task by
     * removing its callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before another code may be requested; 0 means no countdown is running, and
     * checkPhoneNumber requires 0 before it enables the button.
     */
    private int countDownTime;

    /**
     * Set from the SMS reply's "code" field, or empty when that field is missing or null.
     */
    private String   code ;

    /**
     * Read by loadView; it starts false, so the login tab is shown first.
     */
    boolean isRegisterTab; //标识当前属于那个TAB
    boolean isShowPassword; //true is see; false is hiding;
    boolean isShowPasswordReg; //true is see; false is hiding;
    /**
     * Phone number echoed back by the SMS or register reply; gotoLogin copies it into the login
     * phone field.
     */
    private String mobile;
    /**
     * Current progress HUD. showHUD and showHUDSuccess dismiss it before replacing it, and each
     * delayed dismiss closes whichever HUD is stored here when it fires.
     */
    private KProgressHUD hud;
    /**
     * Gates onGetCodeClicked. checkPhoneNumber sets it from the number's validity, a starting
     * countdown clears it, and the end of the countdown sets it again.
     */
    boolean isGetCodeEnable;
    MiaoGuApplication mMiaoGuApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run after setContentView so the annotated views can be found; every listener below
        // touches those fields.
        ButterKnife.inject(this);
        // The cast succeeds only if the manifest declares that class as the application, since
        // getApplicationContext returns the Application instance.
        mMiaoGuApp =(MiaoGuApplication)getApplicationContext();

        // When a login field gains focus, the form is raised by shifting the banner and that row
        // is highlighted. When it loses focus, both login rows and the banner are reset.
        editTextPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

        // Only onTextChanged does work: the clear button follows whether the field holds any text
        // at all.
        editTextPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(editTextPhone.getText().toString().length()>0)
                {
                    clearPhone.setVisibility(View.VISIBLE);
                }
                else
                {
                    clearPhone.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {


            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }

        });


        editTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

        editTextPhoneReg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBannerMargin(true);
                    setFocusOnReg(1);
                } else {
                    setBannerMargin(false);
                    setFocusOnReg(0);
                }
            }
        });


        // Besides toggling the clear button, each non-empty edit re-runs checkPhoneNumber. An edit
        // that leaves the field empty does not call it, so the get-code button keeps its last look
        // and the value of isGetCodeEnable.
        editTextPhoneReg.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(editTextPhoneReg.getText().toString().length()>0)
                {
                    clearPhoneReg.setVisibility(View.VISIBLE);
                    checkPhoneNumber();
                }
                else
                {
                    clearPhoneReg.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }

        });
        // Code and password focus map to indices 2 and 3 of setFocusOnReg. A blur passes 0, which
        // resets all three register rows.
        editTextCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(editTextCode.getText().toString().length()>0)
                {
                    clearCode.setVisibility(View.VISIBLE);

                }
                else
                {
                    clearCode.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }

        });
        editTextPasswordReg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        // Tapping the background makes the parent layout focusable and gives it focus. Any focused
        // field then fires its blur listener, which restores the banner and highlights, before the
        // keyboard is hidden. Returning false leaves the touch for other handlers.
        layoutParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                layoutParent.setFocusable(true);
                layoutParent.setFocusableInTouchMode(true);
                layoutParent.requestFocus();
                hideIme();
                return false;
            }
        });
        // isShowPassword is still false at this point, so the password starts masked with the
        // closed-eye icon; the branches mirror onSeePasswordClicked.
        if(!isShowPassword)
        {
            seePassword.setImageResource(R.mipmap.icon_eyeclose);
            editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else
        {
            seePassword.setImageResource(R.mipmap.icon_eyesee);
            editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }


        // The watchers react only to later edits, so each clear button is first set here to match
        // the field's text at creation.
        if(editTextPhone.getText().toString().length()>0)
        {
            clearPhone.setVisibility(View.VISIBLE);
        }
        else
        {
            clearPhone.setVisibility(View.INVISIBLE);
        }

        // Sets the register password's starting mask. The branch is chosen by isShowPassword; both
        // flags are still false, so this field also starts masked.
        if(!isShowPassword)
        {
            seePasswordReg.setImageResource(R.mipmap.icon_eyeclose);
            editTextPasswordReg.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else
        {
            //显示密码
            seePasswordReg.setImageResource(R.mipmap.icon_eyesee);
            editTextPasswordReg.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        if(editTextPhoneReg.getText().toString().length()>0)
        {
            clearPhoneReg.setVisibility(View.VISIBLE);
        }
        else
        {
            clearPhoneReg.setVisibility(View.INVISIBLE);
        }

        if(editTextCode.getText().toString().length()>0)
        {
            clearCode.setVisibility(View.VISIBLE);
        }
        else
        {
            clearCode.setVisibility(View.INVISIBLE);
        }
        // Shows the login or register layout according to isRegisterTab.
        loadView();
    }

    void loadView()
    {//false: Login tab; true: Register tab
        // Inactive tab text uses 0x7FFFFFFF, which is white at alpha 0x7F, about half opaque. The
        // inactive layout is made INVISIBLE rather than GONE, so it keeps its space and its text.
        if(isRegisterTab)
        {
            mTitle.setText("欢迎使用喵股");
            loginTab.setTextColor(0x7FFFFFFF);
            loginBar.setVisibility(View.INVISIBLE);
            registerTab.setTextColor(Color.WHITE);
            registerBar.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.INVISIBLE);
            registerLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mTitle.setText("喵~欢迎回来!");
            loginTab.setTextColor(Color.WHITE);
            loginBar.setVisibility(View.VISIBLE);
            registerTab.setTextColor(0x7FFFFFFF);
            registerBar.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.INVISIBLE);
        }
    }

    void setFocusOn(int focusOn)
    {//0: none on; 1:phone on; 2:password on
        // Mode 0 resets both rows. Modes 1 and 2 highlight only their own row and leave the other
        // as the last call set it. Any other value changes nothing.
        if(focusOn==0)
        {
            //phone
            phoneImage.setImageResource(R.mipmap.icon_normal_tel);
            phoneBar.setBackgroundColor(this.getResources().getColor(R.color.colorBarGray));
            //password
            passwordImage.setImageResource(R.mipmap.icon_normal_code);
            passwordBar.setBackgroundColor(this.getResources().getColor(R.color.colorBarGray));
        }
        else if(focusOn==1)
        {
            //phone
            phoneImage.setImageResource(R.mipmap.icon_pressed_tel);
            phoneBar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        }
        else if(focusOn ==2)
        {
            //password
            passwordImage.setImageResource(R.mipmap.icon_pressed_code);
            passwordBar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        }
    }

    void setFocusOnReg(int focusOn)
    {//0: none on; 1:phone on; 2:code on; 3:password on
        // Mode 0 resets all three register rows. Modes 1 to 3 each highlight one row and leave the
        // others untouched. Values outside 0 to 3 change nothing.
        if(focusOn==0)
        {
            //phone
            phoneImageReg.setImageResource(R.mipmap.icon_normal_tel);
            phoneBarReg.setBackgroundColor(this.getResources().getColor(R.color.colorBarGray));
            //code
            codeImage.setImageResource(R.mipmap.icon_normal_verification);
            codeBar.setBackgroundColor(this.getResources().getColor(R.color.colorBarGray));
            //password
            passwordImageReg.setImageResource(R.mipmap.icon_normal_code);
            passwordBarReg.setBackgroundColor(this.getResources().getColor(R.color.colorBarGray));
        }
        else if(focusOn==1)
        {
            //phone
            phoneImageReg.setImageResource(R.mipmap.icon_pressed_tel);
            phoneBarReg.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        }
        else if(focusOn ==2)
        {
            //code
            codeImage.setImageResource(R.mipmap.icon_pressedverification);
            codeBar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        }
        else if(focusOn ==3)
        {
            //password
            passwordImageReg.setImageResource(R.mipmap.icon_pressed_code);
            passwordBarReg.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        }
    }

    void checkPhoneNumber()
    {
        // The button becomes active only when the number passes isMobileNum and no countdown runs.
        // For example, typing the last digit of 13812345678 while countDownTime is 0 enables it;
        // the same number typed mid-countdown stays grey.
        if(isMobileNum(editTextPhoneReg.getText().toString()) && countDownTime == 0)
        {
            buttonGetCode.setTextColor(this.getResources().getColor(R.color.colorPrimary));
            buttonGetCode.setBackgroundResource(R.drawable.button_rect_ring_code_enable);
            isGetCodeEnable= true;
        }
        else
        {
            buttonGetCode.setTextColor(this.getResources().getColor(R.color.colorBarGray));
            buttonGetCode.setBackgroundResource(R.drawable.button_rect_ring_code);
            isGetCodeEnable = false;
        }

    }
    void hideIme()
    {
        //隐藏输入法键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the login phone field's window token. Every view here shares that window, so the
        // keyboard is hidden whichever field opened it.
        imm.hideSoftInputFromWindow(editTextPhone.getWindowToken(),0);
    }
    @OnClick(R.id.topBack)
    void onBackClicked()
    {
        // Ends this activity; afterLogin also calls it to close the screen.
        finish();
    }

    @OnClick(R.id.mForgetPassword)
    void onForgetPasswordClicked()
    {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);

    }


    @OnClick(R.id.mServiceTerm)
    void onRegTermClicked()
    {
        // Opens the service agreement in NewsDetailActivity, passing a title and a page address as
        // extras and suppressing the transition animation.
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title","用户服务协议");
        intent.putExtra("url","http://m.app.example/app/register/agreement");
        startActivity(intent);

    }

    /**
     * The tab buttons only flip isRegisterTab and redraw; neither clears input nor moves focus.
     */
    @OnClick(R.id.buttonTabLogin)
    void onLoginTabClicked()
    {
        isRegisterTab = false;
        loadView();

    }

    @OnClick(R.id.buttonTabRegister)
    void onRegisterTabClicked()
    {
        isRegisterTab = true;
        loadView();

    }
    @OnClick(R.id.imageButtonClearPhone)
    void onClearPhoneClicked()
    {
        // Setting empty text also fires the watcher, which hides the button; the explicit call
        // hides it even without the watcher.
        editTextPhone.setText("");
        clearPhone.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.imageButtonSeePassword)
    void onSeePasswordClicked()
    {
        // Toggles between PasswordTransformationMethod (masked) and
        // HideReturnsTransformationMethod (plain text) and swaps the eye icon to match.
        if(isShowPassword)
        {
            //如果已显示，隐藏密码
            isShowPassword = false;
            seePassword.setImageResource(R.mipmap.icon_eyeclose);
            editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else
        {
            //否则显示密码
            isShowPassword = true;
            seePassword.setImageResource(R.mipmap.icon_eyesee);
            editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // After the transformation changes, the cursor is placed at the end of the current text.
        Editable etext = editTextPassword.getText();
        Selection.setSelection(etext, etext.length());
    }

    @OnClick(R.id.imageButtonClearPhoneReg)
    void onClearPhoneRegClicked()
    {
        editTextPhoneReg.setText("");
        clearPhoneReg.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.imageButtonClearCode)
    void onClearCodeClicked()
    {
        editTextCode.setText("");
        clearCode.setVisibility(View.INVISIBLE);

    }


    @OnClick(R.id.imageButtonSeePasswordReg)
    void onSeePasswordRegClicked()
    {
        if(isShowPasswordReg)
        {
            //如果已显示，隐藏密码
            isShowPasswordReg = false;
            seePasswordReg.setImageResource(R.mipmap.icon_eyeclose);
            editTextPasswordReg.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else
        {
            //否则显示密码
            isShowPasswordReg = true;
            seePasswordReg.setImageResource(R.mipmap.icon_eyesee);
            editTextPasswordReg.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        Editable etext = editTextPasswordReg.getText();
        Selection.setSelection(etext, etext.length());
    }
    @OnClick(R.id.buttonLogin)
    void onLoginClicked()
    {
        // The checks run in order and stop at the first failure, so only one alert appears. The
        // request is sent only when both checks pass.
        if(!isMobileNum(editTextPhone.getText().toString()))
        {
            showAlert("输入11位手机号码");
            return;
        }
        if(!isPasswordOk(editTextPassword.getText().toString()))
        {
            showAlert("密码6-16字符");
            return;
        }
        sendLoginRequestAsync();
    }

    @OnClick(R.id.buttonGetCode)
    void onGetCodeClicked()
    {
        // An invalid number shows an alert. A valid number sends the request and starts the
        // countdown only while isGetCodeEnable is set, so taps during a countdown do nothing.
        if(!isMobileNum(editTextPhoneReg.getText().toString()))
        {
            showAlert("验证码获取失败");
            return;
        }

        if(isGetCodeEnable)
        {
            //如果可以获取验证码
            sendSMSRequestAsync();
            // The countdown starts as soon as the request is queued, before any reply arrives. It
            // also runs when sendSMSRequestAsync sends nothing because the device flag is unset.
            countDownButton();
        }
    }

    @OnClick(R.id.buttonRegister)
    void onRegisterClicked()
    {
        if(!isMobileNum(editTextPhoneReg.getText().toString()))
        {
            showAlert("输入11位手机号码");
            return;
        }
        // Requires at least 4 characters of code; no upper bound or digit check is made here.
        if(editTextCode.getText().length() <4)
        {
            showAlert("输入验证码");
            return;
        }
        if(!isPasswordOk(editTextPasswordReg.getText().toString()))
        {
            showAlert("密码6-16字符");
            return;
        }
        sendRegisterRequestAsync();
    }

    /**
     * Runs after a successful registration. It fills the login phone with the number from the
     * reply, focuses the password field, toggles the soft keyboard and switches to the login tab.
     */
    void gotoLogin()
    {
        editTextPhone.setText(mobile);
        editTextPassword.setFocusable(true);
        editTextPassword.setFocusableInTouchMode(true);
        editTextPassword.requestFocus();

        InputMethodManager inputMethodManager=(InputMethodManager)
                editTextPassword.getContext().
                getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state; it does not force the keyboard open.
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        onLoginTabClicked();
    }

    void afterLogin()
    {
        // Waits 2000 ms, the same span as the HUD's scheduled dismissal, before leaving. If the
        // stored nickname is empty, NameActivity is started first; in both cases this activity
        // then finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //检查是否有昵称，如无则前往设置
                if(mMiaoGuApp.getNikeName().length()>0)
                {
                    onBackClicked();
                }
                else
                {
                    Intent intent = new Intent(LoginActivity.this, NameActivity.class);
                    startActivity(intent);
                    onBackClicked();
                }

            }
        }, 2000);
    }

    void countDownButton()
    {
        // Greys the button, blocks further requests, sets 60 seconds and runs the task at once.
        // Any pending run is removed first, so two countdowns never interleave.
        isGetCodeEnable = false;
        buttonGetCode.setTextColor(this.getResources().getColor(R.color.colorBarGray));
        countDownTime = 60;
        buttonGetCode.setText(countDownTime+"秒");
        handler.removeCallbacks(taskCounterDown);
        handler.post(taskCounterDown);

    }
    private Runnable taskCounterDown = new Runnable() {
        @Override
        public void run() {
            // Each run above zero reschedules itself one second later, then decrements the count
            // and shows it. Starting from 60, the label reads 59 at once, then 58, and so on down
            // to 0. The run that finds 0, about 60 seconds after the start, re-enables the button
            // without re-checking the number.
            if(countDownTime >0)
            {
                handler.postDelayed(this, 1000);
                countDownTime --;
                buttonGetCode.setText(countDownTime + "秒");
            }
            else
            {
                isGetCodeEnable = true;
                buttonGetCode.setTextColor(LoginActivity.this.getResources().getColor(R.color.colorPrimary));
                buttonGetCode.setText("重新获取");
            }
        }
    };
    @Override
    protected void onDestroy()
    {
        // Cancels a pending countdown tick so it does not touch the views after the activity is
        // gone.
        handler.removeCallbacks(taskCounterDown);
        super.onDestroy();
    }
    void setBannerMargin(boolean isHide)
    {
        // The screen size is read only for logging; the margin does not depend on it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.d("Screen Info", "width:" + width + ", height:" + height);
        RelativeLayout.LayoutParams paramTest = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        if(isHide)
        {
            Utility utility = new Utility();
            // On focus, the banner's top margin becomes the negative of what utility.dip2px
            // returns for 120, pulling the banner up past the top edge. On blur, the margin goes
            // back to 0.
            int top = utility.dip2px(this, 120);

            paramTest.topMargin = top*(-1);
        }
        else
        {
            paramTest.topMargin = 0;
        }
        // The layout params are set back on the view so the new margin is applied on the next
        // layout pass.
        banner.setLayoutParams(paramTest);
        Log.e("Screen Info", "LeftMargin:" + paramTest.leftMargin + ", RightMargin:" + paramTest.rightMargin);
    }

    private void showAlert(String msg)
    {
        // Alert with a single button whose click listener does nothing extra.
        AlertView alertView = new AlertView("提示", msg, null, null,
                new String[]{"确定"},
                this,
                AlertView.Style.Alert, new OnItemClickListener(){
            public void onItemClick(Object o, int position){

            }
        });

        alertView.show();
    }

    private void showHUD(String msg) {
        // Dismisses any HUD still showing, then creates a cancellable spinner and schedules its
        // dismissal after 2 seconds.
        hideHUD();
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(true)
                .show();
        scheduleDismiss(2);

    }
    private void hideHUD(){
        if (hud != null){
            hud.dismiss();
        }
    }
    /**
     * Works like showHUD but shows a custom image and does not call setCancellable(true).
     */
    private void showHUDSuccess(String msg) {
        hideHUD();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.success);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCustomView(imageView)
                .setLabel(msg)
                .show();
        scheduleDismiss(2);
    }
    private void scheduleDismiss(int second)
    {
        // Uses a new Handler, not the countdown one, so onDestroy does not remove this runnable.
        // The runnable reads hud when it fires, so it can close a HUD shown after this call.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hud != null){
                    hud.dismiss();
                }
            }
        }, second * 1000);

    }
    //发送SMS请求
    private void sendSMSRequestAsync() {
        // Every request needs the device-registration flag and the mobileId from the "shared"
        // preferences. When the flag is false, nothing is sent and the user sees no message.
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if(isDeviceRegisted) {
            String mobilId = settings.getString("mobileId", "");

            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            params.put("mobile", editTextPhoneReg.getText().toString());

            MiaoGuRestClient.post("/group/sms/validator", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                    super.onStart();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success sms json object:" + response);

                    try {
                        String state = response.getString("state");
                        // State "0000" shows a HUD and stores the code and the number. State
                        // "1000" shows the server message, or a default text when that message is
                        // empty. Any other state is ignored.
                        if (state.equals("0000")) {
                            //SMS sent, get code and mobile
                            showHUD("正在发送验证码");
                            // The isNull checks turn a missing key or a JSON null into an empty
                            // string.
                            code = (response.isNull("code") ? "" : response.getString("code"));
                            mobile = (response.isNull("mobile") ? "" : response.getString("mobile"));
                        } else if (state.equals("1000")) {
                            //Error
                            String error = response.getString("message");
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("验证码获取失败");
                            }
                        }
                    } catch (JSONException e) {
                        // A reply without "state", or a "1000" reply without "message", throws and
                        // is only logged, so the UI stays unchanged.
                        e.printStackTrace();
                    }

                }

                // All three failure overloads only call super and log, so network and HTTP errors
                // show no alert to the user.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 1");

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                    Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);

                }
            });
        }
    }

    //发送注册请求
    private void sendRegisterRequestAsync() {
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if(isDeviceRegisted) {
            String mobilId = settings.getString("mobileId", "");

            // The form sends the number, password and code as typed, plus this app's version name,
            // the device model and the OS release string.
            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            params.put("mobile", editTextPhoneReg.getText().toString());
            params.put("passwd", editTextPasswordReg.getText().toString());
            params.put("code", editTextCode.getText().toString());
            params.put("version", getVersionName(this));
            params.put("osType", Build.MODEL );
            params.put("osVersion", Build.VERSION.RELEASE);

            MiaoGuRestClient.post("/member/auth/register", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                    super.onStart();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success reg json object:" + response);

                    try {
                        String state = response.getString("state");
                        // On success, the echoed number is stored, a HUD is shown and gotoLogin
                        // moves to the login tab while the HUD is still up. States "1000" and
                        // "1100" both show the server message, or a default text when it is empty.
                        if (state.equals("0000")) {
                            //注册成功
                            mobile = (response.isNull("mobile") ? "" : response.getString("mobile"));
                            showHUD("注册成功");
                            gotoLogin();
                        } else if (state.equals("1000")) {
                            //Error
                            String error = response.getString("message");
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("注册失败");
                            }
                        }else if (state.equals("1100")) {
                            //Error
                            String error = response.getString("message");
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("注册失败");
                            }
                        }
                    } catch (JSONException e) {
                        // JSON errors in the reply are only logged; the user gets no feedback.
                        e.printStackTrace();
                    }

                }

                // As with the SMS request, the failure overloads only log.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 1");

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                    Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);

                }
            });
        }
    }

    //发送登录请求
    private void sendLoginRequestAsync() {
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if(isDeviceRegisted) {
            String mobilId = settings.getString("mobileId", "");

            // Login sends the number and password from the login tab's own fields, not the
            // register fields.
            RequestParams params = new RequestParams();
            params.put("mobileId", mobilId);
            params.put("mobile", editTextPhone.getText().toString());
            params.put("passwd", editTextPassword.getText().toString());

            MiaoGuRestClient.post("/member/auth/login", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                    super.onStart();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success login json object:" + response);

                    try {
                        String state = response.getString("state");
                        // On "0000", the whole reply is passed to the application as user info and
                        // the login flag is set before afterLogin schedules the exit. getMemberId
                        // is logged after setUserInfo has run.
                        if (state.equals("0000")) {
                            //登录成功
                            mMiaoGuApp.setUserInfo(response.toString());
                            mMiaoGuApp.setLogin(true);
                            Log.e("RESTFULAPI", "success reg json object:" + mMiaoGuApp.getMemberId());
                            showHUD("登录成功");
                            afterLogin();
                        } else if (state.equals("1000")) {
                            //Error
                            String error = response.getString("message");
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("登录失败");
                            }
                        }else if (state.equals("1100")) {
                            //Error
                            String error = response.getString("message");
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("登录失败");
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the screen stays open.
                        e.printStackTrace();
                    }

                }

                // The failure overloads log only, and the login screen stays as it was.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.e("RESTFULAPI", "failure 1");

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                    Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);

                }
            });
        }
    }


    /**
     * Anything under 6 characters fails at once. Otherwise the whole string must be 6 to 16
     * characters drawn from ASCII letters, digits and the listed symbols. For example, "abc123"
     * passes, "abc 123" fails on the space, and a 17-character string fails on length.
     */
    public static boolean isPasswordOk(String password) {
        boolean isOk = true;
        if(password.length() < 6)
        {
            isOk = false;
        }
        else
        {
            Pattern p  = Pattern.compile("^[a-zA-Z0-9!@#$%^&*./\\-_]{6,16}+$");
            Matcher m = p.matcher(password);
            isOk = m.matches();
        }
        return isOk;
    }

    /**
     * 判断手机号
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobileNum(String mobiles) {
        boolean isOk = true;
        if (mobiles.length() < 11) {
            isOk = false;
        } else {
            // The pattern needs a three-character prefix followed by exactly eight digits, 11
            // characters in all. Allowed prefixes: 13 plus any digit, 147, 15 plus a digit other
            // than 4, 17 plus any digit, or 18 plus a character in its class. For example,
            // 13812345678 passes, 15412345678 fails on the 4, and 138123456789 fails at the $
            // anchor.
            Pattern p = Pattern.compile("^((13[0-9])|(147)|(15[^4,\\D])|(17[0-9])|(18[0,0-9]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            isOk = m.matches();
        }
        return isOk;
    }

    /**
     * 当前程序版本名称
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        // Version name of this app's own package; the field access throws NullPointerException if
        // getPackageInfo returned null.
        return getPackageInfo(context).versionName;
    }

    /**
     * 当前程序版本号
     *
     * @param context
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Reads versionCode from the same lookup, so a failed lookup throws here too.
        return getPackageInfo(context).versionCode;
    }


    /**
     * Looks up this app's package info; on any exception it logs the trace and returns null.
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






    /**
     * Builds a new bitmap of the same size with rounded corners: first a rounded mask is drawn,
     * then the source is painted only where the mask is opaque.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // ARGB_8888 gives the output an alpha channel, so the cut corners can be transparent
        // whatever the input's config.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the output to fully transparent so everything outside the rounded rectangle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(Color.RED);
        // Draws the mask with 30-pixel corner radii. The red colour does not matter, because
        // SRC_IN uses only the mask's alpha.
        canvas.drawRoundRect(rectF, 30, 30, paint);

        // SRC_IN keeps source pixels only where the mask is opaque. A 200x100 input therefore
        // becomes a 200x100 image whose four corners are cut to transparent on a 30-pixel radius.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


}
