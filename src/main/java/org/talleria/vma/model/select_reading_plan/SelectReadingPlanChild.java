/*
 * Models one verse row under an expandable reading plan header in a FlexibleAdapter list and draws
 * it as a title with a check icon. Each row keeps its verse, its parent header and the sequence
 * numbers of every verse in its group. bindChildViewHolder compares those numbers with the shared
 * selected-verses tracker to pick the icon and its colour. A tap on the icon sends the adapter
 * position and the verse to the listener, which decides what changes in the tracker. Equality and
 * hash depend only on the verse.
 */
package org.talleria.vma.model.select_reading_plan;

import android.animation.Animator;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.state.SelectedVerses;
import com.library.db.table.content.Verses;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectReadingPlanChild extends AbstractFlexibleItem implements ISectionable {
    //region Variables
    private final Verses verse;
    /**
     * Parent header, set through either setHeader overload; the IHeader overload casts, so any
     * header given to it must be a SelectReadingPlanHeader.
     */
    private SelectReadingPlanHeader header;
    /**
     * The tracker and the theme manager are fetched from the app component once per item, when the
     * item is constructed.
     */
    private final SelectedVerses selectedVersesTracker = General.getInstance().getAppComponent().provideSelectedVersesTracker();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final ItemClickListener<Verses> listener;
    /**
     * Sequence numbers of every verse in the same group, used to decide whether the whole group is
     * selected. The reference passed in is stored, so changes the caller makes to that list show
     * up at the next bind.
     */
    private final List<Integer> selectedSeqNos;
    //endregion

    //region Constructor
    public SelectReadingPlanChild(Verses verse, SelectReadingPlanHeader header, ItemClickListener<Verses> listener, List<Integer> selectedSeqNos) {
        this.verse = verse;
        this.listener = listener;
        this.selectedSeqNos = selectedSeqNos;
        setHeader(header);
        // Verse rows cannot be dragged.
        setDraggable(false);
    }
    //endregion

    //region getter method
    public Verses getVerse() {
        return verse;
    }
    //endregion

    //region overrides
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SelectReadingPlanChild inItem = (SelectReadingPlanChild) o;

        // Only the verse is compared, so the header, listener and group list do not affect
        // identity; hashCode uses the same field so the two agree.
        return verse.equals(inItem.verse);
    }

    @Override
    public int hashCode() {
        return verse.hashCode();
    }

    public SelectReadingPlanHeader getHeader() {
        return header;
    }

    public void setHeader(SelectReadingPlanHeader header) {
        this.header = header;
    }

    @Override
    public void setHeader(IHeader header) {
        // The cast throws ClassCastException for any header that is not a SelectReadingPlanHeader.
        setHeader((SelectReadingPlanHeader) header);
    }


    @Override
    public boolean shouldNotifyChange(IFlexible item) {
        // True when the verse differs, which tells the adapter to rebind the row. The cast assumes
        // this row is only compared with another SelectReadingPlanChild.
        return !verse.equals(((SelectReadingPlanChild) item).verse);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return buildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindChildViewHolder(adapter, (SelectSubjectChildViewHolder) holder, position, payloads);
    }

    public SelectSubjectChildViewHolder buildViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new SelectSubjectChildViewHolder(view, adapter);
    }

    public void bindChildViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, SelectSubjectChildViewHolder viewHolder, int position, List payloads) {
        ColorPalette model = themeManager.getThemeModel();
        // With an empty or null short name the title is just vTitle. Otherwise both values fill
        // the text_verse_name format string, the short name as the first argument and vTitle as
        // the second.
        String verseNumber = TextUtils.isEmpty(verse.vsShortName) ? verse.vTitle : viewHolder.itemView.getContext().getString(R.string.text_verse_name, verse.vsShortName, verse.vTitle);
        viewHolder.tvSelectChildTitle.setText(verseNumber);

        // When the whole group is selected, every row shows the filled icon in the select-all
        // colour. When only part of the group is selected, rows whose own verse is selected show
        // the filled icon in the partial colour. All remaining rows show the outline icon.
        if (selectedVersesTracker.isFullySelected(selectedSeqNos)) {
            setCheckIcon(viewHolder, R.string.icon_checkbox_all, Color.parseColor(model.getListOfVerseSelectAllIconColor()));
        } else if (selectedVersesTracker.isPartiallySelected(selectedSeqNos) && selectedVersesTracker.isSelected(verse.vSeqNo)) {
            setCheckIcon(viewHolder, R.string.icon_checkbox_all, Color.parseColor(model.getListOfVersePartialSelectIconColor()));
        } else {
            setCheckIcon(viewHolder, R.string.icon_checkbox_line, Color.parseColor(model.getListVerseIconColor()));
        }

        // Each bind sets a new click listener, so a recycled holder reports this item's verse.
        // getAdapterPosition is read when the click happens, not when the row is bound.
        viewHolder.tvSelectChildCheck.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClicked(viewHolder.getAdapterPosition(), verse);
            }
        });

        // Colours come from the current palette on every bind, so a theme change appears once the
        // row is bound again.
        applyThemeColors(viewHolder, model);
    }

    private void applyThemeColors(SelectSubjectChildViewHolder viewHolder, ColorPalette model) {
        viewHolder.llSelectReadingPlanChild.setBackgroundColor(Color.parseColor(model.getListVerseBackgroundColor()));
        viewHolder.tvSelectChildTitle.setTextColor(Color.parseColor(model.getListVerseTitleColor()));
        viewHolder.viewSelectChildDivider.setBackgroundColor(Color.parseColor(model.getListSeparatorColor()));
    }

    private void setCheckIcon(SelectSubjectChildViewHolder viewHolder, int icon, int color) {
        // icon is a string resource id; the glyph is that string's text, drawn in the given
        // colour.
        viewHolder.tvSelectChildCheck.setText(icon);
        viewHolder.tvSelectChildCheck.setTextColor(color);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_select_reading_plan_child;
    }
    //endregion

    static final class SelectSubjectChildViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {
        @BindView(R.id.tv_select_child_title)
        CustomTextView tvSelectChildTitle;
        @BindView(R.id.ll_select_section_child)
        CustomLinearLayout llSelectReadingPlanChild;
        @BindView(R.id.tv_select_child_check)
        CustomTextView tvSelectChildCheck;
        @BindView(R.id.view_select_child_divider)
        CustomView viewSelectChildDivider;

        public SelectSubjectChildViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the @BindView fields from the row view; they stay null until this call.
            ButterKnife.bind(this, view);
        }

        // No scroll animation for these rows
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {}
    }
}
