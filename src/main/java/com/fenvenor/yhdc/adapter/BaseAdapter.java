/*
 * A generic abstract base over BaseQuickAdapter that only passes the row layout and the
 * possibly-null initial list to the library constructor.
 */
package com.fenvenor.yhdc.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseAdapter <T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K>{

    public BaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
