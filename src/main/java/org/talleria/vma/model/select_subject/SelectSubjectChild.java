/*
 * Represents one verse as a row under a subject header in a FlexibleAdapter list, showing its
 * title and a checkbox icon whose state comes from the shared selection tracker. bindViewHolder
 * reads the current theme and tracker state on every bind, so the icon reflects a selection change
 * only after the adapter rebinds the row. A tap on the checkbox reports the verse to the supplied
 * listener, which is where the selection is changed. Equality, hashing and change notification
 * rest only on the verse, so two children holding the same verse compare equal whatever their
 * header.
 */
package org.talleria.vma.model.select_subject;

import android.animation.Animator;
import android.graphics.Color;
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

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectSubjectChild extends AbstractFlexibleItem<SelectSubjectChild.SelectSubjectChildViewHolder>
        implements ISectionable<SelectSubjectChild.SelectSubjectChildViewHolder, SelectSubjectHeader> {

    /**
     * Theme manager and selection tracker are fetched from the app component when each item is
     * constructed.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final SelectedVerses selectedVersesTracker = General.getInstance().getAppComponent().provideSelectedVersesTracker();
    private final Verses verse;
    private final ItemClickListener<Verses> listener;
    /**
     * Sequence numbers of the whole group this verse belongs to; the checkbox state is judged
     * against this group, not only against this verse.
     */
    private final List<Integer> verseSeqNos;
    private SelectSubjectHeader header;

    public SelectSubjectChild(Verses verse, SelectSubjectHeader header, List<Integer> verseSeqNos,
                                ItemClickListener<Verses> listener) {
        this.verse = verse;
        setHeader(header);
        this.listener = listener;
        this.verseSeqNos = verseSeqNos;
        setDraggable(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            SelectSubjectChild that = (SelectSubjectChild) o;
            return this.verse.equals(that.verse);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return verse.hashCode();
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // The cast is unchecked, so the adapter must only pass another SelectSubjectChild; returns
        // true only when the verse differs, so a change in selection alone returns false here.
        SelectSubjectChild that = (SelectSubjectChild) newItem;
        return !verse.equals(that.verse);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_select_subject_child;
    }

    @Override
    public SelectSubjectChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SelectSubjectChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SelectSubjectChildViewHolder holder, int position, List payloads) {

        final ColorPalette themeModel = themeManager.getThemeModel();

        // An empty or null vsShortName shows just vTitle; otherwise both values are formatted
        // through text_verse_name, for example short name "A" and title "B" become its two
        // arguments.
        String verseName = TextUtils.isEmpty(verse.vsShortName) ? verse.vTitle :
                holder.itemView.getContext().getString(R.string.text_verse_name, verse.vsShortName, verse.vTitle);
        holder.tvSelectChildTitle.setText(verseName);


        // A fully selected group shows the all-checked icon; a partially selected group whose own
        // verse is selected shows that icon in the partial colour; anything else shows the line
        // icon. Example: group [1,2,3] with only 2 selected gives verse 2 the partial colour and
        // verses 1 and 3 the line icon.
        if (selectedVersesTracker.isFullySelected(verseSeqNos))
            setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(themeModel.getListOfVerseSelectAllIconColor()));
        else if (selectedVersesTracker.isPartiallySelected(verseSeqNos) && selectedVersesTracker.isSelected(verse.vSeqNo))
            setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(themeModel.getListOfVersePartialSelectIconColor()));
        else
            setCheckIcon(holder, R.string.icon_checkbox_line, Color.parseColor(themeModel.getListVerseIconColor()));

        // Replaced on every bind, so a recycled holder reports this item's verse; the adapter
        // position is read at tap time, not at bind time.
        holder.tvSelectChildCheck.setOnClickListener(view -> {
            if (listener != null)
                listener.onItemClicked(holder.getAdapterPosition(), verse);
        });

        applyTheme(holder, themeModel);
    }

    private void applyTheme(SelectSubjectChildViewHolder holder, ColorPalette themeModel) {
        // Color.parseColor throws IllegalArgumentException if a palette string is not a colour it
        // recognises.
        holder.llSelectSubjectChild.setBackgroundColor(Color.parseColor(themeModel.getListVerseBackgroundColor()));
        holder.tvSelectChildTitle.setTextColor(Color.parseColor(themeModel.getListVerseTitleColor()));
        holder.viewSelectChildDivider.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
    }

    private void setCheckIcon(SelectSubjectChildViewHolder holder, int id, int color) {
        holder.tvSelectChildCheck.setText(id);
        holder.tvSelectChildCheck.setTextColor(color);
    }

    @Override
    public SelectSubjectHeader getHeader() {
        return header;
    }

    @Override
    public void setHeader(SelectSubjectHeader header) {
        this.header = header;
    }

    public Verses getVerse() {
        return verse;
    }

    /**
     * Holds the row's views; ButterKnife.bind fills the annotated fields from the inflated layout.
     */
    static final class SelectSubjectChildViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_select_child_title)CustomTextView tvSelectChildTitle;
        @BindView(R.id.tv_select_child_check)CustomTextView tvSelectChildCheck;
        @BindView(R.id.ll_select_section_child)CustomLinearLayout llSelectSubjectChild;
        @BindView(R.id.view_select_child_divider)View viewSelectChildDivider;

        public SelectSubjectChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        /**
         * Left empty so these rows add no scroll animation.
         */
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
        }
    }
}
