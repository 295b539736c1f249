/*
 * Settings screen that offers back, change-password, about and logout actions, adapting to the
 * login state held by the MiaoGuApplication. Logout runs as a chain: the click shows a
 * confirmation dialog, and confirming posts a logout request. A success state then clears the
 * login flag and user info, shows a HUD for two seconds and opens the login screen two seconds
 * later. Server error states appear in an alert, while transport failures are only logged. The hud
 * field is shared by the HUD helpers and the delayed dismiss task.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySettingsActivity extends AppCompatActivity {

    /**
     * Injected during onCreate. Its visibility follows the login state.
     */
    @InjectView(R.id.layoutLogout) RelativeLayout logoutButton;

    private KProgressHUD hud;

    private MiaoGuApplication mMiaoGuApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_settings);

        ButterKnife.inject(this);

        // The application object carries login state, token and member id. It is cast once here
        // and reused by every handler below.
        mMiaoGuApp = (MiaoGuApplication) getApplicationContext();

        // INVISIBLE hides the row but keeps its space in the layout.
        if (!mMiaoGuApp.isLogin()) {
            logoutButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on every resume. A login or logout done on another screen, such as returning
        // from the login screen after signing in, therefore shows or hides the row.
        logoutButton.setVisibility(mMiaoGuApp.isLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.topBack)
    void onBackClicked() {
        finish();
    }

    @OnClick(R.id.layoutChangePassword)
    void onChangePasswordClicked() {
        // Without a login the row leads to the login screen instead of the reset-password screen.
        if (mMiaoGuApp.isLogin()) {
            Intent intent = new Intent(MySettingsActivity.this, ResetPasswordActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MySettingsActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.layoutAbout)
    void onAboutClicked() {
        Intent intent = new Intent(MySettingsActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutLogout)
    void onLogoutClicked() {
        // Clicks do nothing without a login. With one, the user must confirm before any request is
        // sent.
        if (mMiaoGuApp.isLogin()) {
            showWarning("确定退出登录");
        }
    }

    /**
     * Opens the login screen after 2000 ms. This is the same span scheduleDismiss gives the
     * success HUD, so the spinner and the navigation land together.
     */
    void afterLogout() {
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MySettingsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }, 2000
        );
    }

    private void sendLogoutRequestAsync() {
        // A request goes out only when the isDeviceRegisted flag in the "shared" preferences is
        // true. A missing flag counts as false; then nothing is sent and the login state is left
        // unchanged.
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);

        if (isDeviceRegisted) {
            RequestParams params = new RequestParams();
            params.put("token", mMiaoGuApp.getToken());
            params.put("memberId", mMiaoGuApp.getMemberId());
            MiaoGuRestClient.post("/member/auth/logout", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success logout json object:" + response);

                    try {
                        String state = response.getString("state");

                        // "0000" means success. The login flag and user info are cleared before
                        // the HUD and the delayed navigation, so the next onResume hides the
                        // logout row.
                        if (state.equals("0000")) {
                            mMiaoGuApp.setLogin(false);

                            mMiaoGuApp.setUserInfo("");

                            showHUD("退出登录成功");

                            afterLogout();
                        } else if (state.equals("1000")) {
                            String error = response.getString("message");
                            // An empty message falls back to a generic failure text.
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("操作失败");
                            }
                        }
                    } catch (JSONException e) {
                        // A response lacking the state or message key ends here with a stack trace
                        // and no feedback to the user.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    // Each of the three failure overloads only logs. The user sees no alert, and
                    // the login state stays as it was.
                    Log.e("RESTFULAPI", "failure 1");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                    super.onFailure(statusCode, headers, responseString, throwable);

                    Log.e("RESTFULAPI", "failure 2" + statusCode + headers + responseString + throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    Log.e("RESTFULAPI", "failure 3" + statusCode + headers + throwable + errorResponse);
                }
            });
        }
    }

    /**
     * Single-button alert with an empty click listener, so it only informs.
     */
    private void showAlert(String msg) {
        AlertView mAlertViewExt = new AlertView("提示", msg, null, null, new String[]{"确定"}, this, AlertView.Style.Alert, new OnItemClickListener(){
            public void onItemClick(Object o,int position){
            }
        });
        mAlertViewExt.show();
    }

    private void showWarning(String msg) {
        // Alert with a cancel button and one confirm button. Only a click reported as position 0
        // starts the logout request.
        AlertView mAlertViewExt = new AlertView("提示", msg, "取消",null, new String[]{"确定"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    sendLogoutRequestAsync();
                }
            }
        });
        mAlertViewExt.show();
    }

    /**
     * Cancellable spinner that scheduleDismiss closes after 2 seconds, unless the user cancels it
     * first.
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
        if (hud != null) {
            hud.dismiss();
        }
    }

    private void showHUDCustomed(String msg) {
        if (hud != null) {
            hud.dismiss();

            // Replace with customer view
            ImageView mImageView = new ImageView(this);
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCustomView(mImageView)
                    .setLabel(msg)
                    .show();

            scheduleDismiss(2);
        }
    }

    /**
     * Dismisses whatever hud holds when the timer fires, which can be a newer HUD than the one
     * just shown. For example, second = 2 gives a delay of 2 * 1000 = 2000 ms.
     */
    private void scheduleDismiss(int second) {
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // hud keeps its reference after dismissal. The null check only covers the
                        // case where no HUD was ever shown.
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }
                }, second * 1000
        );
    }
}
