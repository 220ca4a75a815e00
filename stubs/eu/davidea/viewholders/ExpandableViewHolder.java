// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holder of an expandable row: a click first reaches the item-click listener, then expands or
 * collapses the row; a long click collapses it.
 */
public abstract class ExpandableViewHolder extends FlexibleViewHolder implements View.OnLongClickListener {

    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        view.setOnLongClickListener(this);
    }

    protected boolean isViewExpandableOnClick() {
        return true;
    }

    protected boolean isViewCollapsibleOnClick() {
        return true;
    }

    protected boolean isViewCollapsibleOnLongClick() {
        return true;
    }

    /** Rebinds this row after it expanded or collapsed, so it can show its new state. */
    protected boolean shouldNotifyParentOnClick() {
        return false;
    }

    protected void expandView(int position) {
        mAdapter.expand(position);
        notifyParent();
    }

    protected void collapseView(int position) {
        mAdapter.collapse(position);
        notifyParent();
    }

    private void notifyParent() {
        int position = getAdapterPosition();
        if (shouldNotifyParentOnClick() && position != RecyclerView.NO_POSITION) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mAdapter.isExpanded(position)) {
            if (isViewCollapsibleOnClick()) {
                collapseView(position);
            }
        } else if (isViewExpandableOnClick()) {
            expandView(position);
        }
    }

    /**
     * Only collapses; unlike FlexibleAdapter, this stub calls no item long-click listener.
     */
    @Override
    public boolean onLongClick(View view) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && isViewCollapsibleOnLongClick() && mAdapter.isExpanded(position)) {
            collapseView(position);
            return true;
        }
        return false;
    }
}
