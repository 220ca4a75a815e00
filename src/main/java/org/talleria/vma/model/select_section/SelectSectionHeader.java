/*
 * Defines an expandable section header for a FlexibleAdapter list, along with its sticky view
 * holder. It owns the verse items added under it and derives every selection decision from the
 * sequence numbers of those children. Binding shows the section name and optional description, a
 * checkbox glyph for none, some or all of the children being selected, and a background that
 * depends on whether the adapter has the header expanded. A tap on the glyph passes the position
 * and the children's sequence numbers to the listener, while clicks on the row itself expand or
 * collapse it.
 */
package org.talleria.vma.model.select_section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Sections;
import com.library.db.state.SelectedVerses;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectSectionHeader extends AbstractFlexibleItem implements IExpandable, IHeader {

    private final Sections section;
    private final SelectedVerses selectedVersesTracker;
    private final ItemClickListener<List<Integer>> listener;
    private final ThemeManager themeManager;
    /**
     * Created lazily by addChild, so getSubItems returns null for a header that never received a
     * child.
     */
    private List<IFlexible> selectSectionChildren;
    /**
     * Only records state for the adapter. Binding colours the row by asking the adapter whether
     * the position is expanded, not by reading this flag.
     */
    private boolean expanded = false;

    /**
     * Headers start visible and collapsed, and can be neither dragged nor selected.
     */
    public SelectSectionHeader(Sections itemTitle, ItemClickListener<List<Integer>> listener) {
        this.selectedVersesTracker = General.getInstance().getAppComponent().provideSelectedVersesTracker();
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.section = itemTitle;
        this.listener = listener;
        setDraggable(false);
        setHidden(false);
        setExpanded(false);
        setSelectable(false);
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
        return selectSectionChildren;
    }

    /**
     * Appends in call order and does not check for duplicates, so adding the same child twice
     * makes its sequence number appear twice.
     */
    public void addChild(IFlexible child) {
        if (selectSectionChildren == null) {
            selectSectionChildren = new ArrayList<>();
        }
        selectSectionChildren.add(child);
    }

    /**
     * Treats a null list and an empty list alike, which lets callers skip the null check on
     * getSubItems.
     */
    public final boolean hasChildren() {
        return (selectSectionChildren != null && !selectSectionChildren.isEmpty());
    }

    /**
     * Equality depends only on the section, not on the children or the expanded state. Two headers
     * for the same section are equal even when they hold different items.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectSectionHeader that = (SelectSectionHeader) o;

        return section.equals(that.section);
    }

    @Override
    public int hashCode() {
        return section.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_select_section_header;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return newViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (SelectSectionHeaderViewHolder) holder, position, payloads);
    }

    /**
     * Zero marks headers as the top level of the expandable hierarchy.
     */
    @Override
    public int getExpansionLevel() {
        return 0;
    }

    public SelectSectionHeaderViewHolder newViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        // Passes true so the adapter can keep the header stuck at the top while its section
        // scrolls.
        return new SelectSectionHeaderViewHolder(view, adapter, true);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, SelectSectionHeaderViewHolder holder, int position, List payloads) {
        ColorPalette model = themeManager.getThemeModel();

        holder.tvSelectSectionHeaderTitle.setText(section.sName);
        // An empty or null description hides the subtitle entirely. Setting VISIBLE in the other
        // branch matters because recycled holders may have been hidden by an earlier bind.
        if (TextUtils.isEmpty(section.sDescription)) {
            holder.tvSelectSectionCount.setVisibility(View.GONE);
        } else {
            holder.tvSelectSectionCount.setText(section.sDescription);
            holder.tvSelectSectionCount.setVisibility(View.VISIBLE);
        }
        // Built once per bind and reused by the click handler below. Example: children with
        // sequence numbers 3, 4 and 7, all selected, give the filled glyph. If only 4 is selected,
        // the partial glyph appears. If none are selected, the outline glyph appears.
        List<Integer> seqNos = getSelectedSeqNos();
        if (selectedVersesTracker.isFullySelected(seqNos)) {
            setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(model.getListOfVerseSelectAllIconColor()));
        } else if (selectedVersesTracker.isPartiallySelected(seqNos)) {
            setCheckIcon(holder, R.string.icon_checkbox_manual, Color.parseColor(model.getListOfVersePartialSelectIconColor()));
        } else {
            setCheckIcon(holder, R.string.icon_checkbox_line, Color.parseColor(model.getListVerseIconColor()));
        }
        if (adapter.isExpanded(position)) {
            holder.linearSelectSectionHeader.setBackgroundColor(Color.parseColor(model.getListChapterActiveBackgroundColor()));
        } else {
            holder.linearSelectSectionHeader.setBackgroundColor(Color.parseColor(model.getHeaderBackgroundColor()));
        }

        // The lambda captures the list built during this bind, so children added later are not
        // reported until the row is bound again.
        holder.tvSelectSectionCheck.setOnClickListener(view -> listener.onItemClicked(holder.getAdapterPosition(), seqNos));

        applyTheme(adapter, holder, position, model);
    }

    /**
     * Expanded headers get the active chapter background and collapsed ones the normal chapter
     * background. Title, subtitle and divider colours do not depend on expansion.
     */
    private void applyTheme(eu.davidea.flexibleadapter.FlexibleAdapter adapter, SelectSectionHeaderViewHolder holder, int position, ColorPalette model) {
        if (adapter.isExpanded(position)) {
            holder.linearSelectSectionHeader.setBackgroundColor(Color.parseColor(model.getListChapterActiveBackgroundColor()));
        } else {
            holder.linearSelectSectionHeader.setBackgroundColor(Color.parseColor(model.getListChapterBackgroundColor()));
        }
        holder.tvSelectSectionHeaderTitle.setTextColor(Color.parseColor(model.getListChapterTitleColor()));
        holder.tvSelectSectionCount.setTextColor(Color.parseColor(model.getListChapterSubtitleColor()));
        holder.viewSelectSectionDivider.setBackgroundColor(Color.parseColor(model.getListSeparatorColor()));

    }

    /**
     * Despite the name, this collects the sequence number of every child verse whether or not it
     * is selected, in the order the children were added. Sub-items of other types are skipped, and
     * a header without children yields an empty list.
     */
    public List<Integer> getSelectedSeqNos() {
        List<Integer> seqNos = new ArrayList<>();
        if (hasChildren()) {
            for (IFlexible i : getSubItems()) {
                if (i instanceof SelectSectionChild) {
                    seqNos.add(((SelectSectionChild) i).getVerse().vSeqNo);
                }
            }
        }
        return seqNos;
    }

    /**
     * Lists the children by their own toString output, and prints null for a header that never
     * received a child.
     */
    @Override
    public String toString() {
        return "SelectSectionHeader{" +
                "mSelectSectionChildren=" + selectSectionChildren +
                '}';
    }

    /**
     * The icon id names a string resource holding a glyph character, not a drawable.
     */
    private void setCheckIcon(SelectSectionHeaderViewHolder holder, int iconID, int color) {
        holder.tvSelectSectionCheck.setText(iconID);
        holder.tvSelectSectionCheck.setTextColor(color);
    }

    /////////////////
    //// VIEW HOLDER ////
    ///////////////////
    static class SelectSectionHeaderViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {

        @BindView(R.id.tv_select_section_header_title)
        CustomTextView tvSelectSectionHeaderTitle;
        @BindView(R.id.tv_select_section_count)
        CustomTextView tvSelectSectionCount;
        @BindView(R.id.tv_select_section_check)
        CustomTextView tvSelectSectionCheck;
        @BindView(R.id.view_select_section_divider)
        CustomView viewSelectSectionDivider;
        @BindView(R.id.linear_select_section_header)
        CustomLinearLayout linearSelectSectionHeader;

        /**
         * Binding the fields after the superclass constructor means they are populated before the
         * adapter binds any data.
         */
        public SelectSectionHeaderViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean isSticky) {
            super(view, adapter, isSticky);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets how far the row lifts while it is activated, for example while it is stuck at the
         * top.
         */
        @Override
        public float getActivationElevation() {
            return 5.0f;
        }


        /**
         * Returning true lets a plain click on the row toggle expansion, separately from the
         * checkbox click listener.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return true;
        }

        /**
         * Returning true lets a long click collapse an expanded header.
         */
        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return true;
        }

        /**
         * Returning true makes a row click also reach the adapter's item click handling, not just
         * toggle expansion.
         */
        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }
    }

}
