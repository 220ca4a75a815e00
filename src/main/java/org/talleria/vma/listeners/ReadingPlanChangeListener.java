/*
 * Callback for a changed reading-plan item of type T, plus reset.
 */
package org.talleria.vma.listeners;

public interface ReadingPlanChangeListener<T> {
    void handleItem(T item);

    void reset();
}
