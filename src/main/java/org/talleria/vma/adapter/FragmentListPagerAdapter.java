package org.talleria.vma.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.o;

import java.util.List;

/**
 * Pages come straight from the given list, which is stored by reference.
 */
public class FragmentListPagerAdapter extends o {
    private final List<Fragment> fragments;

    public FragmentListPagerAdapter(l fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
