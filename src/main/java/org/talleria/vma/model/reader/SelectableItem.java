package org.talleria.vma.model.reader;

import com.library.ui.language.KeyValue;

/**
 * Pairs a KeyValue with a selection flag; it is not Parcelable.
 */
public class SelectableItem {
    KeyValue item;
    /* If true, it means is selected, else it is not selected. */
    boolean selected;

    /**
     * Stores the given item as is; a null item is not rejected.
     */
    public SelectableItem(KeyValue o, boolean selection) {
        item = o;
        selected = selection;
    }

    public KeyValue getItem() {
        return item;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selection) {
        selected = selection;
    }
}
