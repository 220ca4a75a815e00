/*
 * A list row for one verse inside a subject group: it keeps the verse, a link to its parent
 * SubjectHeader and two optional click listeners, and fills its row layout whenever the adapter
 * binds it. Binding builds the title from the short name and title, shows the play icon only when
 * audio exists, picks a filled or outline star from the favourite lookup, and highlights the row
 * when it is the last-read verse of the header's subject. Equality, hash code and change detection
 * depend on the verse alone. The header must be set before binding, because bindViewHolder reads
 * header.getSubject().
 */
package org.talleria.vma.model.subject;

import android.animation.Animator;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.state.ReadingState;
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

/**
 * List item for a verse under a subject header, with play and favourite actions.
 */
public class SubjectChild extends AbstractFlexibleItem implements ISectionable {

    /**
     * Parent group; the getter documents it may be null, yet bindViewHolder dereferences it, so a
     * row must have a header by the time it is shown.
     */
    private SubjectHeader header;
    /**
     * Both services are taken from the app component once per item, at construction.
     */
    private final ThemeManager themeManager;
    private final AppDataManager appDataManager;
    private final Verses verse;
    /**
     * Either listener may be null; the click handlers check before calling.
     */
    private final ItemClickListener<Verses> playListener;
    private final ItemClickListener<Verses> favouriteListener;



    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The adapter calls this generic overload; the cast relies on the holder having been built
        // by createViewHolder.
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    @Override
    public void setHeader(IHeader header) {
        // Any IHeader other than a SubjectHeader fails here with a ClassCastException.
        setHeader((SubjectHeader) header);
    }


    /**
     * Note the parameter order: the favourite listener comes before the play listener.
     */
    public SubjectChild(Verses verse, SubjectHeader header, ItemClickListener<Verses> favouriteListener, ItemClickListener<Verses> playListener) {
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
        this.verse = verse;
        this.playListener = playListener;
        // The argument is typed SubjectHeader, so this calls the typed overload directly, not the
        // IHeader one.
        setHeader(header);
        this.favouriteListener = favouriteListener;
    }

    public Verses getVerse() {
        return verse;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        SubjectChild that = (SubjectChild) obj;

        // Requires a non-null verse; two rows with equal verses are equal even under different
        // headers or listeners.
        return verse.equals(that.verse);
    }

    @Override
    public int hashCode() {
        return verse.hashCode();
    }

    /**
     * The parent of this item.
     *
     * @return can be null
     */
    public SubjectHeader getHeader() {
        return header;
    }

    public void setHeader(SubjectHeader header) {
        this.header = header;
    }

    /**
     * Compare the old item with the specified new item.
     *
     * @param newSItem the new item to compare with.
     * @return true if the verses differ.
     */
    @Override
    public boolean shouldNotifyChange(IFlexible newSItem) {
        // Reports a change only when the verses differ; the cast fails if the adapter compares
        // this with an item of another class.
        SubjectChild newReadingPlan = (SubjectChild) newSItem;
        return
                !getVerse().equals(newReadingPlan.getVerse());
    }

    /**
     * Create a ViewHolder object that will be used by the custom adapter.
     *
     * @param view    the inflated layout
     * @param adapter the custom adapter
     * @return the ViewHolder instance used by bindViewHolder.
     */
    public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Bind the data to the item layout elements.
     *
     * @param adapter   the custom adapter
     * @param holder    the ViewHolder instance that was created from createViewHolder
     * @param position  the position of this item in the adapter
     * @param payloads  the payloads passed by the adapter
     */
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        ColorPalette colorPalette = themeManager.getThemeModel();

        String shortName = verse.vsShortName;
        String longName;
        // TextUtils.isEmpty treats null and "" alike, so a verse without a short name shows just
        // its title; otherwise the text_verse_name format receives the short name and the title as
        // its two arguments.
        if (TextUtils.isEmpty(shortName)) {
            longName = verse.vTitle;
        } else {
            longName = holder.itemView.getContext().getString(R.string.text_verse_name, shortName, verse.vTitle);
        }

        holder.tvSectionTitle.setText(longName);

        // Rows are recycled, so the star, play visibility and colours are all reset on every bind
        // rather than only when they change.
        applyFavouriteIcon(holder, colorPalette);
        // The reading-count view is never shown for subject rows.
        holder.tvSectionReadingCount.setVisibility(View.GONE);

        if (verse.isAudioAvailable) {
            holder.ivPlaySection.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlaySection.setVisibility(View.GONE);
        }

        // The last-read check keys on the verse sequence number, the parent subject's ID and the
        // "subjects" scope, so the same verse can be last-read in one subject list but not in
        // another.
        boolean isLastRead = ReadingState.isLastReadVerse(verse.vSeqNo, header.getSubject().subjectID, "subjects");
        applyListVerseColors(holder, isLastRead, colorPalette);

        // Listeners are replaced on each bind, and the position is read at click time, so it
        // reflects where the row is when tapped (RecyclerView.NO_POSITION, -1, if it has just been
        // removed).
        holder.ivPlaySection.setOnClickListener(view -> {
            if (playListener != null) {
                playListener.onItemClicked(holder.getAdapterPosition(), verse);
            }
        });

        holder.ivSectionFavourite.setOnClickListener(view -> {
            if (favouriteListener != null) {
                favouriteListener.onItemClicked(holder.getAdapterPosition(), verse);
            }
        });

    }

    /**
     * Only the row background depends on the last-read state; title, play icon and divider colours
     * come straight from the palette. The favourite icon colour is set separately in
     * applyFavouriteIcon. Color.parseColor throws IllegalArgumentException if a palette string is
     * not a valid colour.
     */
    private void applyListVerseColors(ViewHolder holder, boolean isLastRead, ColorPalette themeModel) {
        /**
         * Set list verse background color
         * Set list verse color
         * horizontal divider color
         */
        if (isLastRead) {
            holder.llSectionChild.setBackgroundColor(Color.parseColor(themeModel.getListVerseActiveBackgroundColor()));
        } else {
            holder.llSectionChild.setBackgroundColor(Color.parseColor(themeModel.getListVerseBackgroundColor()));
        }


        holder.tvSectionTitle.setTextColor(Color.parseColor(themeModel.getListVerseTitleColor()));
        holder.ivPlaySection.setTextColor(Color.parseColor(themeModel.getListVerseIconColor()));

        holder.viewSubjectChildDivider.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
    }

    private void applyFavouriteIcon(ViewHolder holder, ColorPalette colorPalette) {
        // Favourite status is looked up by the verse sequence number on every bind, so a toggle
        // appears once the row is rebound.
        boolean isFavourite = appDataManager.isFavorite(verse.vSeqNo);
        if (isFavourite) {
            setFavouriteIcon(holder, R.string.icon_star_fill,
                    Color.parseColor(colorPalette.getListOfVerseFavouritedIconColor()));

        } else {
            setFavouriteIcon(holder, R.string.icon_star_border,
                    Color.parseColor(colorPalette.getListVerseIconColor()));
        }
    }

    /**
     * The icon is a text glyph taken from a string resource, and its colour is the text colour.
     */
    private void setFavouriteIcon(ViewHolder holder, int iconResourceId, int iconColor) {
        holder.ivSectionFavourite.setText(iconResourceId);
        holder.ivSectionFavourite.setTextColor(iconColor);
    }

    @Override
    public String toString() {
        return "SubjectChild[" + super.toString() + "]";
    }

    @Override
    public int getLayoutRes() {
        // The adapter inflates this layout for the row, and createViewHolder receives the result.
        return R.layout.row_subject_child;
    }

    static final class ViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {

        @BindView(R.id.tv_section_title)
        CustomTextView tvSectionTitle;

        @BindView(R.id.tv_section_reading_count)
        CustomTextView tvSectionReadingCount;

        @BindView(R.id.iv_play_section)
        CustomTextView ivPlaySection;

        @BindView(R.id.iv_section_favourite)
        CustomTextView ivSectionFavourite;

        @BindView(R.id.view_subject_child_divider)
        CustomView viewSubjectChildDivider;

        @BindView(R.id.ll_section_child)
        CustomLinearLayout llSectionChild;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(view, adapter);

            // Binding runs after the super constructor, so every view field is set before the
            // adapter first calls bindViewHolder.
            ButterKnife.bind(this, view);
        }

        /**
         * Left empty, so the row adds no scroll animators of its own.
         */
        @Override
        public void scrollAnimators(List<Animator> list, int i, boolean b) {

        }
    }
}
