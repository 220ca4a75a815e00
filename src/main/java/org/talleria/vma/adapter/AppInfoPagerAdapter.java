/*
 * Shows one ApplicationInfoDetailsFragment per AppInfo record, titled by that record's title. The
 * fragments are built once in the constructor in the same order as the records, so each position
 * indexes both lists.
 */
package org.talleria.vma.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.library.db.table.content.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vma.fragment.ApplicationInfoDetailsFragment;

public class AppInfoPagerAdapter extends FragmentPagerAdapter {
    private final List<AppInfo> appInfos;
    private final List<Fragment> fragments;

    public AppInfoPagerAdapter(FragmentManager fm, List<AppInfo> appInfos) {
        super(fm);

        // The list is kept by reference and getCount reads it, but fragments is filled only here,
        // so the list must not grow afterwards.
        this.appInfos = appInfos;
        this.fragments = new ArrayList<>();
        for (AppInfo appInfo : this.appInfos) {
            fragments.add(ApplicationInfoDetailsFragment.newInstance(appInfo));
        }
    }

    @Override
    public int getCount() {
        return appInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return appInfos.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
