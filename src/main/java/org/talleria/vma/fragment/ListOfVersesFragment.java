/*
 * Runs the list-of-verses screen: a ViewPager of tab fragments chosen per content language, plus a
 * floating button whose icon and visibility follow the selected tab. setupTabs builds the tab
 * fragments once, attaches the adapter, registers this class as page listener and picks the
 * starting tab. Both setupTabs and onPageSelected pass the chosen fragment through
 * updateFabForFragment, and button clicks go to the current tab fragment. On the reading-plan tab,
 * inline help is read from the content database on a background thread and shown as a dialog or a
 * tooltip, and closing it stores the tutorial flags as JSON in the app settings.
 */
package org.talleria.vma.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.library.General;
import com.library.db.state.ReadingState;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.InfoText;
import com.library.download.DownloadQueue;
import com.library.download.DownloadStatusChangedEvent;
import com.library.keys.ListOfVersesTab;
import com.library.keys.PreferenceKey;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomTabLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.settings.ReaderSettings;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.adapter.FragmentTitlePagerAdapter;
import org.talleria.vma.base.BaseVerseListFragment;
import org.talleria.vma.dialog.AppContentDisplayDialog;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.widget.CustomFabLinearLayout;

import timber.log.Timber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;

public class ListOfVersesFragment extends BaseContentFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.pager_home_tab_section)
    public ViewPager pagerHomeTabSection;
    /**
     * Holds the view bindings made in onCreateView; onDestroyView releases them, and after that
     * the bound view fields are null.
     */
    Unbinder unbinder;
    public FragmentTitlePagerAdapter pagerAdapter;
    /**
     * Filled by setupTabs only while it is null, so the same fragment instances survive view
     * recreation; it stays index-aligned with tabTitles and with the pager pages.
     */
    private List<Fragment> fragments = null;
    private List<String> tabTitles = null;
    /**
     * Taken from the app component when the fragment object is constructed; its item count decides
     * the visibility value passed to the toolbar.
     */
    private final DownloadQueue downloadQueueManager = General.getInstance().getAppComponent().provideDownloadQueueManager();
    @BindView(R.id.tab_home_section)
    CustomTabLayout tabHomeSection;
    @BindView(R.id.tv_fab)
    CustomTextView tvFab;
    @BindView(R.id.ll_fab)
    CustomFabLinearLayout llFab;
    /**
     * Must be set before refreshFabAndBackground runs; onResume ensures this by assigning it
     * first.
     */
    private ColorPalette themeModel;
    /**
     * Set in setupTabs and read by loadInfoTexts, so inline help can only be loaded after the tabs
     * have been set up.
     */
    private ContentDbHelper databaseHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_of_verses, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, since setupTabs uses the pager and the tab
        // layout.
        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so a theme change made elsewhere shows when the screen returns.
        themeModel = themeManager.getThemeModel();
        refreshFabAndBackground();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed while the pager field is still set; after unbinder.unbind() that
        // field is null.
        pagerHomeTabSection.removeOnPageChangeListener(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe
    @Keep
    public void onDownloadStatusChanged(DownloadStatusChangedEvent e) {
        refreshFabAndBackground();
    }

    private void refreshFabAndBackground() {
        final int count = downloadQueueManager.getCount();
        // 8 is the value of View.GONE and 0 of View.VISIBLE, so an empty download queue gives
        // GONE; for example a count of 3 gives 0, visible.
        final int visibility = count == 0 ? 8 : 0;
        ((HomeActivity) getActivity()).updateToolbar(true, translationHelper.getUiText().getListOfVersesTitle(), 8, View.GONE, visibility, View.GONE);
        // Resetting the background resource before the cast makes getBackground return the shape
        // drawable, which is then tinted with the theme's button color. Color.parseColor throws
        // IllegalArgumentException if the theme string is not a color it recognises.
        llFab.setBackgroundResource(R.drawable.shape_floating_button_orange);
        //noinspection ResourceType
        final GradientDrawable gradientDrawable = (GradientDrawable) llFab.getBackground();
        gradientDrawable.setColor(Color.parseColor(themeModel.getFloatingButtonBackgroundColor()));
        llFab.setBackground(gradientDrawable);
    }

    //<editor-fold desc="Setup home screen tabs">
    public void setupTabs() {

        // The content database helper is fetched from the shared cache by file name; loadInfoTexts
        // queries it later.
        databaseHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        Bundle bundle = getArguments();
        // The tab list is built only on the first call; later calls reuse the same fragments and
        // titles and only rebuild the adapter and the listener.
        if (fragments == null) {
            fragments = new ArrayList<>();
            tabTitles = new ArrayList<>();
            // Tab keys are looked up by the content language id from the app settings, so each
            // language can have its own tabs and order.
            final List<String> listOfVersesTabs = translationHelper.getContentConstant().getListOfVersesTabs().get(languageSettings.getContentLanguageIdFromAppSettings());
            // Returning here leaves the pager with no adapter and no page listener.
            if (listOfVersesTabs == null || listOfVersesTabs.isEmpty()) {
                return;
            }
            // Tabs follow the order of the language's key list, and each key is checked against
            // every ListOfVersesTab value. A key with no matching value adds nothing, and a
            // repeated key adds a second tab. For example, keys for SECTION then BOOKMARK give
            // SectionsFragment at index 0 and BookmarkFragment at index 1.
            for (String key : listOfVersesTabs) {
                final ListOfVersesTab[] tabValues = ListOfVersesTab.values();
                for (ListOfVersesTab listOfVersesTab : tabValues) {
                    if (listOfVersesTab.value().equals(key)) {
                        SectionsFragment sectionsFragment;
                        ReadingPlanFragment readingPlanFragment;
                        SubjectsFragment subjectsFragment;
                        FavoriteFragment favoriteFragment;
                        BookmarkFragment bookmarkFragment;
                        HistoryFragment historyFragment;
                        // Every case gives the new fragment this fragment's own argument bundle
                        // and adds the translated key as its title, so fragments and tabTitles
                        // keep the same length. ListOfVersesTab values with no case here add no
                        // tab.
                        switch (listOfVersesTab) {
                            case BOOKMARK:
                                bookmarkFragment = new BookmarkFragment();
                                bookmarkFragment.setArguments(bundle);
                                fragments.add(bookmarkFragment);
                                tabTitles.add(translationHelper.getTranslation(key));
                                break;
                            case FAVORITES:
                                favoriteFragment = new FavoriteFragment();
                                favoriteFragment.setArguments(bundle);
                                fragments.add(favoriteFragment);
                                tabTitles.add(translationHelper.getTranslation(key));
                                break;
                            case HISTORY:
                                historyFragment = new HistoryFragment();
                                historyFragment.setArguments(bundle);
                                fragments.add(historyFragment);
                                tabTitles.add(translationHelper.getTranslation(key));
                                break;
                            case READING_PLAN:
                                readingPlanFragment = new ReadingPlanFragment();
                                readingPlanFragment.setArguments(bundle);
                                fragments.add(readingPlanFragment);
                                tabTitles.add(translationHelper.getTranslation(key));
                                break;
                            case SECTION:
                                sectionsFragment = new SectionsFragment();
                                sectionsFragment.setArguments(bundle);
                                fragments.add(sectionsFragment);
                                tabTitles.add(translationHelper.getTranslation(key));
                                break;
                            case SUBJECTS:
                                subjectsFragment = new SubjectsFragment();
                                subjectsFragment.setArguments(bundle);
                                fragments.add(subjectsFragment);
                                tabTitles.add(translationHelper.getTranslation(key));
                                break;
                        }
                    }
                }
            }
        }

        // A new adapter is created on every call over the same fragment list; the child fragment
        // manager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, tabTitles);

        pagerHomeTabSection.setAdapter(pagerAdapter);
        tabHomeSection.setupWithViewPager(pagerHomeTabSection);
        // An offscreen limit equal to the tab count keeps every tab page alive, so switching tabs
        // does not destroy and recreate their views.
        pagerHomeTabSection.setOffscreenPageLimit(fragments.size());

        // Registered before the tab is selected below, so a setCurrentItem that changes the page
        // also reaches onPageSelected.
        pagerHomeTabSection.addOnPageChangeListener(this);

        // Reader data in the arguments takes priority, and its expandable item's title is used as
        // the screen key. Otherwise the screen last stored in ReadingState is used, and an empty
        // value keeps the first tab.
        if (bundle != null && bundle.containsKey("reader_bundle_data")) {
            //select the tab of the screen stored in the reader data
            ReaderBundleData readerBundleData = bundle.getParcelable("reader_bundle_data");
            if (readerBundleData != null && readerBundleData.getExpandableItemData() != null) {
                selectTabByScreen(readerBundleData.getExpandableItemData().getTitle());
            }
        } else {
            final String screen = ReadingState.getCurrentScreen();
            if (!TextUtils.isEmpty(screen)) {
                selectTabByScreen(screen);
            }
        }
        // ViewPager raises no page-selected callback when the page does not change, so without
        // this call the button would not match a first tab that stays selected.
        updateFabForFragment(pagerAdapter.getItem(pagerHomeTabSection.getCurrentItem()));
    }
    //</editor-fold>

    public void selectTabByScreen(String screen) {
        // Only the five screen keys below are recognised; any other value leaves the current tab
        // unchanged. Each case selects the first tab holding a fragment of the matching class, and
        // if no such tab exists nothing changes.
        if (!TextUtils.isEmpty(screen)) {
            switch (screen) {
                case "sections":
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof SectionsFragment) {
                            // indexOf gives the page index because fragments is the same list the
                            // adapter pages over.
                            pagerHomeTabSection.setCurrentItem(fragments.indexOf(fragment));
                            break;
                        }
                    }
                    break;
                case "reading_plans":
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof ReadingPlanFragment) {
                            pagerHomeTabSection.setCurrentItem(fragments.indexOf(fragment));
                            break;
                        }
                    }
                    break;
                case "subjects":
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof SubjectsFragment) {
                            pagerHomeTabSection.setCurrentItem(fragments.indexOf(fragment));
                            break;
                        }
                    }
                    break;
                case "favourites":
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof FavoriteFragment) {
                            pagerHomeTabSection.setCurrentItem(fragments.indexOf(fragment));
                            break;
                        }
                    }
                    break;
                case "bookmarks":
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BookmarkFragment) {
                            pagerHomeTabSection.setCurrentItem(fragments.indexOf(fragment));
                            break;
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Tabs implementing BaseVerseListFragment are told their index before the button is updated.
        final Fragment fragment = pagerAdapter.getItem(i);
        if (fragment instanceof BaseVerseListFragment) {
            ((BaseVerseListFragment) fragment).onTabSelected(i);
        }
        updateFabForFragment(fragment);
    }

    /**
     * Sets the button's visibility and icon from the fragment's class; subject, history and any
     * other tab fragments fall through to the last branch, which hides it.
     */
    public void updateFabForFragment(Fragment fragment) {
        if (fragment instanceof BookmarkFragment) {
            tvFab.setVisibility(View.VISIBLE);
            tvFab.setText(R.string.icon_more_vertical);
        } else if (fragment instanceof FavoriteFragment) {
            // The favourites tab shows the button only when its list adapter exists and holds at
            // least one item; a null or empty adapter hides it.
            eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible> adapter = ((FavoriteFragment) fragment).adapter;
            if (adapter != null && adapter.getItemCount() != 0) {
                tvFab.setVisibility(View.VISIBLE);
                tvFab.setText(R.string.icon_more_vertical);
            } else {
                tvFab.setVisibility(View.GONE);
            }
        } else if (fragment instanceof ReadingPlanFragment) {

            // Tutorial flags come from the host activity. Feature help comes first: the
            // create-plan tooltip is shown here only after the features help is marked viewed, and
            // the dialog's positive button can chain to it.
            final ReaderSettings tutorialViewed = ((HomeActivity) getActivity()).getTutorialViewed();
            final boolean createReadingPlan = tutorialViewed.getCreateReadingPlan();
            if (!tutorialViewed.getReadingPlanFeatures()) {
                showReadingPlanFeaturesHelp();
            } else if (!createReadingPlan) {
                showCreateReadingPlanHelp();
            }
            // The plus icon shows on this tab whether or not help was shown.
            tvFab.setVisibility(View.VISIBLE);
            tvFab.setText(R.string.icon_add_plus);
        } else if (fragment instanceof SectionsFragment) {
            tvFab.setVisibility(View.VISIBLE);
            tvFab.setText(R.string.icon_more_vertical);
        } else {
            tvFab.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_fab)
    public void onFabClicked(View view) {
        // Looks up the adapter's page at the pager's current index, the same lookup onPageSelected
        // makes.
        final int currentItem = pagerHomeTabSection.getCurrentItem();
        final Fragment fragment = pagerAdapter.getItem(currentItem);
        // Clicks on a tab whose fragment is not attached are ignored. The cast requires every tab
        // fragment to implement BaseVerseListFragment.
        if (fragment.isAdded()) {
            ((BaseVerseListFragment) fragment).onViewClicked(view);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Shown as a tooltip on the button, since showDialog is false.
     */
    private void showCreateReadingPlanHelp() {
        showInlineHelp(false, translationHelper.getContentConstant().getInlineHelpText().getCreateReadingPlan());
    }

    /**
     * Shown as a dialog, whose positive button marks the features help viewed.
     */
    private void showReadingPlanFeaturesHelp() {
        showInlineHelp(true, translationHelper.getContentConstant().getInlineHelpText().getReadingPlanFeatures());
    }

    /**
     * Text rows are read on the io scheduler and delivered on the main thread, where showDialog
     * picks the dialog or the tooltip. Errors, including a missing content language id, are only
     * logged, and the subscription is added to the inherited subscriptions collection.
     */
    private void showInlineHelp(boolean showDialog, List<Integer> textIds) {
        final Subscription subscription = loadInfoTexts(textIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoText>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onNext(List<InfoText> infoTexts) {
                        showInfoTexts(infoTexts);
                    }

                    private void showInfoTexts(List<InfoText> infoTexts) {
                        if (showDialog) {
                            showContentDialog(infoTexts);
                        } else {
                            showInfoTooltip(infoTexts);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Only the first text is used, cut to 250 characters; for example, a 300-character text shows
     * characters 0 to 249. A null or empty list shows nothing.
     */
    private void showInfoTooltip(List<InfoText> infoTexts) {
        if (infoTexts == null || infoTexts.isEmpty())
            return;
        String text = infoTexts.get(0).infoText;
        if (infoTexts.get(0).infoText.length() > 250)
            text = infoTexts.get(0).infoText.substring(0, 250);
        // The tooltip points at the button view and uses the app's font size setting for both
        // title and description.
        TapTargetView.showFor(getActivity(),
                TapTarget.forView(tvFab, text)
                        .outerCircleColor(R.color.colorPrimary)
                        .outerCircleAlpha(0.96f)
                        .targetCircleColor(R.color.colorAccent)
                        .titleTextColor(R.color.colorWhite)
                        .titleTextSize((int) appSettingManager.getActualFontSize())
                        .descriptionTextSize((int) appSettingManager.getActualFontSize())
                        .descriptionTextColor(R.color.colorWhite)
                        .textColor(R.color.colorWhite)
                        .textTypeface(ResourcesCompat.getFont(getContext(), R.font.ghela_regular))
                        .dimColor(R.color.colorAccent)
                        .drawShadow(true)
                        .cancelable(true)
                        .tintTarget(true)
                        .transparentTarget(false)
                        .targetRadius(30), new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(TapTargetView tooltip, boolean fromUser) {
                        super.onTargetDismissed(tooltip, fromUser);
                        // Dismissal can arrive after the fragment has left its activity; this
                        // check stops the activity cast in that case. Whether or not the user
                        // dismissed it, the create-plan tutorial is then stored as viewed.
                        if (!isAdded())
                            return;
                        //update settings
                        final HomeActivity homeActivity = (HomeActivity) getActivity();
                        final ReaderSettings tutorialViewed = homeActivity.getTutorialViewed();
                        tutorialViewed.setCreateReadingPlan(true);
                        // The whole ReaderSettings object is serialised with Gson and saved under
                        // the tutorialViewed preference key, replacing the earlier value.
                        final String json = gson.toJson(tutorialViewed);
                        appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed, json);
                    }
                });
    }

    public void showContentDialog(final List<InfoText> contentItems) {
        // The dialog is shown through the activity's fragment manager, not this fragment's child
        // manager, under the tag "dialog".
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        final AppContentDisplayDialog dialog = AppContentDisplayDialog.newInstance(new DialogButtonListener() {
            @Override
            public void onPositiveButtonClick() {
                //mark the reading plan features tutorial as viewed
                final ReaderSettings tutorialViewed = getTutorialViewed();
                // Stored the same way as the tooltip flag: the whole settings object as JSON under
                // the tutorialViewed key.
                tutorialViewed.setReadingPlanFeatures(true);
                String json = gson.toJson(tutorialViewed);
                appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed, json);
                final int currentItem = pagerHomeTabSection.getCurrentItem();
                final Fragment fragment = pagerAdapter.getItem(currentItem);
                // The create-plan tooltip follows only if the reading-plan tab is still selected
                // and that tutorial has not been seen.
                if (fragment instanceof ReadingPlanFragment) {
                    if (!tutorialViewed.getCreateReadingPlan()) {
                        showCreateReadingPlanHelp();
                    }
                }
            }
        });
        dialog.setInfoTexts(contentItems);
        dialog.show(transaction, "dialog");
    }

    /**
     * Emits one list of info texts for the given ids, then completes. A null content language id
     * or an SQLiteException from the query is sent as an error, and BUFFER mode holds the item
     * until the subscriber requests it. Needs databaseHelper, which setupTabs sets.
     */
    private Observable<List<InfoText>> loadInfoTexts(final List<Integer> ids) {
        return Observable.create(emitter -> {
            try {
                Integer readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
                if (readerLangId == null) {
                    emitter.onError(new Throwable("readerLangId is null"));
                    return;
                }
                emitter.onNext(databaseHelper.getInfoTextsByIds(readerLangId, ids, null, null));
                emitter.onCompleted();
            } catch (SQLiteException error) {
                emitter.onError(error);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    public FragmentTitlePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Lets other classes attach or detach this fragment's page-change handling; both calls need
     * the views to be bound.
     */
    public void addPageListener() {
        pagerHomeTabSection.addOnPageChangeListener(this);
    }

    public void removePageListener() {
        pagerHomeTabSection.removeOnPageChangeListener(this);
    }
}
