// Small stand-in for the AlertView library (com.bigkoo:alertview), written from the app's calls.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// A dialog with title, message and buttons: the others report their index, cancel reports -1.
public class AlertView {

    public enum Style { Alert }

    private final AlertDialog mDialog;

    /**
     * The destructive array and the style are ignored in this stub, unlike the AlertView library,
     * which also shows the destructive items as buttons.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        List<String> names = new ArrayList<String>();
        if (others != null) names.addAll(Arrays.asList(others));
        if (cancel != null) names.add(cancel);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setView(buttons).create();
        for (int i = 0; i < names.size(); i++) {
            final int position = (cancel != null && i == names.size() - 1) ? -1 : i;
            Button button = new Button(context);
            button.setText(names.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, position);
                    }
                }
            });
            buttons.addView(button);
        }
    }

    public void show() {
        mDialog.show();
    }
}
