/*
 * Subclasses must reload content, show an empty state and react to selection changes.
 */
package org.talleria.vma.fragment;

public abstract class ActionFragment extends BaseContentFragment {
    public abstract void reloadContent();

    public abstract void showEmptyState();

    public abstract void onSelectionChanged();
}
