/*
 * Sticky, non-selectable top-level header that groups note rows under one section and shows the
 * section's sName. Child items are added with addSubItem and exposed as the expandable's
 * sub-items, while the field named hidden holds the state read by isExpanded. The adapter obtains
 * a sticky ExpandableViewHolder through createViewHolder and fills it in bindViewHolder. Two
 * headers wrapping equal sections are the same item.
 */
package org.talleria.vma.model.notes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.db.table.content.Sections;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * Model for the Header section
 */
public class NoteHeader extends AbstractFlexibleItem implements IExpandable, IHeader {
    private List<IFlexible> subItems;
    private boolean hidden;
    private final Sections section;

    /**
     * @param section model
     */
    public NoteHeader(Sections section) {
        // Unlike HistoryHeader, setExpanded is not called here, so the hidden field stays false
        // and a new header reports itself as not expanded.
        hidden = false;
        this.section = section;
        setDraggable(false);
        // setHidden is the base item's visibility flag, not the hidden field that backs
        // isExpanded.
        setHidden(false);
        setSelectable(false);
    }

    public Sections getSection() {
        return section;
    }

    @Override
    public boolean isExpanded() {
        return hidden;
    }

    @Override
    public void setExpanded(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public List<IFlexible> getSubItems() {
        // Null until addSubItem is first called, so a header with no notes returns null.
        return subItems;
    }

    public void addSubItem(IFlexible subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NoteHeader inItem = (NoteHeader) o;
        // Equality and hash use only the section, so it must be non-null.
        return section.equals(inItem.section);
    }

    @Override
    public int hashCode() {
        return section.hashCode();
    }

    // Layout of the header row.
    @Override
    public int getLayoutRes() {
        return R.layout.row_note_header;
    }

    @Override
    public int getExpansionLevel() {
        // Zero places the header at the outermost expansion level.
        return 0;
    }

    public ViewHolder newViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter, true);
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHeaderViews(adapter, (ViewHolder) holder, position, payloads);
    }

    public void bindHeaderViews(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // The title is the section's sName, with no theme colours applied here.
        holder.tvHeaderTitle.setText(section.sName);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return newViewHolder(view, adapter);
    }

    static class ViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        @Override
        public float getActivationElevation() {
            // Elevation so the sticky headers appear in the foreground.
            return 5.0f;
        }

        /**
         * Taps never expand this header and are passed on to the adapter; a long press collapses
         * it.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return false;
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return true;
        }
    }
}
