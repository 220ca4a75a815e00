/*
 * Defines a list item for one verse inside a collapsible section of a FlexibleAdapter list, along
 * with its view holder. Binding shows the verse title and a checkbox glyph whose look depends on
 * the shared selected-verses state for the whole section. A tap on the glyph reports the adapter
 * position and this item to the listener. Items compare equal by verse alone, and the adapter uses
 * that to decide whether a row needs redrawing.
 */
package org.talleria.vma.model.select_section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Verses;
import com.library.db.state.SelectedVerses;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectSectionChild extends AbstractFlexibleItem implements ISectionable {

    /**
     * The theme and the selection tracker both come from the application component when the item
     * is built, and binding reads them fresh each time.
     */
    private final ThemeManager themeManager;
    private final SelectedVerses selectedVersesTracker;
    private final Verses verses;
    private final ItemClickListener<SelectSectionChild> listener;
    /**
     * Holds the sequence numbers of every verse in this item's section, not just this verse, so
     * the checkbox can reflect the state of the whole section.
     */
    private final List<Integer> verseSeqNos;
    private IHeader header;

    /**
     * Takes a concrete SelectSectionHeader, but setHeader may later replace it with any IHeader.
     * Dragging is turned off for every child.
     */
    public SelectSectionChild(Verses verses, SelectSectionHeader header, List<Integer> verseSeqNos, ItemClickListener<SelectSectionChild> listener) {
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.selectedVersesTracker = General.getInstance().getAppComponent().provideSelectedVersesTracker();
        this.verses = verses;
        this.header = header;
        this.verseSeqNos = verseSeqNos;
        this.listener = listener;
        setDraggable(false);
    }

    public Verses getVerse() {
        return verses;
    }

    /**
     * Equality ignores the header, listener and sequence list, so two items for the same verse
     * count as the same item even under different headers. hashCode uses the same key so the two
     * stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectSectionChild that = (SelectSectionChild) o;

        return verses.equals(that.verses);
    }

    @Override
    public int hashCode() {
        return verses.hashCode();
    }


    @Override
    public IHeader getHeader() {
        return header;
    }

    @Override
    public void setHeader(IHeader header) {
        this.header = header;
    }

    /**
     * Casts the new item straight to SelectSectionChild, so a different item type throws
     * ClassCastException. Returns true only when the verse differs, so an item with an equal verse
     * keeps its row as it is.
     */
    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        return !(getVerse()).equals(((SelectSectionChild) newItem).getVerse());
    }

    //////////////////
    // VIEW HOLDER //
    /////////////////

    @Override
    public int getLayoutRes() {
        return R.layout.row_select_section_child;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return newViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (SelectSectionChildViewHolder) holder, position, payloads);
    }

    public SelectSectionChildViewHolder newViewHolder(View view, FlexibleAdapter adapter) {
        return new SelectSectionChildViewHolder(view, adapter);
    }

    public void bindViewHolder(FlexibleAdapter adapter, SelectSectionChildViewHolder holder, int position, List payloads) {
        ColorPalette model = themeManager.getThemeModel();

        // With an empty short name the title shows alone. Otherwise the text_verse_name format
        // string receives the short name and then the title.
        String text = TextUtils.isEmpty(verses.vsShortName) ? verses.vTitle : holder.itemView.getContext().getString(R.string.text_verse_name, verses.vsShortName, verses.vTitle);
        holder.tvSelectChildTitle.setText(text);

        // The full check comes first. When the section is only partly selected, the filled glyph
        // in the partial colour appears only if this verse is itself selected. Otherwise,
        // including an unselected verse in a partly selected section, the outline glyph in the
        // plain colour is shown.
        if (selectedVersesTracker.isFullySelected(verseSeqNos)) {
            setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(model.getListOfVerseSelectAllIconColor()));
        } else if (selectedVersesTracker.isPartiallySelected(verseSeqNos) && selectedVersesTracker.isSelected(verses.vSeqNo)) {
            setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(model.getListOfVersePartialSelectIconColor()));
        } else {
            setCheckIcon(holder, R.string.icon_checkbox_line, Color.parseColor(model.getListVerseIconColor()));
        }

        // A new click listener is set on every bind. The position is read when the tap happens,
        // not at bind time, so it follows later moves of the row. With no listener the tap does
        // nothing.
        holder.tvSelectChildCheck.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClicked(holder.getAdapterPosition(), this);
            }
        });

        applyTheme(holder, model);
    }

    private void applyTheme(SelectSectionChildViewHolder holder, ColorPalette model) {
        holder.llSelectSectionChild.setBackgroundColor(Color.parseColor(model.getListVerseBackgroundColor()));
        holder.tvSelectChildTitle.setTextColor(Color.parseColor(model.getListVerseTitleColor()));
        holder.viewSelectChildDivider.setBackgroundColor(Color.parseColor(model.getListSeparatorColor()));
    }

    /**
     * Passes the glyph as a string resource id, so the check view draws an icon character in the
     * chosen colour.
     */
    private void setCheckIcon(SelectSectionChildViewHolder holder, int rHelper, int color) {
        holder.tvSelectChildCheck.setText(rHelper);
        holder.tvSelectChildCheck.setTextColor(color);
    }

    /////////////////
    //// VIEW HOLDER ////
    ///////////////////
    static final class SelectSectionChildViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {

        @BindView(R.id.tv_select_child_title)
        CustomTextView tvSelectChildTitle;
        @BindView(R.id.tv_select_child_check)
        CustomTextView tvSelectChildCheck;
        @BindView(R.id.ll_select_section_child)
        CustomLinearLayout llSelectSectionChild;
        @BindView(R.id.view_select_child_divider)
        View viewSelectChildDivider;

        /**
         * Fills the four annotated fields through the matching view-binding class. The fields stay
         * null until this runs.
         */
        SelectSectionChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }


    }
}
