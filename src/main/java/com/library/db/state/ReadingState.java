/*
 * Keeps process-wide static reading state: the last verse read, as a sequence number, a header
 * item id and a screen type, and the last VersesStatistics shown in a list. It also converts a
 * VersesStatistics record into a ContinueReading row. Nothing here synchronizes access, and
 * callers share one copy of each field. setLastReadVerse must run before isLastReadVerse.
 */
package com.library.db.state;

import android.text.TextUtils;

import com.library.db.table.mapping.VersesStatistics;
import com.library.db.table.user.ContinueReading;

public class ReadingState {
  private static int lastReadSeqNo;
  private static int lastReadHeaderItemId;
  private static String currentScreen;
  private static VersesStatistics lastShowInList;

  /**
   * The three values are stored together, so isLastReadVerse compares all of them against the same
   * call.
   */
  public static void setLastReadVerse(int vSeqNo, int headerItemId, String screenType) {
    lastReadSeqNo = vSeqNo;
    lastReadHeaderItemId = headerItemId;
    currentScreen = screenType;
  }

  public static int getLastReadHeaderItemId() {
    return lastReadHeaderItemId;
  }

  public static String getCurrentScreen() {
    return currentScreen;
  }

  /**
   * Screen types compare case-insensitively, so "List" matches "list". Until setLastReadVerse has
   * stored a non-null screen, currentScreen is null and this call throws a NullPointerException.
   */
  public static boolean isLastReadVerse(int vSeqNo, int headerItemId, String screenType) {
    return (lastReadSeqNo == vSeqNo) && (lastReadHeaderItemId == headerItemId)
        && currentScreen.equalsIgnoreCase(screenType);
  }

  /**
   * Returns false while no statistics have been set, or after null is set, instead of
   * dereferencing null.
   */
  public static boolean isLastShowInList(int vSeqNo) {
    return (lastShowInList != null) && (lastShowInList.vSeqNo == vSeqNo);
  }

  /**
   * Copies each field straight across; only the device id changes type, from a String to an int.
   */
  public static ContinueReading generateContinueReading(VersesStatistics versesStatistics) {
    ContinueReading continueReading = new ContinueReading();
    continueReading.lastReadWithAudio = versesStatistics.audioON;
    continueReading.lastReadPosition = versesStatistics.lastReadPosition;
    continueReading.viewedFrom = versesStatistics.viewedFrom;
    continueReading.vSeqNo = versesStatistics.vSeqNo;
    continueReading.langID = versesStatistics.langID;
    continueReading.rpID = versesStatistics.rpID;
    // An empty or null device id leaves rpDeviceID at its default; a non-numeric one is stored as
    // 0 and the exception is passed to Timber.e.
    if (!TextUtils.isEmpty(versesStatistics.rpDeviceID)) {
      try {
        continueReading.rpDeviceID = Integer.parseInt(versesStatistics.rpDeviceID);
      } catch (NumberFormatException e) {
        continueReading.rpDeviceID = 0;
        timber.log.Timber.e(e);
      }
    }
    continueReading.lastUpdated = versesStatistics.lastUpdateDate;

    return continueReading;
  }

  public static VersesStatistics getLastShowInList() {
    return lastShowInList;
  }

  public static void setLastShowInList(VersesStatistics lastShowInList) {
    ReadingState.lastShowInList = lastShowInList;
  }
}
