/*
 * Describes one history entry, a VersesStatistics record, as a row of a FlexibleAdapter list under
 * a HistoryHeader. Binding builds the verse title and decodes the record's viewedFrom JSON into a
 * TabInfo, which names the screen the verse was opened from. That tab name becomes a localized
 * subtitle, and the start time is shown through the translation helper's number conversion.
 * Tapping the row goes to the click listener, and the more button opens a HistoryOptionMenu for
 * this item; theme colours are reapplied on every bind.
 */
package org.talleria.vma.model.history;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.library.General;
import com.library.db.table.mapping.TabInfo;
import com.library.db.table.mapping.VersesStatistics;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.content.LocalizedContent;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.dialog.HistoryOptionMenu;

public class HistoryChild extends AbstractFlexibleItem implements ISectionable {
    private final HistoryOptionMenu.HistoryOptionListener optionMenuListener;
    /**
     * These three collaborators are fetched from the app component as field initializers, before
     * the constructor body runs.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final Gson gson = General.getInstance().getAppComponent().provideGson();
    /**
     * May be null; the row click checks for it before calling.
     */
    private final ItemClickListener<VersesStatistics> clickListener;
    private HistoryHeader header;
    private final VersesStatistics item;

    public HistoryChild(HistoryHeader header, VersesStatistics item, ItemClickListener<VersesStatistics> itemClickListener, HistoryOptionMenu.HistoryOptionListener optionMenuListener) {
        this.header = header;
        this.item = item;
        this.clickListener = itemClickListener;
        this.optionMenuListener = optionMenuListener;
        setDraggable(false);
        setHidden(false);
    }

    // Adapter entry points, forwarding to the typed implementations below.

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        bindViewHolder(adapter, (ViewHolder) holder, position, list);
    }

    @Override
    public void setHeader(IHeader header) {
        // Casts, so any IHeader that is not a HistoryHeader throws ClassCastException.
        setHeader((HistoryHeader) header);
    }


    public HistoryHeader getHeader() {
        return this.header;
    }

    public void setHeader(HistoryHeader header) {
        this.header = header;
    }

    /**
     * Casts its argument to HistoryChild and reports a change only when the two wrapped records
     * differ, so an equal record does not force a rebind.
     */
    @Override
    public boolean shouldNotifyChange(IFlexible items) {
        return !this.item.equals(((HistoryChild) items).item);
    }

    /**
     * Identity is the wrapped record alone; the header and the listeners play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.item.equals(((HistoryChild) o).item);
    }

    @Override
    public int hashCode() {
        return this.item.hashCode();
    }

    // Layout resource of this item.
    @Override
    public int getLayoutRes() {
        return R.layout.row_history_child;
    }

    public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List list) {
        ColorPalette colorPalette = this.themeManager.getThemeModel();
        boolean empty = TextUtils.isEmpty(this.item.verses.vsShortName);
        // Defaults to 1, the subjects index, because the "subjects" case leaves it unchanged.
        int tabIndex = 1;
        // An empty short name gives vTitle alone; otherwise the text_verse_name format combines
        // short name and title.
        String title = empty ? this.item.verses.vTitle
                : holder.itemView.getContext()
                .getString(R.string.text_verse_name, this.item.verses.vsShortName, this.item.verses.vTitle);
        holder.tvHeaderTitle.setText(title);
        // viewedFrom must parse to a TabInfo with a non-null tab name, since a null name makes the
        // string switch below throw NullPointerException.
        TabInfo tabInfo = this.gson.fromJson(this.item.viewedFrom, TabInfo.class);
        String subTitle = "";
        String tabName = tabInfo.getTabName();
        // Maps the tab name to an index. For example, "favourites" gives 3, which the next switch
        // turns into the favourites list label; any name not listed gives -1.
        switch (tabName) {
            case "subjects":
                break;
            case "search":
                tabIndex = 5;
                break;
            case "favourites":
                tabIndex = 3;
                break;
            case "history":
                tabIndex = 6;
                break;
            case "sections":
                tabIndex = 0;
                break;
            case "user_notes":
                tabIndex = 4;
                break;
            case "reading_plans":
                tabIndex = 2;
                break;
            default:
                tabIndex = -1;
                break;
        }
        // For -1 no case matches and subTitle keeps its empty string, so the view is cleared
        // rather than left showing a recycled value.
        switch (tabIndex) {
            case 0:
                subTitle = this.translationHelper.getUiText().getListOfVersesSections();
                break;
            case 1:
                subTitle = this.translationHelper.getUiText().getListOfVersesSubjects();
                break;
            case 2:
                subTitle = this.translationHelper.getUiText().getListOfVersesReadingPlans();
                break;
            case 3:
                subTitle = this.translationHelper.getUiText().getListOfVersesFavourites();
                break;
            case 4:
                subTitle = this.translationHelper.getUiText().getMyNotesTitle();
                break;
            case 5:
                subTitle = this.translationHelper.getUiText().getDrawerSearch();
                break;
            case 6:
                subTitle = this.translationHelper.getUiText().getListOfVersesHistory();
                break;
            default:
                break;
        }
        holder.tvHeaderSubTitle.setText(subTitle);
        // startTime is shown as returned by getTranslatedNumber, with no further formatting here.
        holder.tvHeaderTime.setText(this.translationHelper.getTranslatedNumber(this.item.startTime));
        // A new HistoryOptionMenu is built on each tap, given the row's context, the tapped view,
        // this item, the tab name and the option listener.
        holder.ivHeaderMore.setOnClickListener(view -> new HistoryOptionMenu(holder.itemView.getContext(), view, this,
                tabInfo.getTabName(), this.optionMenuListener));
        // The position is read when tapped, so it follows any move made since binding.
        holder.itemView.setOnClickListener(view -> {
            if (this.clickListener != null) {
                this.clickListener.onItemClicked(holder.getAdapterPosition(), this.item);
            }
        });
        // Colours are set on every bind; Color.parseColor throws IllegalArgumentException if a
        // palette value is not a valid colour string.
        holder.ivHeaderMore.setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
        holder.tvHeaderTitle.setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));
        holder.tvHeaderTime.setTextColor(Color.parseColor(colorPalette.getListChapterSubtitleColor()));
        holder.tvHeaderSubTitle.setTextColor(Color.parseColor(colorPalette.getListChapterSubtitleColor()));
        holder.llHeaderChild.setBackgroundColor(Color.parseColor(colorPalette.getListVerseBackgroundColor()));
        holder.viewSectionChildDivider.setBackgroundColor(Color.parseColor(colorPalette.getListSeparatorColor()));
    }

    @Override
    public String toString() {
        return "HistoryChild[" + super.toString() + "]";
    }

    public VersesStatistics getItem() {
        return this.item;
    }

    /**
     * Its field names must match the assignments in HistoryChild$ViewHolder_ViewBinding, which
     * fills them during ButterKnife.bind.
     */
    static class ViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {
        @BindView(R.id.iv_header_more)
        CustomTextView ivHeaderMore;
        @BindView(R.id.ll_header_child)
        CustomLinearLayout llHeaderChild;
        @BindView(R.id.tv_header_sub_title)
        CustomTextView tvHeaderSubTitle;
        @BindView(R.id.tv_header_time)
        CustomTextView tvHeaderTime;
        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;
        @BindView(R.id.view_section_child_divider)
        CustomView viewSectionChildDivider;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
