/*
 * Base for the tab fragments hosted in a ListOfVersesFragment pager. It reaches the parent's pager
 * adapter to send section changes and refreshes to sibling tabs, to switch tabs and refresh the
 * visible one, and to toggle a verse's favourite status. setFavourite updates the shared in-memory
 * data first, then tells the siblings, and only then writes to the user database on a background
 * thread. Each sibling method does nothing unless the parent fragment is a ListOfVersesFragment.
 */
package org.talleria.vma.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Verses;
import com.library.download.DownloadQueue;
import com.library.keys.ListOfVersesTab;
import com.library.util.common.CommonUtils;
import com.library.util.network.ConnectivityChecker;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vma.adapter.FragmentTitlePagerAdapter;
import org.talleria.vma.fragment.BaseContentFragment;
import org.talleria.vma.fragment.FavoriteFragment;
import org.talleria.vma.fragment.ListOfVersesFragment;
import org.talleria.vma.fragment.ReadingPlanFragment;
import org.talleria.vma.fragment.SectionsFragment;
import org.talleria.vma.fragment.SubjectsFragment;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.log.Logger;

public abstract class BaseVerseListFragment extends BaseContentFragment {

    public final ConnectivityChecker networkUtils =
            General.getInstance().getAppComponent().provideNetworkUtils();

    protected final AppDataManager appDataManager =
            General.getInstance().getAppComponent().provideAppDataManager();

    protected final DownloadQueue downloadQueueManager =
            General.getInstance().getAppComponent().provideDownloadQueueManager();

    protected abstract void onSectionChanged(int section);

    public abstract void onTabSelected(int position);

    public abstract void onTabRefreshed(int position, boolean firstTime);

    public abstract void onViewClicked(View view);

    /**
     * Default no-op hook; refreshSiblingFragments calls it on siblings, and subclasses override it
     * to react.
     */
    protected void onSiblingChanged() {

    }

    public void notifySiblingFragments(final int section, final boolean leaveMine) {

        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ListOfVersesFragment) {

            final ListOfVersesFragment sections = (ListOfVersesFragment) parentFragment;
            final FragmentTitlePagerAdapter pagerAdapter = sections.getPagerAdapter();

            if (pagerAdapter == null) {return;}

            final int count = pagerAdapter.getCount();

            for (int i = 0; i < count; i++) {

                final Fragment fragment = pagerAdapter.getItem(i);
                // Comparison is by concrete class, so with leaveMine every fragment of this
                // fragment's type is skipped, not only this instance. Fragments that aren't
                // BaseVerseListFragment are ignored either way.
                final boolean sameType = fragment.getClass().equals(getClass());

                if (leaveMine && sameType) {
                    continue;
                }

                if (fragment instanceof BaseVerseListFragment) {
                    ((BaseVerseListFragment) fragment).onSectionChanged(section);
                }
            }
        }
    }

    protected void showTabResults(final String tabName, final int position) {

        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ListOfVersesFragment) {

            final ListOfVersesFragment sections = (ListOfVersesFragment) parentFragment;

            // The page listener is detached while the tab is selected by name and reattached
            // afterwards, so the programmatic selection isn't reported through it.
            sections.removePageListener();
            sections.selectTabByScreen(tabName);
            sections.addPageListener();

            if (sections.pagerAdapter != null) {
                // Reads the item at the pager's current position after the selection, which is the
                // tab just chosen. It then updates the floating action button for that fragment
                // and refreshes it with firstTime true.
                final Fragment visibleFragment = sections.pagerAdapter.getItem(
                        sections.pagerHomeTabSection.getCurrentItem());

                sections.updateFabForFragment(visibleFragment);

                if (visibleFragment instanceof BaseVerseListFragment) {
                    ((BaseVerseListFragment) visibleFragment).onTabRefreshed(position, true);
                }
            }
        }
    }

    protected void refreshSiblingFragments(final Intent intent) {

        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ListOfVersesFragment) {

            final ListOfVersesFragment sections = (ListOfVersesFragment) parentFragment;
            final FragmentTitlePagerAdapter pagerAdapter = sections.getPagerAdapter();

            if (pagerAdapter == null) {return;}

            final int count = pagerAdapter.getCount();

            for (int i = 0; i < count; i++) {

                final Fragment fragment = pagerAdapter.getItem(i);
                // Unlike notifySiblingFragments there is no flag here: fragments of this
                // fragment's own class are always skipped.
                if (fragment.getClass().equals(getClass())) {
                    continue;
                }

                if (fragment instanceof BaseVerseListFragment) {
                    ((BaseVerseListFragment) fragment).onSiblingChanged();
                }
            }
        }
    }

    protected void setFavourite(final Verses verse, final boolean isFavourite, final boolean
            notifySiblings) {

        // Event parameters identify the verse by sequence number and language id, and record the
        // new status as the text true or false.
        final Map<String, String> eventParams = new HashMap<>();
        eventParams.put("vseqno", String.valueOf(verse.vSeqNo));
        eventParams.put("langid", String.valueOf(verse.langID));
        eventParams.put("status", String.valueOf(isFavourite));

        // tab_name is added only for the four listed subclasses; any other subclass logs the event
        // without it. The host activity must be a BaseActivity, or the cast below fails.
        if (this instanceof SectionsFragment) {
            eventParams.put("tab_name", ListOfVersesTab.SECTION.value());
        } else if (this instanceof ReadingPlanFragment) {
            eventParams.put("tab_name", ListOfVersesTab.READING_PLAN.value());
        } else if (this instanceof SubjectsFragment) {
            eventParams.put("tab_name", ListOfVersesTab.SUBJECTS.value());
        } else if (this instanceof FavoriteFragment) {
            eventParams.put("tab_name", ListOfVersesTab.FAVORITES.value());
        }

        ((BaseActivity) getActivity()).logFlurryEvent("verselist_favourite",
                eventParams);

        // First update verse to local collection
        this.appDataManager.addRemoveFavourite(verse, isFavourite);

        // Now inform sibling fragments to refresh themselves.
        notifySiblingFragments(1, notifySiblings);

        // Lastly add or remove the verse from favourites in database.
        toggleFavouriteAsync(verse, isFavourite).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        initialData -> Logger.log("callToggleFavourite: isFavourite? " + initialData),
                        throwable -> throwable.printStackTrace());
    }

    /**
     * Cold observable: the database write runs only when subscribed, and setFavourite subscribes
     * on the io scheduler. The user database helper is looked up from the current user id on each
     * run. A SQLiteException goes to onError; on success isFavourite is emitted once and the
     * stream completes.
     */
    private Observable<Boolean> toggleFavouriteAsync(final Verses verse, final boolean isFavourite) {

        return Observable.create(emitter -> {
            try {
                final int currentUserId = this.resourceProvider.getInteger("current_user_id");
                final UserDatabaseHelper userDatabase = (UserDatabaseHelper)
                        this.databaseHelperCache.getDatabaseHelper(String.valueOf(currentUserId));
                userDatabase.toggleFavourite(CommonUtils.getDeviceId(), verse.vSeqNo, isFavourite);
                emitter.onNext(isFavourite);
                emitter.onCompleted();
            } catch (final SQLiteException ex) {
                emitter.onError(ex);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
