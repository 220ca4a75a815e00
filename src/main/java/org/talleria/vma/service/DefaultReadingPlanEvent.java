/*
 * Carries a list of reading-plan ids, stored as given and kept from shrinking by @Keep.
 */
package org.talleria.vma.service;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DefaultReadingPlanEvent {
    private final List<Integer> rpIds;

    public DefaultReadingPlanEvent(List<Integer> rpIds) {
        this.rpIds = rpIds;
    }

    public List<Integer> getRpIds() {
        return rpIds;
    }

    @Override
    public String toString() {
        return "DefaultReadingPlanEvent{rpIds=" + rpIds + '}';
    }
}
