/*
 * Represents one section as an expandable, sticky header row whose children are the section's
 * verse rows, added through addChild. Binding shows the name, an optional description and the
 * options button. It also shows a progress bar and a localized "read of total" label, whose
 * numbers countVerses works out by walking the children and asking the app data manager which
 * verses are read. The header's background follows the adapter's own expanded state for that
 * position rather than the local expanded flag. Tapping the options button opens a
 * DownloadOptionsMenu for the section, which reports back through the listener given at
 * construction.
 */
package org.talleria.vma.model.section;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.common.CommonUtils;
import com.library.util.content.LocalizedContent;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.dialog.DownloadOptionsMenu;

/**
 * This UI item represents each section.
 */
public class SectionHeader extends AbstractFlexibleItem implements IExpandable, IHeader {
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Passed to each DownloadOptionsMenu this row opens, together with the section and the row's
     * adapter position.
     */
    private final DownloadOptionsMenu.DownloadOptionsListener<Sections> menuListener;
    /**
     * Header information.
     */
    private final Sections section;
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    /**
     * Created lazily by the first addChild, so it stays null while no child has been added.
     */
    private List<IFlexible> childItems;
    /**
     * Flag read and written by the FlexibleAdapter through isExpanded and setExpanded.
     */
    private boolean expanded = false;

    public SectionHeader(Sections sections, DownloadOptionsMenu.DownloadOptionsListener<Sections> menuListener) {
        this.section = sections;
        this.menuListener = menuListener;

        // The row starts visible, collapsed, not draggable and not selectable.
        setDraggable(false);
        setHidden(false);
        setExpanded(false);
        setSelectable(false);
    }

    public Sections getSection() {
        return section;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean b) {
        expanded = b;
    }

    @Override
    public List<IFlexible> getSubItems() {
        return childItems;
    }

    /**
     * Children keep insertion order and duplicates are not rejected. countVerses casts every child
     * to SectionChild, so only those should be added here.
     */
    public void addChild(IFlexible sectionChild) {
        if (childItems == null) {
            childItems = new ArrayList<>();
        }
        childItems.add(sectionChild);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SectionHeader sections = (SectionHeader) o;
        // Two headers are equal when their sections are equal; hashCode follows the same rule, and
        // children and listener are ignored.
        return section.equals(sections.section);
    }

    @Override
    public int hashCode() {
        return section.hashCode();
    }

    @Override
    public int getExpansionLevel() {
        // Zero marks this as a top-level expandable with no parent.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_section_header;
    }


    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int i, List list) {
        bindViewHolder(adapter, (ViewHolder) holder, i, list);
    }

    public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        // True makes the holder sticky, so the header can stay pinned while its children scroll.
        return new ViewHolder(view, adapter, true);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder vHolder, int position, List payloads) {
        ColorPalette colorPalette = themeManager.getThemeModel();
        vHolder.tvSectionHeaderTitle.setText(section.sName);

        // An empty or null description hides the subtitle entirely rather than showing blank text.
        if (TextUtils.isEmpty(section.sDescription)) {
            vHolder.tvSectionCount.setVisibility(View.GONE);
        } else {
            vHolder.tvSectionCount.setVisibility(View.VISIBLE);
            vHolder.tvSectionCount.setText(section.sDescription);
        }
        if (section.showOptions) {
            vHolder.tvSectionMoreOptions.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so titles line up whether or
            // not options are offered.
            vHolder.tvSectionMoreOptions.setVisibility(View.INVISIBLE);
        }
        vHolder.tvSectionMoreOptions.setOnClickListener(
                v -> {
                    if (!CommonUtils.isClickEnabled()) return;
                    // The position is read at click time, so the menu reflects where the row is
                    // now rather than where it was bound.
                    new DownloadOptionsMenu<>(vHolder.itemView.getContext(), v, section, vHolder.getAdapterPosition(), menuListener);
                });
        // Example: 10 children with 3 of them read gives max 10 and progress 3, so the bar is 30%
        // full. The template's {read_count} and {total_count} become the translated forms of "3"
        // and "10".
        int readVerses = countVerses(true);
        int totalVerses = countVerses(false);
        vHolder.progressSection.setMax(totalVerses);
        vHolder.progressSection.setProgress(readVerses);
        String progress = translationHelper.getUiText().getRpProgressStatus()
                .replace("{read_count}", translationHelper.getTranslatedNumber(String.valueOf(readVerses)))
                .replace("{total_count}", translationHelper.getTranslatedNumber(String.valueOf(totalVerses)));
        vHolder.tvSectionProgress.setText(progress);
        applyColors(adapter, vHolder, position, colorPalette);
    }

    /**
     * For isRead true it counts the children whose verse is marked read. For false it returns the
     * child count, duplicates included. It expects addChild to have been called at least once,
     * since the list is created there.
     */
    public int countVerses(boolean isRead) {
        int countRead = 0;
        List<IFlexible> sectionChildren = getSubItems();

        if (isRead) {
            for (IFlexible item : sectionChildren) {
                SectionChild child = (SectionChild) item;
                Verses verse = child.getVerse();
                if (appDataManager.isReadVerse(verse.vSeqNo)) {
                    countRead++;
                }
            }
        } else {
            countRead = sectionChildren.size();
        }
        return countRead;
    }

    private void applyColors(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, ColorPalette colorPalette) {
        // Uses the adapter's expanded state for this position, so the colour matches what the list
        // actually shows.
        if (adapter.isExpanded(position)) {
            holder.linearSectionHeader.setBackgroundColor(Color.parseColor(colorPalette.getListChapterActiveBackgroundColor()));
        } else {
            holder.linearSectionHeader.setBackgroundColor(Color.parseColor(colorPalette.getListChapterBackgroundColor()));
        }


        // Layer 0 is treated as the track and layer 1 as the filled part. Each gets a colour
        // filter in SRC mode, which replaces the layer's pixels with the palette colour.
        LayerDrawable layerDrawable =
                (LayerDrawable) holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_custom_progress_expanded);

        int secondaryId = layerDrawable.getId(0);
        int primaryId = layerDrawable.getId(1);
        Drawable drawableSecondary = layerDrawable.findDrawableByLayerId(secondaryId);
        drawableSecondary.setColorFilter(Color.parseColor(colorPalette.getReadingPlanProgressBackgroundColor()), PorterDuff.Mode.SRC);
        Drawable drawablePrimary = layerDrawable.findDrawableByLayerId(primaryId);
        drawablePrimary.setColorFilter(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()), PorterDuff.Mode.SRC);
        holder.progressSection.setProgressDrawable(layerDrawable);

        // The progress label shares the track's colour.
        holder.tvSectionProgress.setTextColor(Color.parseColor(colorPalette.getReadingPlanProgressBackgroundColor()));
        holder.tvSectionHeaderTitle.setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));
        holder.tvSectionCount.setTextColor(Color.parseColor(colorPalette.getListChapterSubtitleColor()));
        holder.tvSectionMoreOptions.setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
        holder.viewSectionHeaderDivider.setBackgroundColor(Color.parseColor(colorPalette.getListSeparatorColor()));
    }

    /**
     * Holder for section rows. A click expands the row and notifies the parent, and a long click
     * collapses it.
     */
    static class ViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
        @BindView(R.id.tv_section_header_title)
        CustomTextView tvSectionHeaderTitle;
        @BindView(R.id.tv_section_count)
        CustomTextView tvSectionCount;
        @BindView(R.id.progress_section)
        ProgressBar progressSection;
        @BindView(R.id.tv_cancel_download)
        CustomTextView tvCancelDownload;
        @BindView(R.id.fl_download_progress)
        FrameLayout flDownloadProgress;
        @BindView(R.id.tv_section_progress)
        CustomTextView tvSectionProgress;
        @BindView(R.id.view_section_header_divider)
        CustomView viewSectionHeaderDivider;
        @BindView(R.id.linear_section_header)
        CustomLinearLayout linearSectionHeader;
        @BindView(R.id.tv_section_more_options)
        CustomTextView tvSectionMoreOptions;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        @Override
        public float getActivationElevation() {
            // Elevation applied while the row is activated.
            return 5.0f;
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        @Override
        protected boolean isViewExpandableOnClick() {
            return true;
        }

        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return true;
        }

        @Override
        protected void expandView(int position) {
            // Example: if the expanded header sits at position 12 and position 12 is also the last
            // fully visible row, the list scrolls to 13 so the first child comes into view.
            // Headers higher up do not scroll.
            super.expandView(position);
            // Scroll further when the toggled header is at or past the last visible row
            int lastVisiblePosition = mAdapter.getFlexibleLayoutManager().findLastCompletelyVisibleItemPosition();
            if (position >= lastVisiblePosition) {
                mAdapter.getRecyclerView().smoothScrollToPosition(position + 1);
            }
        }
    }
}
