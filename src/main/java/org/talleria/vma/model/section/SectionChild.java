/*
 * Shows one verse as a child row under a SectionHeader in a FlexibleAdapter list. On each bind it
 * sets the title, the read-state bar, the favourite star and the play icon, then colours the row
 * from the current theme palette. Read, favourite and last-read state are looked up afresh on
 * every bind, so rebinding a row is enough to refresh it after those states change. Clicks on the
 * star and the play icon are forwarded to the listeners given at construction, together with the
 * row's current adapter position and this verse.
 */
package org.talleria.vma.model.section;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
 * This UI item represents each verse.
 */
public class SectionChild extends AbstractFlexibleItem implements ISectionable {
    /**
     * Fetched once per item from the app component. It answers the read and favourite lookups
     * keyed by the verse's vSeqNo.
     */
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Verse shown by this item.
     */
    private final Verses verse;

    /**
     * Both listeners receive the adapter position at click time and this item's verse; neither is
     * null-checked before use.
     */
    private final ItemClickListener<Verses> favouriteListener;
    private final ItemClickListener<Verses> playListener;
    /**
     * Parent section row. bindViewHolder reads its section's sSeqNo, so a header must be set
     * before the item is bound.
     */
    private SectionHeader header;

    public SectionChild(Verses verse, SectionHeader header, ItemClickListener<Verses> favouriteClickListener, ItemClickListener<Verses> playClickListener) {
        this.verse = verse;
        setHeader(header);
        this.playListener = playClickListener;
        this.favouriteListener = favouriteClickListener;
        // Verse rows cannot be dragged to reorder.
        setDraggable(false);
    }

    public Verses getVerse() {
        return verse;
    }


    @Override
    public boolean equals(Object o) {
        // Identity rests on the verse alone. Two items with equal verses are equal even if their
        // headers or listeners differ, and hashCode follows the same rule.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SectionChild sectionChild = (SectionChild) o;

        return verse.equals(sectionChild.verse);

    }

    @Override
    public int hashCode() {
        return verse.hashCode();
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // Returns true only when the replacing item holds a different verse. newItem is cast
        // without a check, so it must be a SectionChild.
        return !getVerse().equals(((SectionChild) newItem).getVerse());
    }

    public SectionHeader getHeader() {
        return header;
    }

    public void setHeader(SectionHeader header) {
        this.header = header;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_section_child;
    }


    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int i, List list) {
        // Bridges the adapter's generic call to the typed overload. The cast relies on the holder
        // having come from createViewHolder.
        bindViewHolder(adapter, (ViewHolder) holder, i, list);
    }

    @Override
    public void setHeader(IHeader header) {
        // Narrows the library's IHeader to SectionHeader; passing any other header type throws
        // ClassCastException.
        setHeader((SectionHeader) header);
    }


    public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder vHolder, int position, List payloads) {
        ColorPalette colorPalette = themeManager.getThemeModel();
        String title;
        // With an empty or null short name the title is just vTitle. Otherwise the text_verse_name
        // string resource is formatted with the short name first and then vTitle.
        if (TextUtils.isEmpty(verse.vsShortName)) {
            title = verse.vTitle;
        } else {
            title = vHolder.itemView.getContext().getString(R.string.text_verse_name,
                    verse.vsShortName,
                    verse.vTitle);
        }
        vHolder.tvSectionTitle.setText(title);

        // Active / Read state bar.
        vHolder.viewActiveIndicator.setBackgroundResource(R.drawable.shape_reading_indicator);

        // The background is reset from the resource before being cast, so the cast relies on
        // shape_reading_indicator being a gradient (shape) drawable. The colour is set on every
        // bind because rows are recycled.
        GradientDrawable shapeDrawable = (GradientDrawable) vHolder.viewActiveIndicator.getBackground();
        shapeDrawable.setColor(Color.parseColor(colorPalette.getReadingPlanMarkAsRead()));
        vHolder.viewActiveIndicator.setBackground(shapeDrawable);

        // The bar appears only for verses marked read; GONE also frees its space.
        vHolder.viewActiveIndicator.setVisibility(appDataManager.isReadVerse(verse.vSeqNo) ?
                View.VISIBLE : View.GONE);

        applyFavouriteIcon(vHolder, colorPalette);
        // getAdapterPosition is evaluated at click time, so the listener gets the row's position
        // even if rows moved after binding.
        vHolder.ivSectionFavourite.setOnClickListener(v -> favouriteListener.onItemClicked(vHolder.getAdapterPosition(), verse));

        if (verse.isAudioAvailable) {
            vHolder.ivPlaySection.setVisibility(View.VISIBLE);
        } else {
            vHolder.ivPlaySection.setVisibility(View.GONE);
        }
        // The row counts as active when this verse is the last one read within its section, using
        // the "sections" key for the lookup.
        boolean isActive = ReadingState.isLastReadVerse(verse.vSeqNo, header.getSection().sSeqNo, "sections");
        applyColors(vHolder, isActive, colorPalette);
        vHolder.ivPlaySection.setOnClickListener(v -> playListener.onItemClicked(vHolder.getAdapterPosition(), verse));
    }

    /**
     * Every palette colour is a string parsed by Color.parseColor, which throws
     * IllegalArgumentException on an unparseable value. Only the row background depends on
     * isActive; the title, play icon and divider colours are the same either way.
     */
    private void applyColors(ViewHolder holder, boolean isActive, ColorPalette colorPalette) {
        if (isActive) {
            holder.llSectionChild.setBackgroundColor(Color.parseColor(colorPalette.getListVerseActiveBackgroundColor()));
        } else {
            holder.llSectionChild.setBackgroundColor(Color.parseColor(colorPalette.getListVerseBackgroundColor()));
        }
        holder.tvSectionTitle.setTextColor(Color.parseColor(colorPalette.getListVerseTitleColor()));
        holder.ivPlaySection.setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
        holder.viewSectionChildDivider.setBackgroundColor(Color.parseColor(colorPalette.getListSeparatorColor()));
    }

    private void applyFavouriteIcon(ViewHolder holder, ColorPalette colorPalette) {
        // A favourite verse gets the filled star in the favourited colour; any other verse gets
        // the outlined star in the normal icon colour.
        if (appDataManager.isFavorite(verse.vSeqNo)) {
            setFavouriteIcon(holder, R.string.icon_star_fill, Color.parseColor(colorPalette.getListOfVerseFavouritedIconColor()));
        } else {
            setFavouriteIcon(holder, R.string.icon_star_border, Color.parseColor(colorPalette.getListVerseIconColor()));
        }
    }

    private void setFavouriteIcon(ViewHolder holder, int icon, int color) {
        // The icon is a string resource shown as text, so setText takes the resource id and the
        // glyph is coloured like text.
        holder.ivSectionFavourite.setText(icon);
        holder.ivSectionFavourite.setTextColor(color);
    }

    @Override
    public String toString() {
        return "SectionChild[" + super.toString() + "]";
    }

    /**
     * Views are injected into these package-visible fields by ButterKnife.bind through the
     * matching binding class.
     */
    static final class ViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {
        @BindView(R.id.tv_section_title)
        CustomTextView tvSectionTitle;
        @BindView(R.id.tv_section_reading_count)
        CustomTextView tvSectionReadingCount;
        @BindView(R.id.iv_play_section)
        CustomTextView ivPlaySection;
        @BindView(R.id.iv_section_favourite)
        CustomTextView ivSectionFavourite;
        @BindView(R.id.view_section_child_divider)
        CustomView viewSectionChildDivider;
        @BindView(R.id.ll_section_child)
        CustomLinearLayout llSectionChild;
        @BindView(R.id.view_active_indicator)
        CustomView viewActiveIndicator;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> list, int i, boolean b) {

        }
    }
}
