/*
 * Represents one top-level row in a FlexibleAdapter list for an AppStaticInfo record, and the row
 * can be expanded and made sticky. Any child items are kept as sub items. The adapter creates a
 * ViewHolder through createViewHolder, then bindViewHolder fills the title, subtitle, arrow, icon
 * and theme colours from the record and from the shared theme palette. The arrow and background
 * ask the adapter whether the row is expanded. Equality and hash come from the wrapped record
 * alone.
 */
package org.talleria.vma.model.appendix;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.AppStaticInfo;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CircleImageView;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * IExpandable lets the adapter show sub items under this row, and IHeader lets the row act as a
 * header.
 */
public class AppStaticInfoHeader extends AbstractFlexibleItem
        implements IExpandable, IHeader {

    /**
     * Fetched once per item from the app component. bindViewHolder reads the current palette from
     * it on every bind, so a theme change shows on the next rebind.
     */
    private final ThemeManager themeManager;
    /**
     * The record being shown, and the sole basis of equals and hashCode.
     */
    private final AppStaticInfo appStaticInfo;
    /**
     * Stays null until the first addSubItem, so getSubItems returns null for a header with no
     * children.
     */
    private List<IFlexible> subItems;
    /**
     * Expansion flag, read and written through isExpanded and setExpanded.
     */
    private boolean expanded;

    public AppStaticInfoHeader(AppStaticInfo appStaticInfo) {
        super();
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.expanded = false;
        this.appStaticInfo = appStaticInfo;

        // The row starts draggable, visible, collapsed and not selectable. The setExpanded call
        // repeats the field assignment above.
        setDraggable(true);
        setHidden(false);
        setExpanded(false);
        setSelectable(false);
    }

    public AppStaticInfo getAppStaticInfo() {
        return appStaticInfo;
    }

    /*---------------------*/
    /* EXPANDABLE METHODS */
    /*--------------------*/

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /*---------------------------*/
    /* SUBITEMS OPERATION BELOW */
    /*---------------------------*/

    @Override
    public List<IFlexible> getSubItems() {
        // Returns the live list rather than a copy, so a caller's changes affect this item.
        return subItems;
    }

    public void addSubItem(IFlexible subItem) {
        // Creates the list on the first add. Duplicates are kept, since it is a plain ArrayList.
        if (subItems == null) subItems = new ArrayList<>();
        this.subItems.add(subItem);
    }

    /*-----------------*/
    /* EQUALS & HASH  */
    /*---------------*/
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppStaticInfoHeader that = (AppStaticInfoHeader) o;
        // Two headers that wrap equal records are equal even if their sub items or expansion
        // differ.
        return appStaticInfo.equals(that.appStaticInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same record that equals compares, so the two stay consistent.
        return appStaticInfo.hashCode();
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/


    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The adapter's entry point. It narrows the holder to this item's ViewHolder, so a holder
        // built for another layout would fail the cast.
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        // Passes true for stickyHeader, so the row can stay pinned while its section scrolls.
        return new ViewHolder(view, adapter, true);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // The palette is fetched once, before any view work, so every colour in this bind comes
        // from the same palette.
        ColorPalette colorPalette = themeManager.getThemeModel();

        holder.tvAppStaticInfoHeaderTitle.setText(appStaticInfo.title);

        /*---------------------*/
        /* SUB TITLE OPERATION */
        /*---------------------*/

        if (TextUtils.isEmpty(appStaticInfo.inlineText)) {
            // A null or empty inline text hides the subtitle. Both branches set visibility because
            // holders are reused between rows.
            holder.tvAppStaticInfoSubTitle.setVisibility(View.GONE);
        } else {
            holder.tvAppStaticInfoSubTitle.setVisibility(View.VISIBLE);
            holder.tvAppStaticInfoSubTitle.setText(appStaticInfo.inlineText);
        }

        /*------------------------------------*/
        /* TOGGLE ARROW FOR EXPANDABLE HEADER */
        /*------------------------------------*/

        if (appStaticInfo.childAppStaticInfoList.isEmpty() && appStaticInfo.appStaticInfoId == -1) {
            // The arrow is hidden only when the record has no children and its id is -1. Example:
            // id 5 with no children shows a right arrow. A record with children shows an up arrow
            // when expanded and a down arrow when collapsed.
            holder.tvArrow.setVisibility(View.GONE);
        } else {
            holder.tvArrow.setVisibility(View.VISIBLE);

            if (appStaticInfo.childAppStaticInfoList.isEmpty()) {
                // No children but a real id gives a right arrow.
                holder.tvArrow.setText(holder.itemView.getContext().getString(R.string.icon_arrow_right));
            } else {
                // The expanded check uses the position the adapter passed in.
                if (adapter.isExpanded(position)) {
                    holder.tvArrow.setText(holder.itemView.getContext().getString(R.string.icon_info_arrow_up));
                } else {
                    holder.tvArrow.setText(holder.itemView.getContext().getString(R.string.icon_info_arrow_down));
                }
            }
        }

        /*---------------*/
        /* IMAGE RELATED */
        /*---------------*/

        if (TextUtils.isEmpty(appStaticInfo.imageName)) {
            holder.ivStaticInfoIcon.setVisibility(View.GONE);
        } else {
            // The image name is treated as a path inside the app's assets.
            Bitmap bitmap = loadBitmap(holder.itemView.getContext(), appStaticInfo.imageName);
            if (bitmap == null) {
                // A missing or undecodable asset hides the icon, so a reused holder never keeps a
                // stale bitmap.
                holder.ivStaticInfoIcon.setVisibility(View.GONE);
            } else {
                holder.ivStaticInfoIcon.setVisibility(View.VISIBLE);
                holder.ivStaticInfoIcon.setImageBitmap(bitmap);
            }
        }

        /*---------------*/
        /* THEME RELATED */
        /*---------------*/

        applyThemeColors(adapter, holder, colorPalette, holder.getAdapterPosition());
    }

    /**
     * An expanded header gets the active chapter background and a collapsed one gets the normal
     * background. Palette values are colour strings, and Color.parseColor throws
     * IllegalArgumentException on a value it cannot parse.
     */
    private void applyThemeColors(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, ColorPalette colorPalette, int position) {

        /*--------------------------*/
        /* PARENT LAYOUT BACKGROUND */
        /*--------------------------*/

        if (adapter.isExpanded(position)) {
            holder.llParentAppStaticInfoHeader.setBackgroundColor(Color.parseColor(colorPalette.getListChapterActiveBackgroundColor()));
        } else {
            holder.llParentAppStaticInfoHeader.setBackgroundColor(Color.parseColor(colorPalette.getListChapterBackgroundColor()));
        }

        /*----------------------------*/
        /* STATIC TEXT VIEW TEXT COLOR*/
        /*----------------------------*/

        holder.tvAppStaticInfoHeaderTitle.setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));

        /*---------------------*/
        /* VIEW DIVIDER BACKGROUND COLOR */
        /*--------------------*/

        holder.viewAppStaticInfoHeader.setBackgroundColor(Color.parseColor(colorPalette.getListSeparatorColor()));
    }

    @Override
    public String toString() {
        // Includes the sub item list, which prints as null when none were added.
        return "AppStaticInfoHeader[" + super.toString() + "//SubItems" + subItems + "]";
    }

    /**
     * Opens the named asset and decodes it. Any IOException, including a missing file, yields
     * null.
     */
    public Bitmap loadBitmap(Context context, String imageName) {
        AssetManager am = context.getAssets();
        InputStream is;
        try {
            is = am.open(imageName);
            // decodeStream also returns null when the bytes are not a decodable image, so null
            // covers both kinds of failure.
            return BitmapFactory.decodeStream(is);
        } catch (final FileNotFoundException ex) {
        } catch (final IOException ex) {
        }
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_app_static_info_header;
    }

    @Override
    public int getExpansionLevel() {
        // Zero marks this as a top-level item.
        return 0;
    }

    /**
     * An expandable holder that also serves as a sticky header.
     */
    class ViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
        @BindView(R.id.tv_app_static_info)
        CustomTextView tvAppStaticInfoHeaderTitle;
        @BindView(R.id.tv_app_static_info_sub_title)
        CustomTextView tvAppStaticInfoSubTitle;
        @BindView(R.id.ll_parent_app_static_info)
        CustomLinearLayout llParentAppStaticInfoHeader;
        @BindView(R.id.view_app_static_info_header)
        CustomView viewAppStaticInfoHeader;
        @BindView(R.id.tv_arrow)
        CustomTextView tvArrow;
        @BindView(R.id.iv_static_info_icon)
        CircleImageView ivStaticInfoIcon;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            // Fills the annotated fields through the matching binding class. This must run before
            // any bind touches them.
            ButterKnife.bind(this, view);
        }

        @Override
        protected boolean isViewExpandableOnClick() {
            // A click on the row toggles its expansion.
            return true;
        }

        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            // A long click collapses the row.
            return true;
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            // Asks the adapter to rebind this row when it expands or collapses, which is what
            // refreshes the arrow and background.
            return true;
        }

        @Override
        public float getActivationElevation() {
            // Elevation applied while the row is activated, such as during a drag.
            return 5f;
        }
    }
}
