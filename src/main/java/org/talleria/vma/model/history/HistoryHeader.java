/*
 * Sticky, non-selectable top-level section header for a history list, showing a title string
 * coloured from the current theme. Children are collected through addSubItem and returned as the
 * expandable's sub-items, and the field named hidden holds the expanded state that isExpanded
 * reads. The adapter gets a sticky ExpandableViewHolder from createViewHolder and then calls
 * bindViewHolder. Binding reads the theme palette each time, so a theme change shows once the row
 * is rebound. Two headers with the same title are equal.
 */
package org.talleria.vma.model.history;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

public class HistoryHeader extends AbstractFlexibleItem implements IExpandable, IHeader {

    private final String title;
    private boolean hidden;
    private List<IFlexible> subItems;

    /**
     * Looked up once per header from the app component at construction.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    public HistoryHeader(String title) {
        hidden = false;
        this.title = title;
        setDraggable(false);
        // setHidden is the base item's own visibility flag, separate from the hidden field;
        // setExpanded(true) below sets that field, so a new header starts expanded.
        setHidden(false);
        setExpanded(true);
        setSelectable(false);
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
        // Null until the first addSubItem call, so a header with no children returns null rather
        // than an empty list.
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
        // Equality and hash use only the title, so title must be non-null, and two headers with
        // the same title count as the same item.
        if (o == null || getClass() != o.getClass()) return false;
        HistoryHeader inItem = (HistoryHeader) o;
        return title.equals(inItem.title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    // Layout of the header row.
    @Override
    public int getLayoutRes() {
        return R.layout.row_history_header;
    }

    @Override
    public int getExpansionLevel() {
        // Zero marks the header as the outermost expansion level.
        return 0;
    }

    public ViewHolder newViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter, true);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHeaderViews(adapter, (ViewHolder) holder, position, payloads);
    }

    public void bindHeaderViews(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        ColorPalette themeModel = themeManager.getThemeModel();
        holder.tvHeaderTitle.setText(title);
        // Color.parseColor throws IllegalArgumentException if a palette string is not a colour it
        // can parse.
        holder.tvHeaderTitle.setTextColor(Color.parseColor(themeModel.getListChapterTitleColor()));
        holder.tvHeaderTitle.setBackgroundColor(Color.parseColor(themeModel.getListChapterBackgroundColor()));
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return newViewHolder(view, adapter);
    }

    static class ViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
        @BindView(R.id.tv_history_header)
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
         * Taps never expand the header and are passed on to the adapter; a long press collapses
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
