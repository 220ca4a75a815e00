/*
 * Represents one section as an expandable, non-selectable header that groups FavoriteChildModel
 * rows in a FlexibleAdapter. Children are appended with addChild and handed to the adapter through
 * getSubItems. The header starts expanded, while its own row is bound at zero height and takes no
 * space. Binding sets the section name and the sub-header colours from the current theme palette.
 */
package org.talleria.vma.model.favorite;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Sections;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

public class FavoriteHeaderModel extends AbstractFlexibleItem implements IExpandable, IHeader {
    private List<IFlexible> children;
    private final ThemeManager themeManager;
    private final Sections section;
    /**
     * Starts false, but the constructor sets it true, so every new header begins expanded.
     */
    private boolean expanded=false;

    public FavoriteHeaderModel(Sections section) {
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.section = section;
        setDraggable(false);
        // Flags read by FlexibleAdapter: the header starts hidden, expanded and not selectable,
        // and of these only expanded can change later, through setExpanded.
        setHidden(true);
        setExpanded(true);
        setSelectable(false);
    }

    // Adapter entry points, forwarding to the typed implementations below.

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        bindViewHolder(adapter, (ViewHolder) holder, position, list);
    }

    public Sections getSection() {
        return this.section;
    }

    /**
     * Equality and hash follow the section alone, so two headers built for the same section
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            return this.section.equals(((FavoriteHeaderModel) obj).section);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.section.hashCode();
    }

    /**
     * The list is created on the first call, so getSubItems returns null until a child is added;
     * duplicates are kept, in insertion order.
     */
    public void addChild(IFlexible items) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        this.children.add(items);
    }

    // Child items of this header.
    @Override
    public List<IFlexible> getSubItems() {
        return this.children;
    }

    @Override
    public int getExpansionLevel() {
        // Returns 0, marking the header as the outermost expansion level.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded=expanded;
    }

    // Layout resource of this item.
    @Override
    public int getLayoutRes() {
        return R.layout.row_favorite_header;
    }

    public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        // The true flag is passed as the view holder's stickyHeader argument.
        return new ViewHolder(view, adapter, true);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List list) {
        holder.tvHeaderTitle.setText(this.section.sName);
        ColorPalette colorPalette = this.themeManager.getThemeModel();
        holder.llSubHeader.setBackgroundColor(Color.parseColor(colorPalette.getSubHeaderBackgroundColor()));
        // The header row itself is collapsed to zero height.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
        applyThemeColors(holder, colorPalette);
    }

    /**
     * Title text uses the body text colour; Color.parseColor throws IllegalArgumentException on a
     * palette string it cannot parse.
     */
    private void applyThemeColors(ViewHolder holder, ColorPalette colorPalette) {
        holder.llSubHeader.setBackgroundColor(Color.parseColor(colorPalette.getSubHeaderBackgroundColor()));
        holder.tvHeaderTitle.setTextColor(Color.parseColor(colorPalette.getBodyTextColor()));
    }

    static class ViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
        @BindView(R.id.ll_sub_header)
        CustomLinearLayout llSubHeader;
        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        /**
         * Returns false, so tapping the header row does not toggle its expansion.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return false;
        }
    }
}
