// Small stand-in for the KProgressHUD library (com.kaopiz:kprogresshud), written from the app's calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// A small dialog with a spinner (or a custom view) and a label.
public class KProgressHUD {

    public enum Style { SPIN_INDETERMINATE }

    private final Context mContext;
    private Dialog mDialog;
    private View mCustomView;
    private String mLabel;
    private boolean mCancellable;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        mCancellable = cancellable;
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        mCustomView = view;
        return this;
    }

    /**
     * Each call builds and shows a new dialog and drops the reference to any earlier one, unlike
     * KProgressHUD, which keeps one dialog and shows it only when it is not already showing.
     */
    public KProgressHUD show() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(mCustomView != null ? mCustomView : new ProgressBar(mContext));
        TextView label = new TextView(mContext);
        label.setText(mLabel);
        layout.addView(label);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        mDialog.setCancelable(mCancellable);
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
