/*
 * Pages through a fixed list of prebuilt views. Each page's key object is the View itself: it is
 * added to the container on instantiate, removed on destroy, and matched by identity.
 */
package com.fenvenor.yhdc.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter{
	private List<View> views;
	public GuidePagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is inserted at index 0 of the container and returned as the page key.
		container.addView(views.get(position),0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity match works because instantiateItem returns the view itself as the key.
		return view == object;
	}
}
