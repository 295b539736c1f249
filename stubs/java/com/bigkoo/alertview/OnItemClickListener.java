// Small stand-in for the AlertView library (com.bigkoo:alertview), written from the app's calls.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
