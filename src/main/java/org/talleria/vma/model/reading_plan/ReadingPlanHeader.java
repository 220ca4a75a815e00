/*
 * Shows one reading plan as a top-level, sticky, expandable row in a FlexibleAdapter list, with
 * its name, description, active badge, read progress and a continue or restart button. The adapter
 * calls createViewHolder and then bindViewHolder, which forwards to bindData. bindData fills the
 * row from the plan and from the verse list that countVerses reads through the shared
 * AppDataManager, then applyTheme colours the views from the current palette. Child rows are
 * collected with addSubItem and returned as this header's sub items. Button taps go out through
 * ReadingPlanActionListener, and the options menu through ReadingOptionMenu.
 */
package org.talleria.vma.model.reading_plan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.db.table.user.ReadingPlans;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.common.CommonUtils;
import com.library.util.content.LocalizedContent;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.dialog.ReadingOptionMenu;

public class ReadingPlanHeader extends eu.davidea.flexibleadapter.items.AbstractFlexibleItem implements IExpandable, IHeader {
    /**
     * Shared services taken from the application component once per header instance;
     * appDataManager supplies the verse lists counted below.
     */
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final ReadingPlanActionListener listener;
    private final ReadingOptionMenu.OptionListener menuListener;
    /**
     * Stays null until the first addSubItem call, so getSubItems returns null for a header with no
     * children.
     */
    private List<IFlexible> subItems;
    private boolean expanded = false;
    /**
     * Identity of this row: equals and hashCode compare only this plan, so two headers built for
     * equal plans count as the same adapter item.
     */
    private ReadingPlans readingPlan;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return newHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindData(adapter, (ViewHolder) holder, position, payloads);
    }

    public ReadingPlanHeader(ReadingPlans readingPlan, ReadingPlanActionListener listener, ReadingOptionMenu.OptionListener menuListener) {
        this.readingPlan = readingPlan;
        this.listener = listener;
        this.menuListener = menuListener;
        // Initial item state flags; the header starts collapsed
        setDraggable(false);
        setHidden(false);
        setExpanded(false);
        setSelectable(false);
    }

    public ReadingPlans getReadingPlan() {
        return readingPlan;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<IFlexible> getSubItems() {
        return subItems;
    }

    /**
     * Creates the list lazily on first use; items keep insertion order and duplicates are not
     * filtered.
     */
    public void addSubItem(IFlexible subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReadingPlanHeader that = (ReadingPlanHeader) o;
        return readingPlan.equals(that.readingPlan);
    }

    @Override
    public int hashCode() {
        return readingPlan.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_reading_plan_header;
    }

    /**
     * Level 0 marks this header as the outermost expandable in the list.
     */
    @Override
    public int getExpansionLevel() {
        return 0;
    }

    /**
     * The true argument makes the holder a sticky header.
     */
    public ViewHolder newHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter, true);
    }

    /**
     * Runs on each rebind of a possibly recycled holder; visibility is set on both sides of each
     * condition, so a view hidden for one plan is shown again for the next when needed.
     */
    public void bindData(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        ColorPalette palette = themeManager.getThemeModel();

        ReadingPlans readingPlan = this.readingPlan;
        holder.tvHeaderTitle.setText(readingPlan.name);

        // An empty description hides its line entirely instead of leaving a blank gap.
        if (!readingPlan.description.isEmpty()) {
            holder.tvSectionDescription.setVisibility(View.VISIBLE);
            holder.tvSectionDescription.setText(readingPlan.description);
        } else {
            holder.tvSectionDescription.setVisibility(View.GONE);
        }

        Context context = holder.itemView.getContext();
        applyTheme(holder, palette);

        // Both counts are read once here and captured by the click listener below, so a later
        // change to the verse list takes effect only after the next bind.
        int readVerseCount = countVerses(true);
        int totalVerseCount = countVerses(false);

        if (readingPlan.isActive) {
            holder.tvActiveReading.setVisibility(View.VISIBLE);
            holder.tvActiveReading.setText(translationHelper.getUiText().getReadingPlanActiveBadge());
        } else {
            holder.tvActiveReading.setVisibility(View.GONE);
        }

        // Three outcomes: unfinished and active shows Continue; unfinished and inactive hides the
        // button; all verses read shows Restart with a refresh icon whether or not the plan is
        // active. A plan with no verses gives 0 of 0, which counts as finished.
        if (readVerseCount != totalVerseCount) {
            if (readingPlan.isActive) {
                holder.btnContinue.setVisibility(View.VISIBLE);
                holder.tvContinue.setText(translationHelper.getUiText().getListOfVersesRpContinueButton());
                holder.tvContinueIcon.setText(R.string.icon_continue_read);
            } else {
                holder.btnContinue.setVisibility(View.GONE);
            }
        } else {
            holder.tvContinueIcon.setText(R.string.icon_refresh);
            holder.btnContinue.setVisibility(View.VISIBLE);
            holder.tvContinue.setText(translationHelper.getUiText().getListOfVersesRpRestartButton());
        }

        // restart is true exactly when every verse was read at bind time, matching the Restart
        // label chosen above.
        holder.btnContinue.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContinueClick(this, readVerseCount == totalVerseCount);
            }
        });

        // Fills the localized template's {read_count} and {total_count} placeholders with numbers
        // passed through getTranslatedNumber, e.g. 4 and 10.
        String progressText = translationHelper.getUiText().getRpProgressStatus()
                .replace("{read_count}", translationHelper.getTranslatedNumber(String.valueOf(readVerseCount)))
                .replace("{total_count}", translationHelper.getTranslatedNumber(String.valueOf(totalVerseCount)));
        holder.tvSectionProgress.setText(progressText);

        // Float division then truncation: 4 of 10 gives 40, and 1 of 3 gives 33.33, shown as 33.
        int percentage = (int) ((readVerseCount * 100.0f) / CommonUtils.getSafeDivisor(totalVerseCount));
        holder.progressSection.setProgress(percentage);

        // Active plans get a thicker divider below the row; the height is written into the
        // existing LayoutParams, which the view does not pick up by itself, so requestLayout
        // follows.
        ViewGroup.LayoutParams layoutParams = holder.viewReadingPlanHeaderDivider.getLayoutParams();
        if (readingPlan.isActive) {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.thick_divider_height);
        } else {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
        }
        holder.viewReadingPlanHeaderDivider.requestLayout();

        // Taps pass the CommonUtils.isClickEnabled check first; the menu is then built with the
        // tapped view, this header and menuListener.
        holder.tvReadingMoreOptions.setOnClickListener(v -> {
            if (!CommonUtils.isClickEnabled()) return;
            new ReadingOptionMenu(context, v, ReadingPlanHeader.this, menuListener);
        });
    }

    /**
     * Recolours the row from the palette on every bind. Each palette value goes through
     * Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
     */
    private void applyTheme(ViewHolder holder, ColorPalette palette) {
        holder.linearVersesHeader.setBackgroundColor(Color.parseColor(palette.getListChapterBackgroundColor()));

        // The cast requires a layer-list resource; layer 0 is tinted as the track and layer 1 as
        // the fill, so the resource needs at least two layers in that order.
        LayerDrawable progressBarLayers = (LayerDrawable) holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_custom_progress_expanded);
        int backgroundId = progressBarLayers.getId(0);
        int progressId = progressBarLayers.getId(1);

        Drawable background = progressBarLayers.findDrawableByLayerId(backgroundId);
        Drawable progress = progressBarLayers.findDrawableByLayerId(progressId);
        // PorterDuff SRC replaces each layer's own colour with the palette colour instead of
        // blending with it.
        progress.setColorFilter(Color.parseColor(palette.getReadingPlanActiveLabelBackgroundColor()), PorterDuff.Mode.SRC);
        background.setColorFilter(Color.parseColor(palette.getReadingPlanProgressBackgroundColor()), PorterDuff.Mode.SRC);

        holder.progressSection.setProgressDrawable(progressBarLayers);
        holder.tvSectionProgress.setTextColor(Color.parseColor(palette.getReadingPlanProgressBackgroundColor()));

        // Setting the shape resource first and then casting the background requires that resource
        // to be a GradientDrawable; setColor then replaces its fill.
        holder.tvActiveReading.setBackgroundResource(R.drawable.shape_active_reading);
        GradientDrawable activeReading = (GradientDrawable) holder.tvActiveReading.getBackground();
        activeReading.setColor(Color.parseColor(palette.getReadingPlanActiveLabelBackgroundColor()));
        holder.tvActiveReading.setBackground(activeReading);
        holder.tvActiveReading.setTextColor(Color.parseColor(palette.getReadingPlanActiveLabelTextColor()));

        // The continue button shares the active badge's fill colour and text colour.
        holder.btnContinue.setBackgroundResource(R.drawable.shape_continue_button);
        GradientDrawable continueButton = (GradientDrawable) holder.btnContinue.getBackground();
        continueButton.setColor(Color.parseColor(palette.getReadingPlanActiveLabelBackgroundColor()));
        holder.btnContinue.setBackground(continueButton);

        holder.tvContinue.setTextColor(Color.parseColor(palette.getReadingPlanActiveLabelTextColor()));
        holder.tvContinueIcon.setTextColor(Color.parseColor(palette.getReadingPlanActiveLabelTextColor()));

        holder.tvHeaderTitle.setTextColor(Color.parseColor(palette.getListChapterTitleColor()));
        holder.tvSectionDescription.setTextColor(Color.parseColor(palette.getListChapterSubtitleColor()));
        holder.tvReadingMoreOptions.setTextColor(Color.parseColor(palette.getListVerseIconColor()));

        holder.viewReadingPlanHeaderDivider.setBackgroundColor(Color.parseColor(palette.getListSeparatorColor()));
    }

    /**
     * Looks up this plan's verses in AppDataManager's map by rpID. With hasRead true it counts
     * verses whose isRead is set, otherwise it returns the list size; a missing or empty list
     * gives 0 either way. Example: ten verses with four read give 4 and 10.
     */
    public int countVerses(boolean hasRead) {
        List<ReadingPlanVerses> verses = appDataManager.getReadingPlanVersesMap().get(this.readingPlan.rpID);
        if (verses != null && !verses.isEmpty()) {
            int count = 0;
            if (hasRead) {
                for (ReadingPlanVerses verse : verses) {
                    if (verse.isRead) {
                        count += 1;
                    }
                }
            } else {
                count = verses.size();
            }
            return count;
        }
        return 0;
    }

    /**
     * Holder for one header row; ButterKnife.bind fills its fields in the constructor, and its
     * overrides decide how clicks expand and collapse the header.
     */
    static class ViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;
        @BindView(R.id.tv_active_reading)
        CustomTextView tvActiveReading;
        @BindView(R.id.tv_section_description)
        CustomTextView tvSectionDescription;
        @BindView(R.id.tv_reading_more_options)
        CustomTextView tvReadingMoreOptions;
        @BindView(R.id.progress_section)
        ProgressBar progressSection;
        @BindView(R.id.tv_section_progress)
        CustomTextView tvSectionProgress;
        @BindView(R.id.btn_continue)
        CustomLinearLayout btnContinue;
        @BindView(R.id.linear_verses_header)
        CustomLinearLayout linearVersesHeader;
        @BindView(R.id.tv_continue)
        CustomTextView tvContinue;
        @BindView(R.id.tv_continue_icon)
        CustomTextView tvContinueIcon;
        @BindView(R.id.view_reading_plan_header_divider)
        CustomView viewReadingPlanHeaderDivider;


        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void expandView(int position) {
            super.expandView(position);
            // Scroll on so the row after this one comes into view
            if (position >= mAdapter.getFlexibleLayoutManager().findLastCompletelyVisibleItemPosition()) {
                // Example: if the last completely visible row is 7 and the header at 7 expands,
                // the list scrolls to row 8.
                mAdapter.getRecyclerView().smoothScrollToPosition(position + 1);
            }
        }

        /**
         * A plain click expands or collapses the header, and a long click collapses it.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return true;
        }

        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return true;
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        /**
         * Raised elevation used while the row is activated.
         */
        @Override
        public float getActivationElevation() {
            return 5.0f;
        }
    }
}
