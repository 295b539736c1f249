/*
 * Lets the user write a question of up to 120 characters, pick one of three categories and submit
 * it to a REST endpoint, either as a new question or as an update of one passed in the intent. The
 * type field holds the chosen category and drives both the button styling and the category string
 * sent to the server. For category 1 the stock code is collected from RaiseQuestionCodeActivity
 * through startActivityForResult and kept in oneCode. onAskClicked validates the input and picks
 * the create or modify request. On success, that request shows a short progress overlay and closes
 * the screen two seconds later.
 */
package com.zennebex.app.android.miaogu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zennebex.app.android.miaogu.MiaoGuQARestClient;
import com.zennebex.app.android.miaogu.ModelAdviser;
import com.zennebex.app.android.miaogu.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaiseQuestionActivity extends AppCompatActivity {

    @InjectView(R.id.editTextQeustion)
    EditText editTextQeustion;
    @InjectView(R.id.textViewHint)
    TextView textViewHint;
    @InjectView(R.id.layoutParent)
    LinearLayout layoutParent;
    @InjectView(R.id.buttonOne)
    Button buttonOne;
    @InjectView(R.id.buttonAll)
    Button buttonAll;
    @InjectView(R.id.buttonOther)
    Button buttonOther;

    /**
     * Selected category: 0 until chosen, 1 for a stock-code question, 2 sent as "composite", 3
     * sent as "other". It is read by both styling methods, by onAskClicked and by both request
     * methods.
     */
    private int type;
    /**
     * Stock code used when type is 1. It is seeded from the edited question's qtype, handed to the
     * code screen as its starting text, and overwritten with that screen's result.
     */
    private String oneCode;

    /**
     * The current progress overlay. showHUD dismisses the previous overlay before replacing it,
     * and scheduleDismiss reads this field only when its timer fires, so it closes whichever
     * overlay is current at that moment.
     */
    private KProgressHUD hud;
    private MiaoGuApplication mMiaoGuApp;

    // 如果是编辑状态
    private ModelAdviser adviser;
    /**
     * Set to true only when an "adviser" extra arrives. It selects the update request, which
     * relies on adviser.qid.
     */
    private boolean isEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_question);

        ButterKnife.inject(this);

        mMiaoGuApp = (MiaoGuApplication) getApplicationContext();


        // With no "adviser" extra this is null, so the screen stays in create mode with type 0 and
        // no button highlighted.
        adviser = (ModelAdviser) getIntent().getSerializableExtra("adviser");
        if (adviser != null) {
            isEdit = true;
            editTextQeustion.setText(adviser.ask);
            String qtype = adviser.qtype;
            // Maps the stored qtype back to a category. The two fixed strings become 2 and 3, and
            // any other value is treated as a stock code; for example, qtype "600000" gives type 1
            // with oneCode "600000".
            if (qtype.equals("composite")) {
                type = 2;
            } else if (qtype.equals("other")) {
                type = 3;
            } else {
                type = 1;
                this.oneCode = qtype;
            }
            // Restyles the buttons here because this path sets type without a tap on any category
            // button.
            updateButtonBG();
        }


        // 编辑框的改变事件
        editTextQeustion.addTextChangedListener(new TextWatcher() {
            // 每当编辑框中的内容发生变化的时候执行
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length trace: pasting text that brings the length to 125 cuts it back to the
                // first 120 characters and the hint shows 0 remaining; a length of 30 shows 90.
                // The setText call re-enters this watcher, which then sees 120 and only updates
                // the hint.
                if (editTextQeustion.getText().toString().length() > 0) {
                    if (editTextQeustion.getText().toString().length() > 120) {
                        editTextQeustion.setText(editTextQeustion.getText().subSequence(0, 120));
                        Editable etext = editTextQeustion.getText();
                        // Moves the cursor to the end of the shortened text, so typing continues
                        // at the end.
                        Selection.setSelection(etext, etext.length());
                    }
                    textViewHint.setText("还可输入" + (120 - editTextQeustion.getText().toString().length()) + "字");
                } else {
                    textViewHint.setText("最多可输入120字");
                }
            }

            // 编辑框中的内容发生变化之前执行
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 编辑框中的内容发生变化之后执行
            public void afterTextChanged(Editable s) {
            }
        });
        // Touching the background moves focus to the parent layout and hides the keyboard.
        // Returning false leaves the touch event unconsumed, so it continues to any other
        // handling.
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

    }

    @OnClick(R.id.topBack)
    void onBackClicked() {
        finish();
    }

    @OnClick(R.id.buttonOne)
    void onOneClicked() {
        type = 1;
        updateButtonBG();
        // Opens the code screen with the current oneCode so an existing code can be edited. The
        // no-animation flag matches the code screen's own overridePendingTransition(0, 0) when it
        // closes.
        Intent intent = new Intent(this, RaiseQuestionCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("code", oneCode);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches onOneClicked, and 1000 is the result code the code screen sets
        // on both its back and OK paths. Any other result leaves oneCode as it was.
        if (requestCode == 100 && resultCode == 1000) {
            oneCode = data.getStringExtra("result");
        }
    }

    @OnClick(R.id.buttonAll)
    void onAllClicked() {
        type = 2;
        updateButtonBG();
    }

    @OnClick(R.id.buttonOther)
    void onOtherClicked() {
        type = 3;
        updateButtonBG();
    }

    @OnClick(R.id.layoutAsk)
    void onAskClicked() {
        // Validation runs in this order: a category must be chosen, a type-1 question needs a code
        // that is not blank or whitespace-only, and the question text must not be empty. Each
        // failure shows a single alert and sends nothing.
        if (type == 0) {
            showAlert("请选择问题分类");
        } else if (type == 1 && (oneCode == null || oneCode.trim().length() < 1)) {
            showAlert("请输入股票代码/名称");
        } else if (editTextQeustion.getText().length() < 1) {
            showAlert("描述您的问题，例如：大盘近期走势会怎样？");
        } else {
            if (isEdit) {
                sendModifyQuestionRequestAsync();
            } else {
                sendRaiseQuestionRequestAsync();
            }
        }
    }

    /**
     * Closes the screen two seconds after success, which matches the two-second overlay shown by
     * showHUD. Both branches call onBackClicked, so edit and create mode end the same way.
     */
    private void afterRaiseQuestion() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isEdit) {
                    onBackClicked();
                } else {
                    onBackClicked();
                }

            }
        }, 2000);
    }

    /**
     * Gives the selected drawable to the button matching type and the plain drawable to the other
     * two; all three are plain when type is 0. Text colors are then updated to match.
     */
    private void updateButtonBG() {
        if (type == 1) {
            buttonOne.setBackgroundResource(R.drawable.button_rect_ring_ask_select);
            buttonAll.setBackgroundResource(R.drawable.button_rect_ring_ask);
            buttonOther.setBackgroundResource(R.drawable.button_rect_ring_ask);
        } else if (type == 2) {
            buttonOne.setBackgroundResource(R.drawable.button_rect_ring_ask);
            buttonAll.setBackgroundResource(R.drawable.button_rect_ring_ask_select);
            buttonOther.setBackgroundResource(R.drawable.button_rect_ring_ask);
        } else if (type == 3) {
            buttonOne.setBackgroundResource(R.drawable.button_rect_ring_ask);
            buttonAll.setBackgroundResource(R.drawable.button_rect_ring_ask);
            buttonOther.setBackgroundResource(R.drawable.button_rect_ring_ask_select);
        } else {
            buttonOne.setBackgroundResource(R.drawable.button_rect_ring_ask);
            buttonAll.setBackgroundResource(R.drawable.button_rect_ring_ask);
            buttonOther.setBackgroundResource(R.drawable.button_rect_ring_ask);
        }

        updateButtonTextColor();
    }

    /**
     * The selected button gets white text and the others get grey, following the same four type
     * cases as the backgrounds.
     */
    private void updateButtonTextColor() {
        if (type == 1) {
            buttonOne.setTextColor(Color.parseColor("#FFFFFF"));
            buttonAll.setTextColor(Color.parseColor("#a5b1c0"));
            buttonOther.setTextColor(Color.parseColor("#a5b1c0"));
        } else if (type == 2) {
            buttonOne.setTextColor(Color.parseColor("#a5b1c0"));
            buttonAll.setTextColor(Color.parseColor("#FFFFFF"));
            buttonOther.setTextColor(Color.parseColor("#a5b1c0"));
        } else if (type == 3) {
            buttonOne.setTextColor(Color.parseColor("#a5b1c0"));
            buttonAll.setTextColor(Color.parseColor("#a5b1c0"));
            buttonOther.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            buttonOne.setTextColor(Color.parseColor("#a5b1c0"));
            buttonAll.setTextColor(Color.parseColor("#a5b1c0"));
            buttonOther.setTextColor(Color.parseColor("#a5b1c0"));
        }
    }

    private void hideIme() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit box's window token, which belongs to the activity window, so the keyboard
        // is hidden even after focus has moved to the parent layout.
        imm.hideSoftInputFromWindow(editTextQeustion.getWindowToken(), 0);
    }

    private void showAlert(String msg) {
        // Shows a modal alert with a single confirm button. Its item listener is empty, so the
        // alert only informs the user.
        new AlertView("提示", msg, null, null,
                new String[]{"确定"},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

            }
        }).show();
    }

    private void showHUD(String msg) {
        // Any open overlay is dismissed first, so at most one overlay from this method is on
        // screen. The new overlay is cancellable and is scheduled to close after two seconds.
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
        // Acts only when an overlay already exists. It replaces that overlay with one showing an
        // empty image view and msg, and schedules it to close after two seconds.
        if (hud != null) {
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
     * Converts second to milliseconds; for example, 2 gives 2000 ms. The Handler is created on the
     * calling thread, here the UI thread, so the dismissal runs on that thread.
     */
    private void scheduleDismiss(int second) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hud != null) {
                    hud.dismiss();
                }
            }
        }, second * 1000);
    }


    private void sendRaiseQuestionRequestAsync() {
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        // Nothing is sent, and the user sees no message, unless the "isDeviceRegisted" flag in the
        // "shared" preferences is true.
        if (isDeviceRegisted) {
            // The category string is oneCode for type 1 and a fixed string for 2 or 3. It stays
            // empty only for type 0, which onAskClicked already rejects.
            String tempType = "";
            if (type == 1) {
                tempType = oneCode;
            } else if (type == 2) {
                tempType = "composite";
            } else if (type == 3) {
                tempType = "other";
            }

            RequestParams params = new RequestParams();
            params.put("memberId", mMiaoGuApp.getMemberId());
            params.put("token", mMiaoGuApp.getToken());
            params.put("content", editTextQeustion.getText().toString());
            params.put("tempType", tempType);

            MiaoGuQARestClient.post("/issues/questions/push", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success reg json object:" + response);

                    //解析返回参数
                    try {
                        String state = response.getString("state");
                        // "0000" means success. "1000" shows the server's message, or a generic
                        // failure text when the message is empty. "1100" marks the app as logged
                        // out and opens the login screen. Any other state, and a missing field, is
                        // only logged.
                        if (state.equals("0000")) {
                            showHUD("请求成功");
                            afterRaiseQuestion();
                        } else if (state.equals("1000")) {
                            String error = response.getString("message");
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("请求失败");
                            }
                        } else if (state.equals("1100")) {
                            mMiaoGuApp.setLogin(false);
                            Intent intent = new Intent(RaiseQuestionActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // All three failure overloads only log, so a network or non-JSON failure gives the
                // user no visible feedback.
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
     * Mirrors the create request but posts to the update endpoint and adds qId. It is reached only
     * when isEdit is true, so adviser has been set.
     */
    private void sendModifyQuestionRequestAsync() {
        SharedPreferences settings = getSharedPreferences("shared", MODE_PRIVATE);
        Boolean isDeviceRegisted = settings.getBoolean("isDeviceRegisted", false);
        if (isDeviceRegisted) {
            String tempType = "";
            if (type == 1) {
                tempType = oneCode;
            } else if (type == 2) {
                tempType = "composite";
            } else if (type == 3) {
                tempType = "other";
            }


            RequestParams params = new RequestParams();
            params.put("memberId", mMiaoGuApp.getMemberId());
            params.put("token", mMiaoGuApp.getToken());
            params.put("content", editTextQeustion.getText().toString());
            params.put("tempType", tempType);
            params.put("qId", adviser.qid);

            MiaoGuQARestClient.post("/issues/questions/update", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("RESTFULAPI", "success update json object:" + response);

                    //解析返回参数
                    try {
                        String state = response.getString("state");
                        // Handles only "0000" and "1000"; any other state, including "1100", is
                        // only logged.
                        if (state.equals("0000")) {
                            showHUD("请求成功");
                            afterRaiseQuestion();
                        } else if (state.equals("1000")) {
                            String error = response.getString("message");
                            if (error.length() > 0) {
                                showAlert(error);
                            } else {
                                showAlert("请求失败");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // As on the create path, these failures are logged but not shown to the user.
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
}
