/*
 * Base for verse selection fragments that forward a chosen verse list to the page currently shown
 * in the reading plan editor. passVersesToFragment acts only when the host activity is an
 * AddOrEditReadingPlanActivity, its pager has an adapter, and the current page is a
 * SelectVachanamrutFragment.
 */
package org.talleria.vma.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.library.General;
import com.library.db.state.SelectedVerses;

import java.util.List;

import org.talleria.vma.activity.AddOrEditReadingPlanActivity;
import org.talleria.vma.adapter.FragmentListPagerAdapter;
import org.talleria.vma.fragment.BaseContentFragment;
import org.talleria.vma.fragment.SelectVachanamrutFragment;

public abstract class BaseVerseSelectionFragment extends BaseContentFragment {

    /**
     * Shared selection state obtained from the application component when the fragment object is
     * constructed.
     */
    protected final SelectedVerses selectedVersesTracker =
            General.getInstance().getAppComponent().provideSelectedVersesTracker();

    public abstract void onVersesSelected(final List<Integer> verses);

    protected void passVersesToFragment(final List<Integer> verses) {

        if (!(getActivity() instanceof AddOrEditReadingPlanActivity)) {return;}

        final ViewPager pagerReadingPlan = ((AddOrEditReadingPlanActivity) getActivity()).pagerReadingPlan;
        final FragmentListPagerAdapter pagerAdapter = (FragmentListPagerAdapter) pagerReadingPlan.getAdapter();

        if (pagerAdapter == null) {return;}

        final Fragment fragment = pagerAdapter.getItem(pagerReadingPlan.getCurrentItem());

        if (fragment instanceof SelectVachanamrutFragment) {
            ((SelectVachanamrutFragment) fragment).setSelectedVerses(verses);
        }
    }
}
