/*
 * Holds the three course detail pages in fixed order: info, chapters and textbook. The fragments
 * are created once in the constructor and returned by index.
 */
package com.fenvenor.yhdc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvenor.yhdc.fragment.CourseChaptersFragment;
import com.fenvenor.yhdc.fragment.CourseInfoFragment;
import com.fenvenor.yhdc.fragment.CourseTextbookFragment;

public class CourseDetailPageAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public CourseDetailPageAdapter(FragmentManager fm) {
        super(fm);
        initFragments();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * Runs from the constructor, so fragments is set before getItem or getCount can be called.
     */
    void initFragments() {
        fragments = new Fragment[]{
                new CourseInfoFragment(),
                new CourseChaptersFragment(),
                new CourseTextbookFragment()
        };
    }
}
