package org.talleria.vma.swipe;

/**
 * Receives drag progress as a percentage while the user moves the sheet.
 */
interface SwipeListener {
    /**
     * Executed when the Bottom Sheet is sliding
     *
     * @param offset   The new offset of this bottom sheet within its range, from 0 to 100
     */
    void onSwipeProgress(float offset);
}
