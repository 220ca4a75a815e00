/*
 * Callback a reading plan header calls when its continue or restart button is tapped.
 */
package org.talleria.vma.model.reading_plan;

public interface ReadingPlanActionListener {
    void onContinueClick(ReadingPlanHeader header, boolean restart);
}
