/*
 * Top-level expandable group for one subject: it holds the subject, its child items in insertion
 * order and the listener for the download options menu. It starts collapsed, visible, not
 * draggable and not selectable, and children are added through addSubItem before the adapter reads
 * getSubItems. Binding sets the subject name and theme colours and wires the more-options button
 * to open a DownloadOptionsMenu for this subject. Its ViewHolder expands on click, collapses on
 * long click, and after expanding scrolls so the row below the header comes into view when the
 * header sits at or past the last fully visible row.
 */
package org.talleria.vma.model.subject;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Subject;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.common.CommonUtils;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.dialog.DownloadOptionsMenu;

/**
 * Expandable header item for a subject, with a menu of download options.
 */
public class SubjectHeader extends AbstractFlexibleItem implements IExpandable, IHeader {

    /**
     * Expansion state, read and toggled by the adapter through isExpanded and setExpanded.
     */
    private boolean expanded = false;
    /**
     * Stays null until the first addSubItem, so getSubItems returns null for a header with no
     * children.
     */
    private List<IFlexible> subItems;
    private final ThemeManager themeManager;
    private final Subject subject;
    private final DownloadOptionsMenu.DownloadOptionsListener<Subject> optionsListener;


    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the holder came from this item's createViewHolder.
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public SubjectHeader(Subject subject, DownloadOptionsMenu.DownloadOptionsListener<Subject> downloadListener) {
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.subject = subject;
        this.optionsListener = downloadListener;

        // Defaults for every new header: fixed in place, shown, collapsed, and excluded from
        // selection.
        setDraggable(false);
        setHidden(false);
        setExpanded(false);
        setSelectable(false);
    }

    public Subject getSubject() {
        return subject;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<IFlexible> getSubItems() {
        // Returns the live list, so changes made by the caller affect this header's children
        // directly.
        return subItems;
    }

    /**
     * Creates the list on first use; duplicates are not filtered and order follows the calls.
     */
    public void addSubItem(IFlexible subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SubjectHeader that = (SubjectHeader) obj;
        // Headers are equal when their subjects are equal; subject must be non-null.
        return subject.equals(that.subject);
    }

    @Override
    public int hashCode() {
        return subject.hashCode();
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this as a top-level expandable.
        return 0;
    }

    /**
     * Create a ViewHolder object that will be used by the custom adapter.
     *
     * @param view    the inflated layout
     * @param adapter the custom adapter
     * @return the ViewHolder instance used by bindViewHolder.
     */
    public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        // The third argument marks the holder as a sticky header.
        return new ViewHolder(view, adapter, true);
    }

    /**
     * Bind the data to the item layout elements.
     *
     * @param adapter  the custom adapter
     * @param holder   the ViewHolder instance that was created from createViewHolder
     * @param position the position of this item in the adapter
     * @param payloads the payloads passed by the adapter
     */
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        holder.tvSubjectHeader.setText(subject.subjectName);

        ColorPalette themeModel = themeManager.getThemeModel();
        holder.llSubjectHeader.setBackgroundColor(Color.parseColor(themeModel.getListChapterBackgroundColor()));

        applyColors(holder, themeModel);

        // Opens the download options menu for this subject
        holder.tvSubjectMoreOptions.setOnClickListener(view -> {
            // When CommonUtils.isClickEnabled reports false, the tap is dropped and no menu opens.
            if (!CommonUtils.isClickEnabled()) {
                return;
            }
            // The adapter position is read at tap time, so the menu gets the header's current
            // position together with the subject and listener.
            new DownloadOptionsMenu<>(holder.itemView.getContext(), view, subject, holder.getAdapterPosition(), optionsListener);

        });

    }

    /**
     * Palette strings go through Color.parseColor, which throws IllegalArgumentException on an
     * invalid colour.
     */
    private void applyColors(ViewHolder holder, ColorPalette themeModel) {
        holder.llSubjectHeader.setBackgroundColor(Color.parseColor(themeModel.getListChapterBackgroundColor()));
        holder.tvSubjectHeader.setTextColor(Color.parseColor(themeModel.getListChapterTitleColor()));

        holder.tvSubjectMoreOptions.setTextColor(Color.parseColor(themeModel.getListVerseIconColor()));
        holder.viewSubjectHeaderDivider.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_subject_header;
    }

    static class ViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {

        @BindView(R.id.tv_subject_header)
        CustomTextView tvSubjectHeader;

        @BindView(R.id.tv_subject_more_options)
        CustomTextView tvSubjectMoreOptions;

        @BindView(R.id.ll_subject_header)
        CustomLinearLayout llSubjectHeader;

        @BindView(R.id.view_subject_header_divider)
        CustomView viewSubjectHeaderDivider;

        /**
         * The stickyHeader flag is passed straight to ExpandableViewHolder before the views are
         * bound.
         */
        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        /**
         * After the default handling, scrolls to the row after the header when the header
         * is at or past the compared position.
         *
         * @param position the position of the header item
         */
        @Override
        protected void expandView(int position) {
            // Default expansion runs first, then the optional scroll.
            super.expandView(position);
            int headerPosition = position;
            // The value is a position, not a count; it is RecyclerView.NO_POSITION, -1, when no
            // row is fully visible. Example: header at 9 with row 9 the last fully visible one
            // scrolls to 10; header at 3 with row 9 last visible does not scroll.
            int subItemCount = mAdapter.getFlexibleLayoutManager().findLastCompletelyVisibleItemPosition();
            if (headerPosition >= subItemCount) {
                mAdapter.getRecyclerView().smoothScrollToPosition(position + 1);
            }
        }

        /**
         * A plain click expands or collapses the group.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return true;
        }

        /**
         * A long click also collapses an expanded group.
         */
        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return true;
        }

        /**
         * Clicks are also passed on to the adapter's item click handling.
         */
        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        @Override
        public float getActivationElevation() {
            // Elevation applied while the row is activated.
            return 5f;
        }
    }
}
