/*
 * Builds a tabbed pager of verse-selection screens for the current content language. setupTabs
 * reads the tab keys listed for that language and matches each one to a ListOfVersesTab constant.
 * For each match it creates the tab's fragment and adds a translated title, then hands both lists
 * to a FragmentTitlePagerAdapter that drives the ViewPager and the tab strip. setSelectedVerses
 * later pushes a verse list into every tab that accepts one. Butter Knife binds the views in
 * onCreateView, and they must be bound before onActivityCreated calls setupTabs; onDestroyView
 * detaches the page listener before unbinding.
 */
package org.talleria.vma.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.keys.ListOfVersesTab;
import com.library.ui.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.FragmentTitlePagerAdapter;
import org.talleria.vma.base.BaseVerseSelectionFragment;

public class SelectVachanamrutFragment extends BaseContentFragment implements ViewPager.OnPageChangeListener {

    /**
     * fragments and tabTitles stay index-aligned: each matched tab key adds exactly one entry to
     * both, so position i in the pager shows fragments[i] under tabTitles[i].
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.tab_select_reading_plan_section)
    CustomTabLayout tabSelectReadingPlanSection;
    @BindView(R.id.pager_select_reading_plan)
    ViewPager pagerSelectReadingPlan;
    /**
     * Set in onCreateView and released in onDestroyView; the two bound view fields are null after
     * that release.
     */
    Unbinder unbinder;
    /**
     * Stays null until setupTabs finds a non-empty tab list for the language, and
     * setSelectedVerses dereferences it without a check.
     */
    private FragmentTitlePagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_vachanamruts, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed while pagerSelectReadingPlan is still bound, because
        // unbinder.unbind() below sets that field to null.
        pagerSelectReadingPlan.removeOnPageChangeListener(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called once per onActivityCreated; the lists are fields and are cleared first, so a second
     * call rebuilds the tabs instead of appending duplicates.
     */
    public void setupTabs() {
        fragments.clear();
        tabTitles.clear();
        Map<Integer, List<String>> tabs = translationHelper.getContentConstant().getListOfVersesTabs();
        // The map is keyed by content language id; a language with no entry or an empty list
        // leaves the pager without an adapter.
        List<String> tabForThisLang = tabs.get(languageSettings.getContentLanguageIdFromAppSettings());

        if (tabForThisLang != null && !tabForThisLang.isEmpty()) {
            ListOfVersesTab[] enums = ListOfVersesTab.values();
            // Each key is compared with value() of every enum constant, so a key that matches none
            // is dropped, and a key listed twice yields two tabs; constants without a case below
            // add nothing.
            for (String tab : tabForThisLang) {

                for (ListOfVersesTab anEnum : enums) {
                    if (anEnum.value().equals(tab)) {
                        switch (anEnum) {
                            case SECTION:
                                SelectSectionsFragment selectSectionsTab = new SelectSectionsFragment();
                                fragments.add(selectSectionsTab);
                                tabTitles.add(translationHelper.getTranslation(tab));
                                break;
                            case READING_PLAN:
                                SelectReadingPlanFragment selectReadingPlanFragment = new SelectReadingPlanFragment();
                                fragments.add(selectReadingPlanFragment);
                                tabTitles.add(translationHelper.getTranslation(tab));
                                break;
                            case SUBJECTS:
                                SelectSubjectsFragment selectSubjectsTab = new SelectSubjectsFragment();
                                fragments.add(selectSubjectsTab);
                                tabTitles.add(translationHelper.getTranslation(tab));
                                break;
                            case FAVORITES:
                                SelectFavoritesFragment selectFavoritesTab = new SelectFavoritesFragment();
                                fragments.add(selectFavoritesTab);
                                tabTitles.add(translationHelper.getTranslation(tab));
                                break;
                        }
                    }
                }


            }

            pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, tabTitles);
            // The offscreen limit equals the tab count, so every tab page stays in memory while
            // the user swipes between them; for example, four tabs give a limit of 4.
            pagerSelectReadingPlan.setOffscreenPageLimit(fragments.size());
            pagerSelectReadingPlan.setAdapter(pagerAdapter);
            tabSelectReadingPlanSection.setupWithViewPager(pagerSelectReadingPlan);
            pagerSelectReadingPlan.addOnPageChangeListener(this);
        }
    }

    /**
     * Passes the same list to every tab whose fragment implements BaseVerseSelectionFragment; other
     * tabs are ignored. Requires setupTabs to have built an adapter.
     */
    public void setSelectedVerses(List<Integer> selectedVerses) {
        // startUpdate and finishUpdate bracket the instantiateItem calls as the PagerAdapter
        // contract requires; instantiateItem is used here to get the fragment object at each
        // position.
        pagerAdapter.startUpdate(pagerSelectReadingPlan);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(pagerSelectReadingPlan, i);
            // Tabs whose fragment does not implement BaseVerseSelectionFragment are skipped
            // silently.
            if (fragment instanceof BaseVerseSelectionFragment) {
                ((BaseVerseSelectionFragment) fragment).onVersesSelected(selectedVerses);
            }
        }
        pagerAdapter.finishUpdate(pagerSelectReadingPlan);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
