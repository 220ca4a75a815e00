/*
 * Builds one verse row of a reading plan list for FlexibleAdapter, sectioned under a
 * ReadingPlanHeader. The adapter calls createViewHolder, then bindViewHolder, which casts the
 * holder and hands it to bindRow to fill the title, favourite star, read indicator, play icon and
 * theme colours, and to attach click listeners. Read state and last-read state are looked up by
 * the verse's vSeqNo together with the header's plan rpID, so the header must be set before the
 * row is bound. Equality and change detection both rest on the Verses instance alone.
 */
package org.talleria.vma.model.reading_plan;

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

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

import org.talleria.vachanamrut.R;

public class ReadingPlanChild extends eu.davidea.flexibleadapter.items.AbstractFlexibleItem implements ISectionable {
    /**
     * Both managers are fetched from the app component when each item is constructed, so General's
     * component must be ready before any row is created.
     */
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final Verses verses;
    private final ItemClickListener<Verses> rowClickListener;
    private final ItemClickListener<Verses> favouriteClickListener;
    private final ItemClickListener<Verses> playClickListener;

    private ReadingPlanHeader readingPlanHeader;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return newViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        this.bindRow(adapter, (ViewHolder) holder, position, list);
    }

    @Override
    public void setHeader(IHeader header) {
        // The cast assumes the adapter only assigns ReadingPlanHeader instances; the header is
        // later read for its plan rpID during binding.
        setReadingPlanHeader((ReadingPlanHeader) header);
    }

    @Override
    public IHeader getHeader() {
        return getReadingPlanHeader();
    }

    public ReadingPlanChild(Verses verses, ReadingPlanHeader readingPlanHeader, ItemClickListener<Verses> rowClickListener,
                            ItemClickListener<Verses> favouriteClickListener, ItemClickListener<Verses> playClickListener) {
        this.verses = verses;
        this.rowClickListener = rowClickListener;
        this.favouriteClickListener = favouriteClickListener;
        this.playClickListener = playClickListener;
        setReadingPlanHeader(readingPlanHeader);
        // Rows are fixed in place; the adapter will not start a drag on them.
        setDraggable(false);
    }

    public Verses getVerses() {
        return verses;
    }

    @Override
    public boolean equals(Object inObject) {
        if (this == inObject)
            return true;
        if (inObject == null || getClass() != inObject.getClass()) return false;

        ReadingPlanChild percentage = (ReadingPlanChild) inObject;   // We know this cast will succeed
        return verses.equals(percentage.verses);  // Compare the data members and return accordingly
    }

    /*
    * If you override equals you have to override also hashCode.
    */
    @Override
    public int hashCode() {
        return verses.hashCode();
    }

    public ReadingPlanHeader getReadingPlanHeader() {
        return readingPlanHeader;
    }

    public void setReadingPlanHeader(ReadingPlanHeader readingPlanHeader) {
        this.readingPlanHeader = readingPlanHeader;
    }

    @Override
    public boolean shouldNotifyChange(IFlexible item) {
        ReadingPlanChild inItem = (ReadingPlanChild) item;
        return !verses.equals(inItem.getVerses());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_reading_plan_child;
    }

    public ViewHolder newViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bindRow(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List list) {
        ColorPalette themeModel = themeManager.getThemeModel();

        // TextUtils.isEmpty treats both null and "" as empty, so a verse with no short name shows
        // vTitle alone; otherwise the string resource formats short name and title together.
        String titleText = TextUtils.isEmpty(verses.vsShortName) ? verses.vTitle : holder.itemView.getContext().getString(R.string.text_verse_name, verses.vsShortName, verses.vTitle);

        holder.tvVersesSectionTitle.setText(titleText);

        // A favourite shows the filled star in the favourited colour; any other verse shows the
        // outline star in the ordinary icon colour.
        boolean isFavourites = appDataManager.isFavorite(verses.vSeqNo);
        if (isFavourites) {
            setFavouriteIcon(holder, R.string.icon_star_fill, Color.parseColor(themeModel.getListOfVerseFavouritedIconColor()));
        } else {
            setFavouriteIcon(holder, R.string.icon_star_border, Color.parseColor(themeModel.getListVerseIconColor()));
        }

        // set indicator visibility
        boolean read = isRead(verses.vSeqNo);
        // INVISIBLE keeps the indicator's space, so titles stay aligned whether or not the verse
        // is read, while the play icon below uses GONE and collapses entirely.
        holder.viewActiveIndicator.setVisibility(read ? View.VISIBLE : View.INVISIBLE);

        // play verse
        if (verses.isAudioAvailable)
            holder.tvPlayVerse.setVisibility(View.VISIBLE);
        else
            holder.tvPlayVerse.setVisibility(View.GONE);

        // Last-read state is scoped by the plan's rpID plus the literal tag passed here, so the
        // same verse can be last-read in one plan and not in another.
        boolean isLastReadVerse = ReadingState.isLastReadVerse(verses.vSeqNo, readingPlanHeader.getReadingPlan().rpID, "reading_plans");

        styleActiveState(holder, isLastReadVerse, themeModel);

        // Listeners are set again on every bind because holders are recycled; each new lambda
        // replaces the old one and captures this item's verses. getAdapterPosition is read at
        // click time, so it reflects moves since binding and can be RecyclerView.NO_POSITION once
        // the row is removed.
        holder.tvPlayVerse.setOnClickListener(view -> {
            if (playClickListener != null)
                playClickListener.onItemClicked(holder.getAdapterPosition(), verses);
        });

        holder.tvVerseFavourite.setOnClickListener(view -> {
            if (favouriteClickListener != null)
                favouriteClickListener.onItemClicked(holder.getAdapterPosition(), verses);
        });

        holder.itemView.setOnClickListener(view -> {
            if (rowClickListener != null)
                rowClickListener.onItemClicked(holder.getAdapterPosition(), verses);
        });
    }

    /**
     * Every colour is set on each bind, both branches included, so a recycled holder never keeps
     * the last-read background or colours from a previous row.
     */
    private void styleActiveState(ViewHolder holder, boolean isLastReadVerse, ColorPalette themeModel) {
        if (isLastReadVerse) {
            // apply background color
            holder.llRootChild.setBackgroundColor(Color.parseColor(themeModel.getListVerseActiveBackgroundColor()));
        } else {
            // apply background color
            holder.llRootChild.setBackgroundColor(Color.parseColor(themeModel.getListVerseBackgroundColor()));
        }

        // apply background color
        holder.viewActiveIndicator.setBackgroundResource(R.drawable.shape_reading_indicator);
        // The cast holds only while the drawable resource set just above inflates to a
        // GradientDrawable; resetting the resource first means each bind recolours that drawable
        // rather than whatever the view held before.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.viewActiveIndicator.getBackground();
        gradientDrawable.setColor(Color.parseColor(themeModel.getReadingPlanMarkAsRead()));
        holder.viewActiveIndicator.setBackground(gradientDrawable);

        // apply title color
        holder.tvVersesSectionTitle.setTextColor(Color.parseColor(themeModel.getListVerseTitleColor()));

        // apply icon color
        holder.tvPlayVerse.setTextColor(Color.parseColor(themeModel.getListVerseIconColor()));

        // apply divider color
        holder.viewReadingPlanChildDivider.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
    }

    /**
     * Read state is per plan: the same vsId may count as read under one rpID and unread under
     * another.
     */
    private boolean isRead(int vsId) {
        return appDataManager.wasReadFromReadingPlans(readingPlanHeader.getReadingPlan().rpID, vsId);
    }


    /**
     * The icon is a string resource drawn as text, so the view's font must render that character
     * as the star glyph.
     */
    private void setFavouriteIcon(ViewHolder holder, int iconString, int color) {
        holder.tvVerseFavourite.setText(iconString);
        holder.tvVerseFavourite.setTextColor(color);
    }

    @Override
    public String toString() {
        // Shows only the superclass string, not the verse, so two rows for different verses may
        // print alike.
        return "ReadingPlanChild[" + super.toString() + "]";
    }

    static final class ViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {
        @BindView(R.id.tv_verses_section_title)
        CustomTextView tvVersesSectionTitle;
        @BindView(R.id.tv_play_verse)
        CustomTextView tvPlayVerse;
        @BindView(R.id.tv_verse_favourite)
        CustomTextView tvVerseFavourite;
        @BindView(R.id.view_active_indicator)
        CustomView viewActiveIndicator;
        @BindView(R.id.ll_root_child)
        CustomLinearLayout llRootChild;
        @BindView(R.id.view_reading_plan_child_divider)
        CustomView viewReadingPlanChildDivider;

        /**
         * super must run before ButterKnife.bind so the base holder is set up before the six view
         * fields are filled from adapterView.
         */
        public ViewHolder(View adapterView, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(adapterView, adapter);
            ButterKnife.bind(this, adapterView);
        }

        @Override
        public void scrollAnimators(List<Animator> mAnimators, int position, boolean isForward) {

        }
    }
}
