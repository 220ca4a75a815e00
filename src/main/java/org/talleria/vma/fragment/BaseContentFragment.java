/*
 * Base for content fragments: on each resume it asks a host of the app's own BaseActivity type to
 * reapply the status bar theme. It gives subclasses a shared Gson, a rewriter for image markers in
 * escaped text, and two ways to launch the reader. openReaderAtBookmark turns a saved bookmark
 * into a ContinueReading record and parsed tab info, then hands off to openReaderAtVerse. That
 * method loads the verse id maps off the main thread and starts ReaderActivity once they arrive.
 */
package org.talleria.vma.fragment;

import com.google.gson.Gson;
import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.state.ReadingState;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.TabInfo;
import com.library.db.table.user.Bookmarks;
import com.library.db.table.user.ContinueReading;
import com.library.model.PlayList;
import com.library.ui.base.BaseActivity;
import com.library.ui.base.BaseFragment;
import com.library.util.settings.ReaderSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * Base for content fragments; has an app BaseActivity host re-theme its views each time the
 * fragment resumes.
 */
public abstract class BaseContentFragment extends BaseFragment {
    @Override
    public void onResume() {
        super.onResume();
        notifyActivityResumed();
    }

    /**
     * Returns early when the fragment is detached. Only hosts of the org.talleria.vma.base
     * BaseActivity type are re-themed; that is a different class from the library BaseActivity
     * that getTutorialViewed casts to.
     */
    protected void notifyActivityResumed() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof org.talleria.vma.base.BaseActivity) {
            ((org.talleria.vma.base.BaseActivity) getActivity()).applyStatusBarTheme();
        }
    }

    /**
     * Comes from the app component; openReaderAtBookmark uses it to parse a bookmark's viewedFrom
     * JSON into TabInfo.
     */
    protected final Gson gson =
            General.getInstance().getAppComponent().provideGson();

    protected ReaderSettings getTutorialViewed() {
        return ((BaseActivity) getActivity()).getTutorialViewed();
    }

    // Turns "@image@" markers at the start of a line into <img> tags
    public String replaceImageTags(String text) {
        // The pattern matches a marker at the very start of the text, or after a literal
        // backslash-n pair rather than a real newline; the inserted tag likewise begins with a
        // backslash-n pair.
        Pattern pattern = Pattern.compile("(^|\\\\n)@(.*?)@");
        Matcher m = pattern.matcher(text);
        // The matcher walks the original string, while replace rewrites every identical occurrence
        // in the working copy. Example: for a match made of backslash-n then @pic.png@, splitting
        // on @ gives the backslash-n prefix and then pic.png, so element 1 is the image name. A
        // marker at the very start splits into an empty string and then pic.png, which gives the
        // same name.
        while (m.find()) {
            String match = m.group(0);
            String newText = match.split("@")[1];
            text = text.replace(
                match,
                "\\n<img src=\"" + newText + "\" style=\"max-width:100%;\" onclick=\"imageClicked(&#39;"
                    + newText
                    + "&#39;)\" />");
        }
        return text;
    }

    /**
     * Opens the reader at the saved bookmark, as home's Bookmark button and the Bookmarks tab do;
     * reference tells the reader where it was opened from.
     */
    protected void openReaderAtBookmark(Bookmarks bookmark, String reference) {
        // Copies the bookmark's audio flag, start position and viewedFrom into the ContinueReading
        // record that goes into the reader bundle.
        ContinueReading continueReading = new ContinueReading();
        continueReading.lastReadWithAudio = bookmark.bookMarkedWithAudio;
        continueReading.lastReadPosition = bookmark.startPos;
        continueReading.viewedFrom = bookmark.viewedFrom;
        Verses verse = ((ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite")).getVersesById(bookmark.vSeqNo);

        // The tab's name and id decide which verse id maps the reader loads.
        TabInfo tabInfo = gson.fromJson(bookmark.viewedFrom, TabInfo.class);

        openReaderAtVerse(verse.vSeqNo, tabInfo.getTabName(), tabInfo.getId(), false, reference,
                continueReading);
    }

    /**
     * Builds the bundle synchronously, then fetches the tab's verse id maps on a computation
     * thread and finishes on the main thread. The reader starts only after the maps arrive; on
     * failure the error is just printed and nothing opens.
     */
    protected void openReaderAtVerse(int vSeqNo, String tabName, int tabItemId, boolean navigateToPlay,
            String reference, ContinueReading continueReading) {
        AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();

        ReaderBundleData bundleData = new ReaderBundleData();
        bundleData.setReference(reference);
        // Set to true for every call, including direct verse launches that pass no bookmark.
        bundleData.setFromContinueReading(true);
        bundleData.setContinueReading(continueReading);
        bundleData.setNavigateToPlay(navigateToPlay);
        bundleData.setSequenceNo(vSeqNo);
        bundleData.setHeaderItemId(tabItemId);

        ExpandableItemBundleData expandableItemData = new ExpandableItemBundleData();
        expandableItemData.setTitle(tabName);
        expandableItemData.setExpanded(true);
        bundleData.setExpandableItemData(expandableItemData);
        Subscription subscription = appDataManager.getVerseIdMaps(tabName, tabItemId).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(verseIdMaps -> {
                    // add the current verse to the maps if it is missing
                    appDataManager.pushCurrentVerseIfNotExists(vSeqNo, tabItemId, verseIdMaps);

                    // set verse id maps in the bundle data
                    bundleData.setVerseIdMaps(verseIdMaps);
                    // set playlist
                    PlayList playList = appDataManager.getPlayList(verseIdMaps, vSeqNo);
                    playList.setPlayMode(1);
                    bundleData.setPlayList(playList);

                    // start reader activity
                    startActivityForResult(ReaderActivity.createIntent(getContext(), bundleData), 11);

                    // Called right after launching, so the custom enter and exit animations
                    // replace the default transition.
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                    // Recorded only after the launch, so a failed map load leaves the last-read
                    // verse unchanged.
                    ReadingState.setLastReadVerse(vSeqNo, tabItemId, tabName);
                }, Throwable::printStackTrace);
        subscriptions.add(subscription);
    }
}
