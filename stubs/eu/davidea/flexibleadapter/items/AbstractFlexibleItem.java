// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the app's list items: holds the flags; layout, holder creation and binding are left to
 * the item.
 */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    private boolean hidden = false;
    /**
     * Only stored here; nothing in this stub reads them.
     */
    private boolean selectable = true;
    private boolean draggable = false;

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        return true;
    }
}
