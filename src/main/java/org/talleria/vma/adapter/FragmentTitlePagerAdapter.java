package org.talleria.vma.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.o;

import java.util.List;

/**
 * Titles are matched to fragments by index; titles must be at least as long as fragments or c
 * throws.
 */
public class FragmentTitlePagerAdapter extends o {
    private final List<Fragment> fragments;
    private final List<String> titles;

    /**
     * Both lists are kept by reference, not copied, so later changes to them show through.
     */
    public FragmentTitlePagerAdapter(l fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
