/*
 * Abstract adapter for VerticalBannerView that holds the item list, answers count and position
 * lookups, and leaves the creation of an item view and the binding of one item to subclasses.
 */
package com.zennebex.app.android.library;

import android.view.View;

import java.util.List;

public abstract class BaseBannerAdapter<T> {

    private List<T> mDatas;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
