/*
 * Shows a swipeable ViewPager of images that Glide loads from a list of URLs, reports taps by item
 * index, and can step through the pages on a four-second timer. setViewUrls builds one ImageView
 * per URL and a fresh pager adapter that hands out those same views. Autoplay runs only after
 * setAutoPlay(true) followed by startAutoPlay, and stops on stopAutoPlay or on window detach.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final int INTERVAL = 4000;

    private ViewPager mPager;
    private List<ImageView> mViews = new ArrayList<>();
    private OnBannerItemClickListener mListener;
    private boolean mAutoPlay;

    /**
     * Wraps from the last page to the first: with 3 pages, item 2 goes to 0. startAutoPlay posts
     * this only when more than one view exists at that moment, so the modulo divisor is then
     * nonzero.
     */
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.size());
            postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewUrls(List<String> urls) {
        // Replaces the list rather than clearing it. Autoplay is not rescheduled here, and
        // startAutoPlay reads the new size only when it is called next.
        mViews = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Copied into a final local so each click listener reports its own index, which
            // matches the URL's index in the list.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(urls.get(i)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            mViews.add(imageView);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity and destroyItem can remove the key as a view.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void startAutoPlay() {
        removeCallbacks(mPlay);
        // The flag and the size are read at call time. With one image, or with autoplay off, this
        // only cancels any pending step.
        if (mAutoPlay && mViews.size() > 1) {
            postDelayed(mPlay, INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
