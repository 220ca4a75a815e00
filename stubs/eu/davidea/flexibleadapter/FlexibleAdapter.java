// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.flexibleadapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.common.IFlexibleLayoutManager;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the given items as one flat list: each item, and below an expanded IExpandable its
 * sub-items (recursively); as in the library, the hidden flag leaves out sub-items only, not the
 * items given. With headers displayed, the header of an ISectionable item is shown
 * once, above the first item of its section. The expanded state lives in the items themselves,
 * so updateDataSet always shows the sub-items of items marked expanded.
 *
 * Sticky headers are minimal: the flag and elevation are only stored, and headers scroll as
 * normal rows. Animation, drag, filter and header-removal settings are only stored too.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String EXPANDED_KEY = "FlexibleAdapter.expandedPositions";
    private static String TAG = "FlexibleAdapter";

    /** The items as given to the constructor or to updateDataSet. */
    private List<T> items = new ArrayList<>();
    /** What the RecyclerView shows. */
    private final List<T> shown = new ArrayList<>();
    /** One item per view type (layout), to create the holders. */
    private final SparseArray<IFlexible> itemsByType = new SparseArray<>();
    private final boolean stableIds;
    private RecyclerView recyclerView;
    public OnItemClickListener mItemClickListener;

    private boolean displayHeaders = false;
    private boolean autoCollapseOnExpand = false;
    private boolean autoScrollOnExpand = false;
    private boolean stickyHeaders = false;
    private int stickyHeaderElevation = 0;
    private int animateToLimit = 0;
    private boolean animationOnForwardScrolling = false;
    private boolean unlinkAllItemsOnRemoveHeaders = false;
    private boolean notifyMoveOfFilteredItems = false;
    private boolean longPressDragEnabled = false;
    private boolean handleDragEnabled = false;

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public FlexibleAdapter(List<T> items) {
        this(items, null, false);
    }

    public FlexibleAdapter(List<T> items, Object listeners, boolean stableIds) {
        this.stableIds = stableIds;
        setHasStableIds(stableIds);
        addListener(listeners);
        updateDataSet(items);
    }

    public static void useTag(String tag) {
        TAG = tag;
    }

    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            mItemClickListener = (OnItemClickListener) listener;
        }
        return this;
    }

    public void updateDataSet(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        rebuild();
        Log.d(TAG, "updateDataSet: " + shown.size() + " rows");
        notifyDataSetChanged();
    }

    private void rebuild() {
        shown.clear();
        Set<IFlexible> headers = new HashSet<>();
        for (T item : items) {
            add(item, headers, true);
        }
    }

    private void add(IFlexible item, Set<IFlexible> headers, boolean given) {
        if (item == null || (!given && item.isHidden())) {
            return;
        }
        if (displayHeaders && item instanceof ISectionable) {
            IHeader header = ((ISectionable) item).getHeader();
            if (header != null && !header.isHidden() && headers.add(header)) {
                shown.add((T) header);
            }
        }
        if (item instanceof IHeader && !headers.add(item)) {
            return;
        }
        shown.add((T) item);
        if (item instanceof IExpandable && ((IExpandable) item).isExpanded()) {
            List<IFlexible> subItems = ((IExpandable) item).getSubItems();
            if (subItems != null) {
                for (IFlexible subItem : subItems) {
                    add(subItem, headers, false);
                }
            }
        }
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public long getItemId(int position) {
        return stableIds ? getItem(position).hashCode() : RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        IFlexible item = getItem(position);
        itemsByType.put(item.getLayoutRes(), item);
        return item.getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return itemsByType.get(viewType).createViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        getItem(position).bindViewHolder(this, holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public IFlexibleLayoutManager getFlexibleLayoutManager() {
        // Unlike the library's layout-manager wrapper, which also handles staggered grids, this
        // reads the RecyclerView's manager as a LinearLayoutManager on each call, so the adapter
        // must be attached to a list when it is used.
        return () -> ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
    }

    // ---- Items

    public T getItem(int position) {
        return position >= 0 && position < shown.size() ? shown.get(position) : null;
    }

    public int getGlobalPositionOf(IFlexible item) {
        return shown.indexOf(item);
    }

    public List<T> getCurrentItems() {
        return Collections.unmodifiableList(shown);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public List<IHeader> getHeaderItems() {
        List<IHeader> headers = new ArrayList<>();
        for (T item : shown) {
            if (item instanceof IHeader) {
                headers.add((IHeader) item);
            }
        }
        return headers;
    }

    // ---- Expansion

    public boolean isExpanded(int position) {
        T item = getItem(position);
        return item instanceof IExpandable && ((IExpandable) item).isExpanded();
    }

    public List<T> getExpandedItems() {
        List<T> expanded = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            if (isExpanded(i)) {
                expanded.add(shown.get(i));
            }
        }
        return expanded;
    }

    /**
     * Shows the sub-items of the expandable item at this position; returns how many rows were
     * added.
     */
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        if (autoCollapseOnExpand) {
            for (T other : getExpandedItems()) {
                if (other != item && ((IExpandable) other).getExpansionLevel() == expandable.getExpansionLevel()) {
                    int otherPosition = shown.indexOf(other);
                    collapse(otherPosition);
                    notifyItemChanged(otherPosition);
                }
            }
            position = shown.indexOf(item);
        }
        int before = shown.size();
        expandable.setExpanded(true);
        rebuild();
        int count = shown.size() - before;
        notifyItemRangeInserted(position + 1, count);
        if (autoScrollOnExpand && count > 0 && recyclerView != null) {
            recyclerView.post(() -> scrollToSubItems(item, count));
        }
        return count;
    }

    /** Keeps the header on screen and brings as many of its new sub-items into view as fit. */
    private void scrollToSubItems(T item, int count) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = shown.indexOf(item);
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        int target = position + Math.min(count, last - first);
        if (position >= 0 && target > last) {
            recyclerView.smoothScrollToPosition(target);
        }
    }

    /** Hides the sub-items of the expanded item at this position; returns how many rows went. */
    public int collapse(int position) {
        if (!isExpanded(position)) {
            return 0;
        }
        int before = shown.size();
        ((IExpandable) getItem(position)).setExpanded(false);
        rebuild();
        int count = before - shown.size();
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    public int collapseAll() {
        List<T> expanded = getExpandedItems();
        for (T item : expanded) {
            ((IExpandable) item).setExpanded(false);
        }
        if (!expanded.isEmpty()) {
            rebuild();
            notifyDataSetChanged();
        }
        return expanded.size();
    }

    public FlexibleAdapter<T> expandItemsAtStartUp() {
        // The list always honours the items' expanded flags; this only refreshes it.
        rebuild();
        notifyDataSetChanged();
        return this;
    }

    public void onSaveInstanceState(Bundle outState) {
        ArrayList<Integer> expanded = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            if (isExpanded(i)) {
                expanded.add(i);
            }
        }
        outState.putIntegerArrayList(EXPANDED_KEY, expanded);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        ArrayList<Integer> expanded = savedInstanceState == null ? null
                : savedInstanceState.getIntegerArrayList(EXPANDED_KEY);
        if (expanded == null) {
            return;
        }
        // Saved positions count the rows of earlier expanded items, so expand in order.
        for (int position : expanded) {
            T item = getItem(position);
            if (item instanceof IExpandable && !((IExpandable) item).isExpanded()) {
                ((IExpandable) item).setExpanded(true);
                rebuild();
            }
        }
        notifyDataSetChanged();
    }

    // ---- Settings

    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean displayHeaders) {
        if (this.displayHeaders != displayHeaders) {
            this.displayHeaders = displayHeaders;
            rebuild();
            notifyDataSetChanged();
        }
        return this;
    }

    public FlexibleAdapter<T> setAutoCollapseOnExpand(boolean autoCollapseOnExpand) {
        this.autoCollapseOnExpand = autoCollapseOnExpand;
        return this;
    }

    public FlexibleAdapter<T> setAutoScrollOnExpand(boolean autoScrollOnExpand) {
        this.autoScrollOnExpand = autoScrollOnExpand;
        return this;
    }

    public FlexibleAdapter<T> setStickyHeaders(boolean stickyHeaders) {
        this.stickyHeaders = stickyHeaders;
        return this;
    }

    public FlexibleAdapter<T> setStickyHeaderElevation(int stickyHeaderElevation) {
        this.stickyHeaderElevation = stickyHeaderElevation;
        return this;
    }

    public FlexibleAdapter<T> setAnimateToLimit(int animateToLimit) {
        this.animateToLimit = animateToLimit;
        return this;
    }

    public FlexibleAdapter<T> setAnimationOnForwardScrolling(boolean animationOnForwardScrolling) {
        this.animationOnForwardScrolling = animationOnForwardScrolling;
        return this;
    }

    public FlexibleAdapter<T> setUnlinkAllItemsOnRemoveHeaders(boolean unlinkAllItemsOnRemoveHeaders) {
        this.unlinkAllItemsOnRemoveHeaders = unlinkAllItemsOnRemoveHeaders;
        return this;
    }

    public FlexibleAdapter<T> setNotifyMoveOfFilteredItems(boolean notifyMoveOfFilteredItems) {
        this.notifyMoveOfFilteredItems = notifyMoveOfFilteredItems;
        return this;
    }

    public FlexibleAdapter<T> setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
        return this;
    }

    public FlexibleAdapter<T> setHandleDragEnabled(boolean handleDragEnabled) {
        this.handleDragEnabled = handleDragEnabled;
        return this;
    }
}
