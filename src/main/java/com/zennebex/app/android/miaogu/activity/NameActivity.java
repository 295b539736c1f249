/*
 * Screen for editing the user's nickname. Save checks that the field is not empty, then posts the
 * name with the member id and token. On a success state it stores the new name in the
 * MiaoGuApplication, shows a HUD for two seconds and closes the screen after two seconds. Server
 * error states appear in an alert, and transport failures are only logged. The hud field is shared
 * between showHUD and the delayed dismiss task.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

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

public class NameActivity extends AppCompatActivity {

    @InjectView(R.id.editTextName) EditText editTextName;

    private KProgressHUD hud;

    private MiaoGuApplication mMiaoGuApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);

        ButterKnife.inject(this);

        // Supplies the member id and token for the request, and is where the new nickname is
        // saved.
        mMiaoGuApp = (MiaoGuApplication) getApplicationContext();
    }

    @OnClick(R.id.topBack)
    void onBackClicked() {
        finish();
    }

    @OnClick(R.id.topSave)
    void onSaveClicked() {
        // Only empty input is rejected. A name of one space has length 1 and is sent as it is.
        if (editTextName.getText().length() < 1) {
            showAlert("请输入昵称");
        } else {
            sendChangeNicknameRequestAsync();
        }
    }

    /**
     * Closes the screen through onBackClicked after 2000 ms, the same delay scheduleDismiss gives
     * the success HUD.
     */
    void afterSetName() {
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        onBackClicked();
                    }
                }, 2000
        );
    }

    private void showAlert(String msg) {
        AlertView mAlertViewExt = new AlertView("提示", msg, null, null, new String[]{"确定"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
            }
        });
        mAlertViewExt.show();
    }

    private void showHUD(String msg) {
        // Dismisses any earlier HUD first, so a new spinner does not stack on an old one.
        hideHUD();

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
     * Dismisses whatever hud holds when the timer fires. second = 2 gives 2000 ms.
     */
    private void scheduleDismiss(int second) {
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }
                }, second * 1000
        );
    }

    private void sendChangeNicknameRequestAsync() {
        // The request is sent only when the isDeviceRegisted flag in the "shared" preferences is
        // true. An absent flag counts as false, and then pressing save shows nothing.
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);

        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);

        if (isDeviceRegisted) {
            RequestParams params = new RequestParams();
            params.put("memberId", mMiaoGuApp.getMemberId());
            params.put("token", mMiaoGuApp.getToken());
            // The parameter key is nikeName as written. Renaming it changes the request the server
            // receives.
            params.put("nikeName", editTextName.getText().toString());
            MiaoGuRestClient.post("/member/modify/nickname", params, new JsonHttpResponseHandler() {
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

                        // On "0000" the name is read again from the field, so any edit made while
                        // the request ran is what gets stored.
                        if (state.equals("0000")) {
                            showHUD("请求成功");

                            mMiaoGuApp.setNikeName(editTextName.getText().toString());

                            afterSetName();
                        } else if (state.equals("1000")) {
                            String error = response.getString("message");
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("请求失败");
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

                    // Each failure overload only logs. The screen stays open with no alert, and
                    // the stored nickname is unchanged.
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
}
