/*
 * Holds an in-memory copy of content and per-user data (sections with their verses, reading plans,
 * subjects, favourites, read verses and viewing history) and turns it into verse id lists and
 * playlists for screens. loadDBHelpers must run first to fetch the user and content database
 * helpers. loadInitialData then rebuilds every cache on an IO thread and posts AppDataLoadedEvent
 * on the bus when done. Later UI edits go through the add/remove methods, which change only the
 * caches and never the databases. getVerseIdMaps and the getPlayList methods read those caches,
 * and the getters hand out the mutable collections themselves.
 */
package com.library.data.load;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.SparseArray;

import com.squareup.otto.Bus;
import com.google.gson.Gson;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.table.mapping.TabInfo;
import com.library.db.table.mapping.VerseIdMap;
import com.library.db.table.mapping.VersesStatistics;
import com.library.db.table.user.ReadingPlans;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.ui.language.LanguageSettings;
import com.library.util.common.CommonUtils;
import com.library.util.date.DateFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.schedulers.Schedulers;

public class AppDataManager {

  private UserDatabaseHelper userDbHelper;
  private ContentDbHelper contentDbHelper;

  /**
   * vSeqNo values of favourite verses. Because it is a list, contains and remove scan it, and the
   * add paths guard against duplicates.
   */
  private final List<Integer> favoriteVSeqNos = new ArrayList<>();
  private final List<Integer> readVSeqNos = new ArrayList<>();
  /**
   * Every section in sSeqNo order with its verses in vsSeqNo order. It is the source for
   * favourites, the global playlist and the section id maps.
   */
  private final List<SectionVerseMap> sectionsData = new ArrayList<>();
  /**
   * LinkedHashMap, so iteration follows insertion order, which the loaders set to active-first or
   * to active-then-name.
   */
  private final Map<ReadingPlans, List<SectionVerseMap>> readingPlansData = new LinkedHashMap<>();
  private final Map<Subject, List<SectionVerseMap>> subjectsData = new LinkedHashMap<>();
  private final List<SectionVerseMap> favoritesData = new ArrayList<>();
  /**
   * Verse rows of each reading plan, keyed by rpID.
   */
  private final Map<Integer, List<ReadingPlanVerses>> readingPlanVersesMap = new LinkedHashMap<>();
  /**
   * Day string in dd-MMM-yyyy form mapped to that day's statistics, filled by refreshHistory.
   */
  private final Map<String, List<VersesStatistics>> historyMap = new LinkedHashMap<>();
  /**
   * Built lazily by getGlobalPlayList and kept after that.
   */
  private PlayList globalPlayList;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Gson gson = General.getInstance().getAppComponent().provideGson();
  private final Bus bus = General.getInstance().getAppComponent().provideBus();
  private final LanguageSettings languageManager =
      General.getInstance().getAppComponent().provideLanguageManager();
  private final DatabaseHelperCache dbHelperCache =
      General.getInstance().getAppComponent().providerDatabaseHelperCache();
  /**
   * Read once when the manager is built; loadDBHelpers also uses it as the key of the user
   * database helper.
   */
  private final int currentUserId = General.getInstance().getAppComponent().providePrefs()
      .getInteger("current_user_id");
  private final DateFormatter dateTimeUtils =
      General.getInstance().getAppComponent().provideDateTimeUtils();

  @Keep
  AppDataManager() {
  }

  /**
   * Must run before loadInitialData and before any method that queries the databases, because both
   * helper fields start null. The user helper is looked up by the user id as a string, the content
   * helper by its file name.
   */
  public void loadDBHelpers() {
    userDbHelper = (UserDatabaseHelper) dbHelperCache.getDatabaseHelper(String.valueOf(currentUserId));
    contentDbHelper = (ContentDbHelper) dbHelperCache.getDatabaseHelper("contentdb_v.sqlite");
  }

  /**
   * Each call builds a new pipeline. replay(1).autoConnect() starts the load on the first
   * subscription only and hands later subscribers of the same returned Observable the recorded
   * outcome. Work runs on the IO scheduler and notifications arrive on the main thread; errors are
   * printed and still passed on.
   */
  public synchronized Observable<Void> loadInitialData() {
    long start = System.currentTimeMillis();
    return createLoadObservable().doOnCompleted(() -> {
      // doOnCompleted sits before observeOn and so runs on the IO thread; the handler moves the
      // bus post onto the main looper.
      mainHandler.post(() -> bus.post(new AppDataLoadedEvent()));
    }).doOnError(Throwable::printStackTrace).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).replay(1).autoConnect();
  }

  public List<SectionVerseMap> getFavoritesData() {
    return favoritesData;
  }

  public Map<ReadingPlans, List<SectionVerseMap>> getReadingPlansData() {
    return readingPlansData;
  }

  public List<SectionVerseMap> getSectionsData() {
    return sectionsData;
  }

  public List<Integer> getFavoriteVSeqNos() {
    return favoriteVSeqNos;
  }

  public Map<Subject, List<SectionVerseMap>> getSubjectsData() {
    return subjectsData;
  }

  public Map<Integer, List<ReadingPlanVerses>> getReadingPlanVersesMap() {
    return readingPlanVersesMap;
  }

  /**
   * Replaces any cached list for the plan; readingPlansData is left as it is.
   */
  public void insertOrUpdateLocalReadingPlanVersesMap(int rpId,
      List<ReadingPlanVerses> readingPlanVerses) {
    readingPlanVersesMap.put(rpId, readingPlanVerses);
  }

  /**
   * Returns the isRead flag of the first entry matching vSeqNo. It returns false when the plan is
   * not cached, when its list is empty, or when the verse is absent.
   */
  public boolean wasReadFromReadingPlans(int rpId, int vSeqNo) {
    List<ReadingPlanVerses> readingPlanVerses = readingPlanVersesMap.get(rpId);
    if (readingPlanVerses != null && !readingPlanVerses.isEmpty()) {
      for (ReadingPlanVerses verses : readingPlanVerses) {
        if (verses.vSeqNo == vSeqNo) return verses.isRead;
      }
    }
    return false;
  }

  /**
   * Removes the plan as a key of readingPlansData, which depends on ReadingPlans equality, and by
   * rpID from the verses map.
   */
  public void removeReadingPlanFromLocalArrray(ReadingPlans readingPlans) {
    readingPlansData.remove(readingPlans);
    readingPlanVersesMap.remove(readingPlans.rpID);
  }

  public boolean isReadVerse(int vSeqNo) {
    return readVSeqNos.contains(vSeqNo);
  }

  public boolean isFavorite(int vSeqNo) {
    return favoriteVSeqNos.contains(vSeqNo);
  }

  /**
   * Updates the id list first, then rebuilds favoritesData from sectionsData instead of editing
   * it, so favourites keep section and verse order. Example: section A holding verses 1, 2, 3 with
   * favourites {2} yields [A: [2]]; sections with no favourite are left out.
   */
  public void addRemoveFavourite(Verses verses, boolean isFavorite) {
    if (isFavorite) {
      if (!favoriteVSeqNos.contains(verses.vSeqNo)) favoriteVSeqNos.add(verses.vSeqNo);
    } else if (favoriteVSeqNos.contains(verses.vSeqNo)) favoriteVSeqNos.remove(Integer.valueOf(verses.vSeqNo));

    List<SectionVerseMap> favorites = new ArrayList<>();
    for (SectionVerseMap section : sectionsData) {
      List<Verses> sectionVerses = section.getVerses();
      List<Verses> versesToRemove = new ArrayList<>();
      for (Verses verse : sectionVerses) {
        if (!favoriteVSeqNos.contains(verse.vSeqNo)) {
          continue;
        }
        versesToRemove.add(verse);
      }
      if (!versesToRemove.isEmpty()) {
        favorites.add(new SectionVerseMap(section.getSections(), versesToRemove));
      }
    }

    // Cleared and refilled in place because getFavoritesData hands out this same list object.
    favoritesData.clear();
    favoritesData.addAll(favorites);
  }

  public void addRemoveReadVerse(Verses verses, boolean isRead) {
    if (isRead) {
      if (!readVSeqNos.contains(verses.vSeqNo)) readVSeqNos.add(verses.vSeqNo);
    } else if (readVSeqNos.contains(verses.vSeqNo)) readVSeqNos.remove(Integer.valueOf(verses.vSeqNo));
  }

  public void clearReadVerses() {
    readVSeqNos.clear();
  }

  public void clearFavourites() {
    favoriteVSeqNos.clear();
    favoritesData.clear();
  }

  /**
   * Reloads one plan and puts it back into readingPlansData, then reorders the map by name with
   * the active plan first. It returns with no change if the plan row is not found. The deviceId
   * argument selects the verse rows, while the section map uses the plan's own deviceID.
   */
  public void addOrUpdateReadingPlanInLocalArray(int rpId, String deviceId) {

    ReadingPlans readingPlans = userDbHelper.getReadingPlanById(rpId, true);

    if (readingPlans == null) return;

    List<ReadingPlanVerses> readingPlanVerses =
            userDbHelper.getReadingPlanVersesByRpId(rpId, deviceId);
    readingPlanVersesMap.put(rpId, readingPlanVerses);

    // Fetched again from the cache with the same key that loadDBHelpers used for userDbHelper.
    UserDatabaseHelper databaseHelper =
            (UserDatabaseHelper) dbHelperCache.getDatabaseHelper(String.valueOf(currentUserId));

    List<SectionVerseMap> sectionVerseMapList =
            databaseHelper.getSectionVerseMapByReadingPlan(rpId,
                    languageManager.getContentLanguageIdFromAppSettings(),
                    readingPlans.deviceID);

    // The old key is found by rpID, so the freshly read ReadingPlans object replaces the cached
    // one even when the two are not equal.
    Iterator<ReadingPlans> it = readingPlansData.keySet().iterator();

    while (it.hasNext()) {
      ReadingPlans plans = it.next();
      if (plans.rpID == rpId) {
        it.remove();
        break;
      }
    }

    readingPlansData.put(readingPlans, sectionVerseMapList);

    List<ReadingPlans> reading_plan_list = new ArrayList<>(readingPlansData.keySet());
    Collections.sort(reading_plan_list, (lhs, rhs) -> lhs.name.compareTo(rhs.name));

    ReadingPlans activeReadingPlan = null;

    // Active plans are taken out of the name-sorted list; the last one seen is put back at index
    // 0.
    Iterator<ReadingPlans> readingPlansIterator = reading_plan_list.iterator();
    while (readingPlansIterator.hasNext()) {
      ReadingPlans plans = readingPlansIterator.next();
      if (plans.isActive) {
        activeReadingPlan = plans;
        readingPlansIterator.remove();
      }
    }

    if (activeReadingPlan != null) {
      reading_plan_list.add(0, activeReadingPlan);
    }

    // A new LinkedHashMap is filled and copied back, because insertion order is the only ordering
    // readingPlansData has.
    Map<ReadingPlans, List<SectionVerseMap>> sortedMap = new LinkedHashMap<>();
    for (ReadingPlans plans : reading_plan_list) {
      sortedMap.put(plans, readingPlansData.get(plans));
    }
    readingPlansData.clear();
    readingPlansData.putAll(sortedMap);
  }

  /**
   * Sort key used at load: active before inactive, all others equal. Collections.sort is stable,
   * so equal plans keep their database order.
   */
  private Integer compareReadingPlans(ReadingPlans lhs, ReadingPlans rhs) {
    if (lhs.isActive && !rhs.isActive) return -1;
    if (!lhs.isActive && rhs.isActive) return 1;
    return 0;
  }

  /**
   * Built from sectionsData on the first call and cached after that, so later reloads of
   * sectionsData do not change it.
   */
  public PlayList getGlobalPlayList() {
    if (globalPlayList == null) {
      globalPlayList = new PlayList(new ArrayList<>());
      addVersesToPlayList(globalPlayList, sectionsData);
    }
    return globalPlayList;
  }

  /**
   * Skips verses without audio. Each kept verse goes both into the playlist's id list and in as a
   * Song carrying the same vSeqNo.
   */
  private void addVersesToPlayList(PlayList playList, Collection<SectionVerseMap> sectionVerseMaps) {
    for (SectionVerseMap map : sectionVerseMaps) {
      List<Verses> verses = map.getVerses();
      for (Verses verse : verses) {
        if (!verse.isAudioAvailable) continue;
        int vSeqNo = verse.vSeqNo;
        playList.getVersesForPlayList().add(vSeqNo);
        playList.addSong(new Song(vSeqNo, verse.vsName));
      }
    }
  }

  /**
   * Chooses the source by key: favourites, one subject's sections, or one plan's sections. It
   * returns null when data is not the type the key needs, and the shared global playlist for any
   * other key.
   */
  public  <T> PlayList getPlayList(T data, String key) {
    ArrayList<Integer> versesForPlayList = new ArrayList<>();
    PlayList playList = new PlayList(versesForPlayList);
    switch (key) {
      case "favourites":
        addVersesToPlayList(playList, favoritesData);
        break;
      case "subjects":
        if (!(data instanceof Subject)) return null;
        addVersesToPlayList(playList, subjectsData.get((Subject) data));
        break;
      case "reading_plans":
        if (!(data instanceof ReadingPlans)) return null;
        addVersesToPlayList(playList, readingPlansData.get((ReadingPlans) data));
        break;
      default:
        return getGlobalPlayList();
    }
    return playList;
  }

  /**
   * date must be a key in the dd-MMM-yyyy form that refreshHistory builds. The entry is removed by
   * equality, and a day list left empty stays in the map.
   */
  public void removeFromHistory(String date, VersesStatistics versesStatistics) {
    if (historyMap.containsKey(date)) historyMap.get(date).remove(versesStatistics);
  }

  public Map<String, List<VersesStatistics>> getHistoryMap() {
    return historyMap;
  }

  /**
   * Performs the full load on subscription. A null content language ends in an error before any
   * cache is cleared, so the previous data stays. SQLiteException is caught and passed to onError.
   * No values are emitted, only completion or an error.
   */
  private Observable<Void> createLoadObservable() {
    return Observable.create((emitter) -> {
      try {
        Integer lang_id = languageManager.getContentLanguageIdFromAppSettings();

        if (lang_id == null) {
          emitter.onError(new Throwable("contentLangId is null"));
          return;
        }

        // readVSeqNos is cleared here along with the other caches, so repeated loads do not
        // append to it again.
        readVSeqNos.clear();
        favoriteVSeqNos.clear();
        sectionsData.clear();
        readingPlansData.clear();
        subjectsData.clear();
        favoritesData.clear();
        readingPlanVersesMap.clear();

        List<Sections> sections =
                contentDbHelper.getAllSections(lang_id, null, "sSeqNo");

        // Verses must arrive sorted by section, then by position within it, in a list that
        // supports removal, since the grouping below removes from it.
        List<Verses> verses = 
                contentDbHelper.getVersesOrderedBysSeqNo(lang_id, null, TextUtils
                        .join(",", new String[]{
                                "sSeqNo", "vsSeqNo"
                        }));

        // Each verse matching the section is moved out of the shared list, so later sections scan
        // fewer entries. Example: sections 1, 2 with verses (1,a), (1,b), (2,c) give 1: [a, b] and
        // 2: [c]. A verse whose sSeqNo matches no section is left out.
        for (Sections section : sections) {
          SectionVerseMap sectionVerseMap = new SectionVerseMap();
          sectionVerseMap.setSections(section);
          List<Verses> versesList = new ArrayList<>();
          sectionVerseMap.setVerses(versesList);
          Iterator<Verses> versesIterator = verses.iterator();
          while (versesIterator.hasNext()) {
            Verses verse = versesIterator.next();
            if (section.sSeqNo != verse.sSeqNo) continue;
            versesList.add(verse);
            versesIterator.remove();
          }
          sectionsData.add(sectionVerseMap);
        }

        List<ReadingPlans> readingPlansList = userDbHelper.getAllReadingPlans();
        Collections.sort(readingPlansList, (lhs, rhs) -> compareReadingPlans(lhs, rhs));
        for (ReadingPlans readingPlans : readingPlansList) {
          // Verse rows are cached for every plan, but only plans with at least one section reach
          // readingPlansData.
          List<ReadingPlanVerses> readingPlanVerses =
                  userDbHelper.getReadingPlanVersesByRpId(readingPlans.rpID,
                          readingPlans.deviceID);
          readingPlanVersesMap.put(readingPlans.rpID, readingPlanVerses);
          List<SectionVerseMap> sectionVerseMap = userDbHelper.getSectionVerseMapByReadingPlan(
              readingPlans.rpID, lang_id, readingPlans.deviceID);

          if (sectionVerseMap.isEmpty()) continue;

          readingPlansData.put(readingPlans, sectionVerseMap);
        }

        // Favourites are queried for this device's id, while read verses are queried without one.
        List<Integer> favVSeqNo =
                userDbHelper.getAllvSeqNoForFavouriteVerses(CommonUtils.getDeviceId());

        favoriteVSeqNos.addAll(favVSeqNo);

        List<Integer> readVSeqNo = userDbHelper.getAllvSeqNoForReadVerses();

        readVSeqNos.addAll(readVSeqNo);

        // Built the same way as in addRemoveFavourite: one entry per section holding a favourite,
        // in section order.
        for (SectionVerseMap versesMap : sectionsData) {
          List<Verses> versesList = versesMap.getVerses();
          List<Verses> versesToAdd = new ArrayList<>();
          for (Verses vr : versesList) {
            if (!favoriteVSeqNos.contains(vr.vSeqNo)) continue;
            versesToAdd.add(vr);
          }
          if (versesToAdd.isEmpty()) continue;
          SectionVerseMap favourites = new SectionVerseMap(versesMap.getSections(), versesToAdd);
          favoritesData.add(favourites);
        }

        List<Subject> subjectsList =
                contentDbHelper.getAllSubjects(lang_id, null,
                        "displayOrder");

        // Subjects follow displayOrder. A subject is kept only if at least one of its sections has
        // verses for it, and sections without such verses are dropped.
        for (Subject subject : subjectsList) {

          List<SectionVerseMap> sectionVerseMaps = new ArrayList<>();
          List<Sections> versesBySections =
                  contentDbHelper.getSectionsBySubjectId(
                          subject.subjectID, lang_id);

          if (versesBySections.isEmpty()) continue;

          for (Sections section : versesBySections) {
            List<Verses> sectionVerses =
                    contentDbHelper.getVersesBysSeqNoAndSubjectId(
                            section.sSeqNo, subject.subjectID, lang_id, null,
                            TextUtils.join(",", new String[]{"verses.sSeqNo", "verses.vsSeqNo"}));

            if (sectionVerses.isEmpty()) continue;
            sectionVerseMaps.add(new SectionVerseMap(section, sectionVerses));
          }

          if (sectionVerseMaps.isEmpty()) continue;
          subjectsData.put(subject, sectionVerseMaps);
        }

        // History is rebuilt last, so completion is signalled only after every cache has been
        // filled.
        refreshHistory();
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Synchronized on the manager, so two refreshes cannot interleave their clearing and filling of
   * historyMap.
   */
  public synchronized void refreshHistory() {
    historyMap.clear();
    List<VersesStatistics> versesStatistics = userDbHelper.getVerseStatisticsForHistory();
    SparseArray cache = new SparseArray<>(); // verses already looked up, keyed by vSeqNo
    for (Iterator<VersesStatistics> iterator = versesStatistics.iterator();
         iterator.hasNext(); ) {
      VersesStatistics versesStatistic = iterator.next();
      Verses verses;
      // Each vSeqNo is looked up once. Only verses that exist and have a title are cached, so a
      // failed lookup is repeated for the next statistic with that vSeqNo, and that statistic is
      // dropped as well.
      if (cache.get(versesStatistic.vSeqNo) != null) {
        verses = (Verses) cache.get(versesStatistic.vSeqNo);
      } else {
        verses =
            contentDbHelper.getVersesById(versesStatistic.vSeqNo, languageManager
                .getContentLanguageIdFromAppSettings());
        if (verses == null || TextUtils.isEmpty(verses.vTitle)) {
          iterator.remove();
          continue;
        } else {
          cache.put(versesStatistic.vSeqNo, verses);
        }
      }
      versesStatistic.verses = verses;
    }
    cache.clear();
    // startDate is converted from dd-MM-yyyy to dd-MMM-yyyy for the key. LinkedHashMap keeps the
    // days in the order their first statistic appears in the query result.
    for (VersesStatistics stat : versesStatistics) {
      String key = dateTimeUtils.changeDateFormat(stat.startDate, "dd-MM-yyyy", "dd-MMM-yyyy");
      if (historyMap.containsKey(key)) {
        historyMap.get(key).add(stat);
      } else {
        List<VersesStatistics> dayStatistics = new ArrayList<>();
        dayStatistics.add(stat);
        historyMap.put(key, dayStatistics);
      }
    }
  }

  /**
   * takeFirst keeps only the plan with this rpID and toList wraps the result, so the Observable
   * emits a list with one VerseIdMap, or an empty list if no plan matches. The plan's verses are
   * flattened across its sections in section order.
   */
  private Observable<List<VerseIdMap>> getReadingPlanVerseIdMaps(int headerItemId) {
    Map<ReadingPlans, List<SectionVerseMap>> map = getReadingPlansData();
    if (map == null) return Observable.empty();
    return Observable.from(map.keySet()).takeFirst(readingPlans -> readingPlans.rpID == headerItemId).map(readingPlans -> {
      VerseIdMap verseIdMap = new VerseIdMap();
      verseIdMap.setHeaderItemId(readingPlans.rpID);
      List<SectionVerseMap> sectionVerseMaps = map.get(readingPlans);
      List<Integer> verses_id = new ArrayList<>();
      for (SectionVerseMap verseMap : sectionVerseMaps) {
        List<Verses> versesList = verseMap.getVerses();
        verseIdMap.getVerseObjects().addAll(versesList);
        for (Verses verses : versesList) {
          verses_id.add(verses.vSeqNo);
        }
      }
      verseIdMap.setVerses(verses_id);
      return verseIdMap;
    }).toList();
  }

  /**
   * Builds one VerseIdMap per favourite section, headed by its sSeqNo and carrying both the Verses
   * objects and their ids in order. All of them are emitted together as one list.
   */
  private Observable<List<VerseIdMap>> getFavoriteVerseIdMaps() {
    List<SectionVerseMap> sectionVerseMaps = getFavoritesData();
    if (sectionVerseMaps == null) return Observable.empty();
    return Observable.from(sectionVerseMaps).map(sectionVerseMap -> {
      VerseIdMap verseIdMap = new VerseIdMap();
      verseIdMap.setHeaderItemId(sectionVerseMap.getSections().sSeqNo);
      List<Integer> verses_id = new ArrayList<>();
      List<Verses> versesList = sectionVerseMap.getVerses();
      verseIdMap.getVerseObjects().addAll(versesList);
      for (Verses verses : versesList) {
        verses_id.add(verses.vSeqNo);
      }
      verseIdMap.setVerses(verses_id);
      return verseIdMap;
    }).toList();
  }

  /**
   * Same shape as the favourites version, but taken over every section.
   */
  private Observable<List<VerseIdMap>> getSectionVerseIdMaps() {
    List<SectionVerseMap> sectionVerseMaps = getSectionsData();
    if (sectionVerseMaps == null) return Observable.empty();
    return Observable.from(sectionVerseMaps).map(sectionVerseMap -> {
      VerseIdMap verseIdMap = new VerseIdMap();
      verseIdMap.setHeaderItemId(sectionVerseMap.getSections().sSeqNo);
      List<Integer> verses_id = new ArrayList<>();
      List<Verses> versesList = sectionVerseMap.getVerses();
      verseIdMap.getVerseObjects().addAll(versesList);
      for (Verses verses : versesList) {
        verses_id.add(verses.vSeqNo);
      }
      verseIdMap.setVerses(verses_id);
      return verseIdMap;
    }).toList();
  }

  /**
   * Same as the reading-plan version, matched on subjectID instead of rpID.
   */
  private Observable<List<VerseIdMap>> getSubjectVerseIdMaps(int headerItemId) {
    Map<Subject, List<SectionVerseMap>> map = getSubjectsData();
    if (map == null) return Observable.empty();
    return Observable.from(map.keySet()).takeFirst(subject -> subject.subjectID == headerItemId).map(subject -> {
      VerseIdMap verseIdMap = new VerseIdMap();
      verseIdMap.setHeaderItemId(subject.subjectID);
      List<SectionVerseMap> sectionVerseMaps = map.get(subject);
      List<Integer> verses_id = new ArrayList<>();
      for (SectionVerseMap verseMap : sectionVerseMaps) {
        List<Verses> versesList = verseMap.getVerses();
        verseIdMap.getVerseObjects().addAll(versesList);
        for (Verses verses : versesList) {
          verses_id.add(verses.vSeqNo);
        }
      }
      verseIdMap.setVerses(verses_id);
      return verseIdMap;
    }).toList();
  }

  /**
   * Builds one VerseIdMap per history entry, each holding a single verse. The header id and tab
   * name come from parsing viewedFrom as TabInfo JSON. Entries are ordered by day, then by their
   * order within the day.
   */
  private Observable<List<VerseIdMap>> getHistoryVerseIdMaps() {
    List<VerseIdMap> verseIdMaps = new ArrayList<>();
    for (String key : historyMap.keySet()) {
      List<VersesStatistics> historyList = historyMap.get(key);
      for (VersesStatistics statistics : historyList) {
        VerseIdMap verseIdMap = new VerseIdMap();
        TabInfo tabInfo = gson.fromJson(statistics.viewedFrom,
                TabInfo.class);
        verseIdMap.setHeaderItemId(tabInfo.getId());
        verseIdMap.getVerseObjects().add(statistics.verses);
        verseIdMap.getVerses().add(statistics.vSeqNo);
        verseIdMap.setTabName(tabInfo.getTabName());
        verseIdMaps.add(verseIdMap);
      }
    }
    // emits the whole list as a single item
    return Observable.<List<VerseIdMap>>just(verseIdMaps);
  }

  /**
   * headerItemId is used only for subjects and reading plans. An unknown tag gives an Observable
   * that completes without emitting anything.
   */
  public Observable<List<VerseIdMap>> getVerseIdMaps(String fragmentTag, int headerItemId) {
    switch (fragmentTag) {
      case "subjects":
        return getSubjectVerseIdMaps(headerItemId);
      case "sections":
        return getSectionVerseIdMaps();
      case "favourites":
        return getFavoriteVerseIdMaps();
      case "reading_plans":
        return getReadingPlanVerseIdMaps(headerItemId);
      case "history":
        return getHistoryVerseIdMaps();
      default:
        return Observable.empty();
    }
  }

  /**
   * Inserts vSeqNo into the id list of the first map headed by headerItemId that lacks it, placed
   * by vsSeqNo order; maps already holding it are skipped. Example: ids [10, 20, 30] with vsSeqNo
   * 1, 3, 5 and a current verse at 4 give [10, 20, new, 30]. Only the id list changes, not the
   * Verses objects.
   */
  public void pushCurrentVerseIfNotExists(int vSeqNo, int headerItemId,
      List<VerseIdMap> verseIdMaps) {
    if(verseIdMaps == null || verseIdMaps.isEmpty()) return;
    for (VerseIdMap verseIdMap : verseIdMaps) {

      if (verseIdMap.getHeaderItemId() != headerItemId) continue;

      List<Integer> versesIds = verseIdMap.getVerses();

      if (versesIds.contains(vSeqNo)) {
        continue;
      }

      List<Verses> verses = contentDbHelper.getVersesByVSeqNos(verseIdMap.getVerses(), languageManager
          .getContentLanguageIdFromAppSettings());

      Verses currentVerse = contentDbHelper.getVersesById(vSeqNo);

      // i is checked against the size of versesIds, so this relies on the loaded verses lining up
      // one to one with versesIds.
      for (int i = 0; i < verses.size(); i++) {

        if (verses.get(i).vsSeqNo < currentVerse.vsSeqNo) {

          if (i != versesIds.size() - 1 && currentVerse.vsSeqNo < verses.get(i + 1).vsSeqNo) {
            int toInsert = versesIds.indexOf(verses.get(i).vSeqNo);
            versesIds.add(toInsert + 1, vSeqNo);
            return;
          }
          // A current verse placed after the last loaded verse is appended at the end.
          if(i == versesIds.size() - 1) {
            versesIds.add(vSeqNo);
            return;
          }
        }
      }

      // Stops after the first map that lacked the verse, whether or not an insert happened.
      break;
    }
  }

  /**
   * Flattens the verses that have audio into one queue, keeping the maps' order, and starts
   * playback at vSeqNo. The playing index is -1 when that verse is absent or has no audio.
   */
  public PlayList getPlayList(List<VerseIdMap> verseIdMaps, int vSeqNo) {
    List<Integer> verseIds = new ArrayList<>();
    PlayList playList = new PlayList(verseIds);
    for (VerseIdMap verseIdMap : verseIdMaps) {
      for(Verses verses: verseIdMap.getVerseObjects()) {
        if (!verses.isAudioAvailable) continue;
        verseIds.add(verses.vSeqNo);
        playList.addSong(new Song(verses.vSeqNo, verses.vsName));
      }
    }
    int position = verseIds.indexOf(vSeqNo);
    playList.setPlayingIndex(position);
    return playList;
  }
}
