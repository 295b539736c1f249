/*
 * Lets the user enter or edit a stock code, prefilled from the "code" extra. Both the back and OK
 * views return the current text under "result" with result code 1000, which RaiseQuestionActivity
 * checks before storing it. Both then close without a transition animation.
 */
package com.zennebex.app.android.miaogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zennebex.app.android.miaogu.R;

public class RaiseQuestionCodeActivity extends Activity {

    @InjectView(R.id.editTextCode)
    EditText editTextCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_question_code);

        ButterKnife.inject(this);

        String code = getIntent().getStringExtra("code");
        editTextCode.setText(code);
        Editable etext = editTextCode.getText();
        // Places the cursor after the prefilled text so editing starts at its end.
        Selection.setSelection(etext, etext.length());
    }

    @OnClick(R.id.imageButtonBack)
    void onBackClicked() {
        // Returns the text exactly as onOKClicked does, so leaving through the back button also
        // keeps any edits.
        String result = editTextCode.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(1000, intent);
        this.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.layoutAsk)
    void onOKClicked() {
        String result = editTextCode.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(1000, intent);
        this.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.imageButtonClear)
    void onClearClicked() {
        // Only empties the box; nothing is returned until back or OK is tapped.
        editTextCode.setText("");
    }
}
