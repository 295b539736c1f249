/*
 * Cycles one adapter-bound child view through the adapter's items every three seconds, rebinding
 * it in place and fading it in. setAdapter must run before start, because the repeating task and
 * showItem read mAdapter and mView. Detaching from the window cancels the loop, so start has to be
 * called again afterwards.
 */
package com.zennebex.app.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class VerticalBannerView extends LinearLayout {

    private static final int INTERVAL = 3000;

    private BaseBannerAdapter mAdapter;
    private View mView;
    private int mPosition;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Advances with wrap-around: with 3 items, position 2 becomes 0. With no items it
            // skips the step but still reschedules, so the loop keeps polling.
            if (mAdapter.getCount() > 0) {
                mPosition = (mPosition + 1) % mAdapter.getCount();
                showItem();
                mView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            }
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        mPosition = 0;
        removeAllViews();
        mView = adapter.getView(this);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showItem();
    }

    public void start() {
        // Removing first keeps at most one pending copy of the task when start is called
        // repeatedly.
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private void showItem() {
        mView.setVisibility(mAdapter.getCount() > 0 ? VISIBLE : INVISIBLE);
        if (mAdapter.getCount() > 0) {
            mAdapter.setItem(mView, mAdapter.getItem(mPosition));
        }
    }
}
