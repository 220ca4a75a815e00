/*
 * Models one reading plan as an expandable, sticky header row in a FlexibleAdapter list, with
 * verse rows as its children. Children are added through addChild. getSelectedSeqNos walks the
 * children and collects sequence numbers from the verse rows only. bindViewHolder checks that list
 * against the shared selected-verses tracker to choose the checkbox icon. A tap on the checkbox
 * sends the list to the listener. A tap elsewhere on the row expands it and a long tap collapses
 * it, both through the view holder. Identity depends only on the reading plan.
 */
package org.talleria.vma.model.select_reading_plan;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.state.SelectedVerses;
import com.library.db.table.user.ReadingPlans;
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

public class SelectReadingPlanHeader extends AbstractFlexibleItem implements IExpandable, IHeader {
    //region Variables
    private final ReadingPlans readingPlan;
    /**
     * Expansion flag that the adapter reads and writes through isExpanded and setExpanded; it
     * starts out false.
     */
    private boolean expanded = false;
    /**
     * Stays null until the first addChild, so getSubItems returns null for a header with no
     * children. hasChildren treats a null list and an empty list the same way.
     */
    private List<IFlexible> children;
    private final SelectedVerses selectedVersesTracker = General.getInstance().getAppComponent().provideSelectedVersesTracker();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Receives the sequence numbers of the header's verses when the checkbox is tapped.
     */
    private final ItemClickListener<List<Integer>> listener;
    //endregion

    //region Constructor
    public SelectReadingPlanHeader(ReadingPlans readingPlan, ItemClickListener<List<Integer>> listener) {
        this.readingPlan = readingPlan;
        this.listener = listener;
        // Header rows cannot be dragged or selected, start out visible and start out collapsed.
        setDraggable(false);
        setHidden(false);
        setExpanded(false);
        setSelectable(false);
    }
    //endregion

    //region overrides
    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<IFlexible> getSubItems() {
        return this.children;
    }

    public final boolean hasChildren() {
        return this.children != null && !this.children.isEmpty();
    }

    public void addChild(IFlexible subItem) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        // Duplicates are not checked. A child added twice appears twice, and so does its sequence
        // number in getSelectedSeqNos.
        this.children.add(subItem);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SelectReadingPlanHeader inItem = (SelectReadingPlanHeader) o;

        // Only the reading plan is compared; the children and the expansion state do not affect
        // equality, and hashCode uses the same field.
        return readingPlan.equals(inItem.readingPlan);
    }

    @Override
    public int hashCode() {
        return readingPlan.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return buildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the adapter passes back the holder that createViewHolder built for this
        // item; the call resolves to the typed overload below.
        bindViewHolder(adapter, (SelectReadingPlanHeaderViewHolder) holder, position, payloads);
    }

    public SelectReadingPlanHeaderViewHolder buildViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        // Passing true makes the holder a sticky header.
        return new SelectReadingPlanHeaderViewHolder(view, adapter, true);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, SelectReadingPlanHeaderViewHolder viewHolder, int position, List payloads) {
        ColorPalette model = themeManager.getThemeModel();

        viewHolder.tvSelectVersesHeaderTitle.setText(readingPlan.name);
        // An empty or null description hides the subtitle completely. The VISIBLE branch is needed
        // because a recycled holder may still have the view hidden from an earlier row.
        if (TextUtils.isEmpty(readingPlan.description)) {
            viewHolder.tvSelectVersesHeaderDescription.setVisibility(View.GONE);
        } else {
            viewHolder.tvSelectVersesHeaderDescription.setVisibility(View.VISIBLE);
            viewHolder.tvSelectVersesHeaderDescription.setText(readingPlan.description);
        }

        // The list is rebuilt on every bind, and the click handler sends this same list, so the
        // listener gets the sequence numbers as they were when the row was bound.
        List<Integer> seqNoList = getSelectedSeqNos();
        // When every verse is selected the icon is the filled one. When some are selected it is
        // the icon_checkbox_manual glyph in the partial colour. When none are selected it is the
        // outline. Child rows use the filled icon for their partial state, so the header's partial
        // glyph differs from theirs.
        if (selectedVersesTracker.isFullySelected(seqNoList)) {
            setCheckIcon(viewHolder, R.string.icon_checkbox_all, Color.parseColor(model.getListOfVerseSelectAllIconColor()));
        } else if (selectedVersesTracker.isPartiallySelected(seqNoList)) {
            setCheckIcon(viewHolder, R.string.icon_checkbox_manual, Color.parseColor(model.getListOfVersePartialSelectIconColor()));
        } else {
            setCheckIcon(viewHolder, R.string.icon_checkbox_line, Color.parseColor(model.getListVerseIconColor()));
        }

        // The background follows the adapter's expansion state at this position, not the expanded
        // field of this item.
        if (adapter.isExpanded(position)) {
            viewHolder.linearSelectVersesHeader.setBackgroundColor(Color.parseColor(model.getListChapterActiveBackgroundColor()));
        } else {
            viewHolder.linearSelectVersesHeader.setBackgroundColor(Color.parseColor(model.getListChapterBackgroundColor()));
        }

        viewHolder.tvSelectVersesHeaderCheck.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClicked(viewHolder.getAdapterPosition(), seqNoList);
            }
        });

        applyThemeColors(viewHolder, model);
    }

    private void applyThemeColors(SelectReadingPlanHeaderViewHolder viewHolder, ColorPalette model) {
        viewHolder.tvSelectVersesHeaderTitle.setTextColor(Color.parseColor(model.getListChapterTitleColor()));
        viewHolder.tvSelectVersesHeaderDescription.setTextColor(Color.parseColor(model.getListChapterSubtitleColor()));
        viewHolder.viewSelectVersesDivider.setBackgroundColor(Color.parseColor(model.getListSeparatorColor()));
    }

    private void setCheckIcon(SelectReadingPlanHeaderViewHolder viewHolder, int icon, int color) {
        viewHolder.tvSelectVersesHeaderCheck.setText(icon);
        viewHolder.tvSelectVersesHeaderCheck.setTextColor(color);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_select_reading_plan_header;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks the header as the top of the expandable tree.
        return 0;
    }
    //endregion

    public List<Integer> getSelectedSeqNos() {
        List<Integer> seqNos = new ArrayList<>();
        if (hasChildren()) {
            for (IFlexible childItem : this.getSubItems()) {
                if (childItem instanceof SelectReadingPlanChild) {
                    seqNos.add(((SelectReadingPlanChild) childItem).getVerse().vSeqNo);
                }
            }
        }
        return seqNos;
    }

    static class SelectReadingPlanHeaderViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {

        @BindView(R.id.tv_select_verses_header_title)
        CustomTextView tvSelectVersesHeaderTitle;
        @BindView(R.id.tv_select_verses_header_check)
        CustomTextView tvSelectVersesHeaderCheck;
        @BindView(R.id.tv_select_verse_header_description)
        CustomTextView tvSelectVersesHeaderDescription;
        @BindView(R.id.view_select_verses_divider)
        CustomView viewSelectVersesDivider;
        @BindView(R.id.linear_select_verses_header)
        CustomLinearLayout linearSelectVersesHeader;

        public SelectReadingPlanHeaderViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        /**
         * Together these settings make a tap on the row expand it, a long tap collapse it and a
         * click notify the parent item. The row is raised by 5 while it is activated.
         */
        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return true;
        }

        @Override
        protected boolean isViewExpandableOnClick() {
            return true;
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        @Override
        public float getActivationElevation() {
            return 5;
        }
    }
}
