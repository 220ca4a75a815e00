/*
 * Keeps an in-memory list of download requests, each a DownloadQueueModel identified by data type
 * and header item id, and fills each new entry with the verses it covers. addToQueue resolves the
 * verses from AppDataManager's data for sections, favourites, subjects or reading plans. It then
 * marks as downloaded the verses whose audio file already exists on disk, according to
 * DownloadFileManager. The status queries scan entries by their numeric downloadStatus. The start
 * index and the current entry are only stored and returned here. The unsynchronized list is
 * returned directly, so callers share it and can change it.
 */
package com.library.download;

import com.library.General;
import com.library.player.AppConfig;
import com.library.data.load.AppDataManager;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.table.user.ReadingPlans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadQueue {

    private final List<DownloadQueueModel> downloadQueue = new ArrayList<>();

    private int startIndex = 0;

    private DownloadQueueModel currentDownload;

    private final AppDataManager appDataManager;

    private final DownloadFileManager storageManager;

    /**
     * Both collaborators come from the application component, so General's app component must be
     * ready before a queue is built.
     */
    DownloadQueue() {
        appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
        storageManager = General.getInstance().getAppComponent().provideStorageManager();
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void addToQueue(DownloadQueueModel queueModel) {
        // Duplicates are detected through equals, meaning the same typeOfData and headerItemId. A
        // second request for the same section is therefore ignored even if its name or verse lists
        // differ.
        if (downloadQueue.contains(queueModel)) {
            return; //Item already added to queue, no need to add again
        }

        List<Verses> verses = getVersesToDownload(queueModel);
        // The verses are appended to whatever the model already holds; allVerses is not cleared
        // first.
        queueModel.getAllVerses().addAll(verses);

        for (Verses verse : verses) {
            List<Verses> downloadedVerses = queueModel.getDownloadedVerses();
            // This skips verses the caller already marked as downloaded, so the downloaded list
            // gets no duplicates from this loop.
            if (downloadedVerses.contains(verse)) {
                continue;
            }

            //Add verses that are already downloaded
            if (storageManager.isFileExists(AppConfig.getInstance().generateAudioName(verse.vSeqNo))) {
                downloadedVerses.add(verse);
            }
        }

        // Entries are added at the end, so queue order is insertion order.
        downloadQueue.add(queueModel);
    }

    public void removeFromQueue(DownloadQueueModel queueModel) {
        // Removal also goes through equals, so any model with the same type and id removes the
        // stored entry.
        downloadQueue.remove(queueModel);
    }

    public List<DownloadQueueModel> getDownloadsInQueue() {
        return downloadQueue;
    }

    public List<Verses> getVersesToDownload(DownloadQueueModel queueModel) {
        int headerItemId = queueModel.getHeaderItemId();
        // Verses are chosen by typeOfData. An unknown or differently spelled type gives an empty
        // list, so the entry is queued with no verses. A null typeOfData makes the switch throw
        // NullPointerException.
        switch (queueModel.getTypeOfData()) {
            case "sections":
                return loadSectionVerses(headerItemId);
            case "favourites":
                return loadFavoriteVerses(headerItemId);
            case "subjects":
                return loadSubjectVerses(headerItemId);
            case "reading_plans":
                return loadReadingPlanVerses(headerItemId);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Verses are taken from the first section whose sSeqNo equals the id. If no section matches,
     * the list is empty.
     */
    private List<Verses> loadSectionVerses(final int sectionID) {
        List<SectionVerseMap> sectionsData = appDataManager.getSectionsData();
        List<Verses> finalVersesList = new ArrayList<>();
        for (SectionVerseMap data : sectionsData) {
            if (data.getSections().sSeqNo == sectionID) {
                finalVersesList.addAll(data.getVerses());
                break;
            }
        }
        return finalVersesList;
    }

    /**
     * Get the verses of the given section,
     * filtered to include only the favorites in it.
     *
     * @return List of favorite verses of the section.
     */
    private List<Verses> loadFavoriteVerses(int sectionID) {
        List<SectionVerseMap> sectionsData = appDataManager.getSectionsData();
        List<Verses> finalVersesList = new ArrayList<>();

        //List of favorite verse Sequence Numbers
        List<Integer> favoritesVSeqNoList = appDataManager.getFavoriteVSeqNos();

        //Filter verses of the section to include only the favorite verses
        for (SectionVerseMap data : sectionsData) {
            if (data.getSections().sSeqNo != sectionID) {
                continue;
            }
            for (Verses verse : data.getVerses()) {
                // contains does a linear search of the favourites list for each verse of the
                // section.
                if (favoritesVSeqNoList.contains(verse.vSeqNo)) {
                    finalVersesList.add(verse);
                }
            }
            break;
        }

        return finalVersesList;
    }

    /**
     * The subject is found by comparing subjectID across the keys, not through a map lookup. The
     * verses of all its sections are then joined in list order, so a verse that belongs to two
     * sections appears twice.
     */
    private List<Verses> loadSubjectVerses(final int subjectID) {
        Map<Subject, List<SectionVerseMap>> subjectsData = appDataManager.getSubjectsData();
        Set<Subject> keySet = subjectsData.keySet();
        List<Verses> finalVersesList = new ArrayList<>();

        for (Subject data : keySet) {
            if (data.subjectID != subjectID) {
                continue;
            }
            List<SectionVerseMap> sectionVerseMaps = subjectsData.get(data);
            for (SectionVerseMap sectionVerse : sectionVerseMaps) {
                finalVersesList.addAll(sectionVerse.getVerses());
            }
            break;
        }
        return finalVersesList;
    }

    /**
     * This works the same way as the subject lookup, but matches on rpID among the reading-plan
     * keys.
     */
    private List<Verses> loadReadingPlanVerses(final int rpID) {
        Map<ReadingPlans, List<SectionVerseMap>> readingPlansData = appDataManager.getReadingPlansData();
        Set<ReadingPlans> keySet = readingPlansData.keySet();
        List<Verses> finalVersesList = new ArrayList<>();

        for (ReadingPlans data : keySet) {
            if (data.rpID != rpID) {
                continue;
            }
            List<SectionVerseMap> sectionVerseMaps = readingPlansData.get(data);
            for (SectionVerseMap sectionVerse : sectionVerseMaps) {
                finalVersesList.addAll(sectionVerse.getVerses());
            }
            break;
        }
        return finalVersesList;
    }

    /**
     * Returns true if download is going to be started anytime in the future
     *
     * @return true if download is pending
     */
    public boolean isAnythingPending() {
        if (downloadQueue.isEmpty()) {
            return false;
        }

        for(DownloadQueueModel queueModel : downloadQueue) {
            // An entry with status 2 or 3 counts as pending. So does any entry that holds at least
            // one failed verse, whatever its status.
            if (queueModel.getDownloadStatus() == 2
                    || queueModel.getDownloadStatus() == 3
                    || !queueModel.getFailedVerses().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if download is already going on
     *
     * @return true if download is already going on
     */
    public boolean isSomethingDownloading() {
        if (downloadQueue.isEmpty()) {
            return false;
        }

        for(DownloadQueueModel queueModel : downloadQueue) {
            // Only status 1 counts as downloading here.
            if (queueModel.getDownloadStatus() == 1) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns true if a download is going on or about to start
     *
     * @return true if a download is going on or about to start
     */
    public boolean isDownloadGoingToBeStarted() {
        if (downloadQueue.isEmpty()) {
            return false;
        }

        for(DownloadQueueModel queueModel : downloadQueue) {
            int downloadStatus = queueModel.getDownloadStatus();
            // Statuses 1 and 0 both count, so a newly created model, whose status defaults to 0,
            // makes this true as soon as it is queued.
            if (downloadStatus == 1
                    || downloadStatus == 0) {
                return true;
            }
        }
        return false;
    }

    public int getCount() {
        return downloadQueue.size();
    }

    public DownloadQueueModel getCurrentlyDownloading() {
        return currentDownload;
    }

    /**
     * The queue never changes this itself, for example when the entry is removed, so it holds
     * whatever the caller set last.
     */
    public void setCurrentlyDownloading(DownloadQueueModel currentlyDownload) {
        this.currentDownload = currentlyDownload;
    }
}
