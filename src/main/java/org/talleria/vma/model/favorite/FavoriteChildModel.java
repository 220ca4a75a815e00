/*
 * Describes one favourite verse as a row of a FlexibleAdapter list, grouped under a
 * FavoriteHeaderModel section. The adapter builds a ViewHolder for row_favourite_child through
 * createViewHolder, then calls bindViewHolder. Binding fills the title, picks the star icon from
 * the stored favourite state, hides the audio button when the verse has no audio, and paints the
 * row from the current theme palette. Taps on the star and on the audio button go to the two
 * listeners given at construction, each with the verse and the row's current adapter position.
 */
package org.talleria.vma.model.favorite;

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
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

import org.talleria.vachanamrut.R;

public class FavoriteChildModel extends AbstractFlexibleItem implements ISectionable {
    /**
     * Fetched from the app component once, but queried on every bind, so the star shows the
     * favourite state stored at bind time.
     */
    private final AppDataManager appDataManager;
    private final ItemClickListener<Verses> itemClickListener;
    private final ItemClickListener<Verses> audioClickListener;
    private final ThemeManager themeManager;
    private final Verses verses;
    /**
     * Reassigned by either setHeader overload; bindViewHolder reads its section, so it must be
     * non-null before the row is bound.
     */
    private FavoriteHeaderModel header;

    public FavoriteChildModel(Verses verses, FavoriteHeaderModel header, ItemClickListener<Verses> itemClickListener, ItemClickListener<Verses> audioClickListener) {
        this.appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.verses = verses;
        this.header = header;
        this.itemClickListener = itemClickListener;
        this.audioClickListener = audioClickListener;
        setDraggable(false);
    }

    // Adapter entry points, forwarding to the typed implementations below.

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        // The adapter hands over a plain RecyclerView.ViewHolder; the cast holds as long as
        // holders come from createViewHolder below.
        bindViewHolder(adapter, (ViewHolder) holder, position, list);
    }

    @Override
    public void setHeader(IHeader header) {
        // Casts, so passing any IHeader other than a FavoriteHeaderModel throws
        // ClassCastException.
        setHeader((FavoriteHeaderModel) header);
    }


    public Verses getVerses() {
        return this.verses;
    }

    public FavoriteHeaderModel getHeader() {
        return this.header;
    }

    public void setHeader(FavoriteHeaderModel header) {
        this.header = header;
    }

    /**
     * Equality and hash rest on verses alone, so two items for the same verse compare equal even
     * under different headers.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            return this.verses.equals(((FavoriteChildModel) obj).verses);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.verses.hashCode();
    }

    // Layout resource of this item.
    @Override
    public int getLayoutRes() {
        return R.layout.row_favourite_child;
    }

    public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List list) {
        ColorPalette colorPalette = this.themeManager.getThemeModel();
        // With an empty or null short name the title is just vTitle; otherwise both parts go
        // through the text_verse_name format string, short name first.
        String title = TextUtils.isEmpty(this.verses.vsShortName) ? this.verses.vTitle
                : holder.itemView.getContext().getString(R.string.text_verse_name, this.verses.vsShortName, this.verses.vTitle);
        holder.tvSectionTitle.setText(title);
        applyFavoriteIcon(holder, colorPalette);
        // True when ReadingState reports this verse's sequence number, under this header's section
        // number and the "favourites" key, as the last one read.
        boolean isLastReadVerse = ReadingState.isLastReadVerse(this.verses.vSeqNo, getHeader().getSection().sSeqNo, "favourites");
        // Set in both branches because a recycled holder keeps whatever visibility the previous
        // item left on it.
        holder.tvPlayAudio.setVisibility(!this.verses.isAudioAvailable ? View.GONE : View.VISIBLE);
        applyColors(holder, isLastReadVerse, colorPalette);
        // getAdapterPosition is read at tap time, not captured at bind, so it follows later moves;
        // it can be RecyclerView.NO_POSITION while a layout change is pending.
        holder.tvPlayAudio.setOnClickListener(view -> this.audioClickListener.onItemClicked(holder.getAdapterPosition(), this.verses));
        holder.tvSectionFavourite.setOnClickListener(view -> this.itemClickListener.onItemClicked(holder.getAdapterPosition(), this.verses));
    }

    /**
     * Filled star in the favourited colour when the verse is stored as a favourite, bordered star
     * in the normal icon colour otherwise.
     */
    private void applyFavoriteIcon(ViewHolder holder, ColorPalette colorPalette) {
        if (this.appDataManager.isFavorite(this.verses.vSeqNo)) {
            setFavouriteIcon(holder, R.string.icon_star_fill, Color.parseColor(colorPalette.getListOfVerseFavouritedIconColor()));
        } else {
            setFavouriteIcon(holder, R.string.icon_star_border, Color.parseColor(colorPalette.getListVerseIconColor()));
        }
    }

    /**
     * Only the row background depends on the last-read flag; title, audio icon and divider colours
     * come straight from the palette. Color.parseColor throws IllegalArgumentException if a
     * palette string is not a valid colour.
     */
    private void applyColors(ViewHolder holder, boolean isLastReadVerse, ColorPalette colorPalette) {
        if (isLastReadVerse) {
            holder.llFavoriteChild.setBackgroundColor(Color.parseColor(colorPalette.getListVerseActiveBackgroundColor()));
        } else {
            holder.llFavoriteChild.setBackgroundColor(Color.parseColor(colorPalette.getListVerseBackgroundColor()));
        }
        holder.tvSectionTitle.setTextColor(Color.parseColor(colorPalette.getListVerseTitleColor()));
        holder.tvPlayAudio.setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
        holder.viewFavoriteChildDivider.setBackgroundColor(Color.parseColor(colorPalette.getListSeparatorColor()));
    }

    /**
     * iconId is a string resource, so the star is drawn as text in the given colour.
     */
    private void setFavouriteIcon(ViewHolder holder, int iconId, int iconColor) {
        holder.tvSectionFavourite.setText(iconId);
        holder.tvSectionFavourite.setTextColor(iconColor);
    }

    /**
     * Field names must match the assignments in FavoriteChildModel$ViewHolder_ViewBinding, which
     * fills them during ButterKnife.bind.
     */
    static class ViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {
        @BindView(R.id.ll_favourite_child)
        CustomLinearLayout llFavoriteChild;
        @BindView(R.id.tv_play_audio)
        CustomTextView tvPlayAudio;
        @BindView(R.id.tv_section_favourite)
        CustomTextView tvSectionFavourite;
        @BindView(R.id.tv_section_title)
        CustomTextView tvSectionTitle;
        @BindView(R.id.view_favorite_child_divider)
        CustomView viewFavoriteChildDivider;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
