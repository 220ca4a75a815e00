/*
 * Tracks which verse sequence numbers are selected, in a HashSet, so adding a selected verse again
 * changes nothing. The mutators are synchronized on the instance, but getSelectedVerses,
 * isSelected and the two list checks read without that lock.
 */
package com.library.db.state;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the selected verse ids.
 */

public class SelectedVerses {
  private final Set<Integer> selectedVerses;

  /**
   * Package-private, so code outside this package gets instances through SelectedVersesFactory.
   */
  SelectedVerses() {
    selectedVerses = new HashSet<>();
  }

  public synchronized void addRemoveSelectedVerse(int vSeqNo, boolean select) {
    if (select) selectedVerses.add(vSeqNo);
    else selectedVerses.remove(vSeqNo);
  }

  public synchronized void addRemoveSelectedVerses(List<Integer> vSeqNos, boolean select) {
    if (select) selectedVerses.addAll(vSeqNos);
    else selectedVerses.removeAll(vSeqNos);
  }

  public synchronized void addSelectedVerses(List<Integer> vSeqNos) {
    selectedVerses.addAll(vSeqNos);
  }

  public synchronized void removeSelectedVerses(List<Integer> vSeqNos) {
    selectedVerses.removeAll(vSeqNos);
  }

  /**
   * Returns the backing set itself, not a copy, so edits made through it skip the synchronized
   * methods.
   */
  public Set<Integer> getSelectedVerses() {
    return selectedVerses;
  }

  public boolean isSelected(int vSeqNo) {
    return selectedVerses.contains(vSeqNo);
  }

  //check if all verse ids of the list are selected
  public boolean isFullySelected(List<Integer> vSeqNos) {
    // An empty list yields false, although containsAll would return true for it.
    return (!vSeqNos.isEmpty()) && selectedVerses.containsAll(vSeqNos);
  }

  //check if some verse ids of the list are selected
  public boolean isPartiallySelected(List<Integer> vSeqNos) {
    // With {1, 2} selected, [2, 3] is partly selected but not fully, and [] is neither.
    return (!vSeqNos.isEmpty()) && (!Collections.disjoint(selectedVerses, vSeqNos));
  }

  public synchronized void clearAll() {
    selectedVerses.clear();
  }
}
