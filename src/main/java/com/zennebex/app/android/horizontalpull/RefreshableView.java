/*
 * Lets the user drag the first child of this frame layout to the left once that child can scroll
 * no further right, and fires a refresh callback if the drag goes past a threshold. All touch
 * handling lives in dispatchTouchEvent, which decides for each gesture whether events go to the
 * child or drive the pull. mRefreshing blocks new pulls until finishRefreshing is called, so a
 * listener has to call it when its work ends.
 */
package com.zennebex.app.android.horizontalpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class RefreshableView extends FrameLayout {

    public interface PullToRefreshListener {
        void onRefresh();
    }

    private PullToRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownX;
    private final int mTouchSlop;
    /**
     * Release distance that triggers a refresh: 50 dp, which is 100 px at density 2.
     */
    private final float mThreshold;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 50 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
    }

    public void finishRefreshing() {
        mRefreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        int action = ev.getActionMasked();
        // Computed before an ACTION_DOWN resets mDownX; on a down event the value goes unused
        // because mPulling is then false.
        float dx = ev.getX() - mDownX;
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mPulling = false;
        } else if (!mPulling && !mRefreshing && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            if (dx < 0 && !child.canScrollHorizontally(1)) {
                mPulling = -dx > mTouchSlop;
            } else {
                // Re-anchor while the child can still scroll right or the finger moves right, so
                // the pull distance counts only from where the child reached its edge.
                mDownX = ev.getX();
            }
            if (mPulling) {
                // When pulling starts, the children get a cancel so they drop the gesture, and the
                // parent is asked not to intercept the rest of it.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (!mPulling) {
            super.dispatchTouchEvent(ev);
            return true;
        }
        float pull = Math.min(0, dx);
        // The child follows at half the finger distance: a 120 px drag to the left moves it 60 px.
        child.setTranslationX(pull / 2);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            child.setTranslationX(0);
            mPulling = false;
            // A fast drag can start and finish on the same ACTION_UP: with dx of -150 at the edge,
            // pulling begins, the child snaps back, and 150 > 100 fires a refresh.
            if (action == MotionEvent.ACTION_UP && -pull > mThreshold) {
                mRefreshing = true;
                mListener.onRefresh();
            }
        }
        return true;
    }
}
