/*
 * Shows the name of one content section as a list row beneath a ReadingPlanHeader. The adapter
 * links the row to that header through setHeader, creates a holder with createViewHolder and fills
 * it through bindViewHolder. Binding shows the section name and applies the palette's sub-header
 * colours. Equality and change checks compare only the wrapped section.
 */
package org.talleria.vma.model.reading_plan;

import android.animation.Animator;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Sections;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.vachanamrut.R;

public class ReadingPlanTitleHeader extends eu.davidea.flexibleadapter.items.AbstractFlexibleItem implements ISectionable {
    /**
     * Null until setHeader or setParentHeader is called.
     */
    private ReadingPlanHeader parentHeader;
    private Sections section;
    /**
     * Fetched once in the constructor and asked for the palette on each bind, so palette changes
     * show up on the next bind.
     */
    private ThemeManager headerThemeManager;

    public ReadingPlanTitleHeader(Sections section) {
        this.section = section;
        this.headerThemeManager = General.getInstance().getAppComponent().provideThemeManager();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return newHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindData(adapter, (ViewHolder) holder, position, payloads);
    }

    /**
     * Casts to ReadingPlanHeader, so any other IHeader type throws ClassCastException.
     */
    @Override
    public void setHeader(IHeader header) {
        setParentHeader((ReadingPlanHeader) header);
    }

    @Override
    public IHeader getHeader() {
        return getParentHeader();
    }

    public Sections getSection() {
        return section;
    }

    /**
     * Two rows are equal when their sections are equal, whatever their parent headers.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReadingPlanTitleHeader that = (ReadingPlanTitleHeader) o;
        return section.equals(that.section);
    }

    @Override
    public int hashCode() {
        return section.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_reading_plan_title_header;
    }

    @Override
    public String toString() {
        return "ReadingPlanTitle[" + super.toString() + "]";
    }

    public ReadingPlanHeader getParentHeader() {
        return parentHeader;
    }

    public void setParentHeader(ReadingPlanHeader parentHeader) {
        this.parentHeader = parentHeader;
    }

    /**
     * Returns true only when the new item wraps a different section; newItem must be a
     * ReadingPlanTitleHeader or the cast throws. Example: the same section paired with a new
     * parent header gives false.
     */
    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        ReadingPlanTitleHeader titleHeader = (ReadingPlanTitleHeader) newItem;
        return !section.equals(titleHeader.getSection());
    }

    public ViewHolder newHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Position and payloads are not used; each bind sets the full title and colours.
     */
    public void bindData(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        ColorPalette palette = headerThemeManager.getThemeModel();

        holder.tvHeaderTitle.setText(section.sName);
        applyTheme(holder, palette);

    }

    /**
     * Color.parseColor throws IllegalArgumentException if a palette string cannot be parsed.
     */
    private void applyTheme(ViewHolder holder, ColorPalette palette) {
        holder.llSubHeader.setBackgroundColor(Color.parseColor(palette.getSubHeaderBackgroundColor()));
        holder.tvHeaderTitle.setTextColor(Color.parseColor(palette.getBodyTextColor()));
    }

    static final class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;
        @BindView(R.id.ll_sub_header)
        CustomLinearLayout llSubHeader;

        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        /**
         * Adds no animators, so this row gets no scroll animation from the adapter.
         */
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
        }
    }
}
