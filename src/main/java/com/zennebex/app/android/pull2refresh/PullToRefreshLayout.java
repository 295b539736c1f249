/*
 * Wraps one scrollable child so that pulling it down at its top asks the listener to refresh, and
 * pulling it up at its end asks it to load more. dispatchTouchEvent passes events to the child
 * until a pull starts, then keeps the gesture and drags the child by half the finger distance. On
 * release past a 50 dp threshold, it shows a header or footer and calls the listener. mBusy then
 * blocks new pulls until refreshFinish or loadmoreFinish is called.
 */
package com.zennebex.app.android.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends LinearLayout {

    public static final int FAIL = 1;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnPullListener mListener;
    private View mPullableView;
    private TextView mHeader;
    private TextView mFooter;
    private boolean mPullDownEnable = true;
    private boolean mPullUpEnable = true;
    private boolean mBusy;
    /**
     * 1 while pulling down, -1 while pulling up, 0 while events go to the child.
     */
    private int mPullDir;
    /**
     * Start of the current drag. It moves along while the child can still scroll, so a pull is
     * measured from where scrolling stopped.
     */
    private float mDownY;
    private final int mTouchSlop;
    private final float mThreshold;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 50 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least one child from the layout file. Zero height with weight 1 lets that child
        // fill whatever the header and footer leave; once the header is inserted, it becomes child
        // 1.
        mPullableView = getChildAt(0);
        mPullableView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mHeader = makeText("刷新中...");
        mFooter = makeText("加载中...");
        addView(mHeader, 0);
        addView(mFooter);
    }

    private TextView makeText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // A quarter of the threshold on each side, which is 12.5 dp above and below the text.
        int padding = (int) (mThreshold / 4);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        return view;
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public View getPullableView() {
        return mPullableView;
    }

    public void setPullDownEnable(boolean enable) {
        mPullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    public void autoRefresh() {
        mBusy = true;
        mHeader.setVisibility(VISIBLE);
        mListener.onRefresh(this);
    }

    /**
     * The result argument is not read; finishing only clears the busy flag and hides the header.
     */
    public void refreshFinish(int result) {
        mBusy = false;
        mHeader.setVisibility(GONE);
    }

    public void loadmoreFinish(int result) {
        mBusy = false;
        mFooter.setVisibility(GONE);
    }

    private boolean canScroll(int direction) {
        if (mPullableView instanceof AbsListView) {
            return ((AbsListView) mPullableView).canScrollList(direction);
        }
        return mPullableView.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dy = ev.getY() - mDownY;
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullDir = 0;
        } else if (mPullDir == 0 && !mBusy && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            if (dy > 0 && mPullDownEnable && !canScroll(-1)) {
                // Below the touch slop the direction stays 0 and mDownY is kept, so the distance
                // accumulates over later moves.
                mPullDir = dy > mTouchSlop ? 1 : 0;
            } else if (dy < 0 && mPullUpEnable && !canScroll(1)) {
                mPullDir = -dy > mTouchSlop ? -1 : 0;
            } else {
                mDownY = ev.getY();
            }
            if (mPullDir != 0) {
                // The child gets a cancel so it drops the press or scroll it started, and the
                // parent is asked not to intercept the rest of the gesture.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (mPullDir == 0) {
            super.dispatchTouchEvent(ev);
            return true;
        }
        // The pull is clamped to its direction, so moving back past the start does not drag the
        // other way. At density 2 the threshold is 100 px, so a 120 px pull moves the child 60 px
        // and triggers on release.
        float pull = mPullDir > 0 ? Math.max(0, dy) : Math.min(0, dy);
        mPullableView.setTranslationY(pull / 2);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPullableView.setTranslationY(0);
            if (action == MotionEvent.ACTION_UP && Math.abs(pull) > mThreshold) {
                mBusy = true;
                if (mPullDir > 0) {
                    mHeader.setVisibility(VISIBLE);
                    mListener.onRefresh(this);
                } else {
                    mFooter.setVisibility(VISIBLE);
                    mListener.onLoadMore(this);
                }
            }
            mPullDir = 0;
        }
        return true;
    }
}
