/*
 * Models a section title row in a FlexibleAdapter list that shows only the section's name on the
 * sub-header background colour. Its parent reading plan header is kept through the IHeader setter.
 * Identity and the change check both depend only on the section. The layout's check view is hidden
 * on every bind, so these rows never show a checkbox.
 */
package org.talleria.vma.model.select_reading_plan;

import android.animation.Animator;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.db.table.content.Sections;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectReadingPlanTitleHeader extends AbstractFlexibleItem implements ISectionable {
    //region Variables
    private Sections section;
    /**
     * Parent header, set through either setHeader overload.
     */
    private SelectReadingPlanHeader header;
    private ThemeManager themeManager;
    //endregion

    //region overrides
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SelectReadingPlanTitleHeader inItem = (SelectReadingPlanTitleHeader) o;

        // Only the section is compared; the header link does not affect equality, and hashCode
        // uses the same field.
        return section.equals(inItem.section);
    }

    @Override
    public int hashCode() {
        return section.hashCode();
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
        // True when the section differs, which makes the adapter rebind the row; the cast assumes
        // the other item is also a title row.
        return !section.equals(((SelectReadingPlanTitleHeader) item).section);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return buildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the holder passed in was built by buildViewHolder for this item.
        bindViewHolder(adapter, (SelectReadingPlanTitleViewHolder) holder, position, payloads);
    }

    public SelectReadingPlanTitleViewHolder buildViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new SelectReadingPlanTitleViewHolder(view, adapter);
    }

    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, SelectReadingPlanTitleViewHolder viewHolder, int position, List payloads) {
        viewHolder.tvSelectHeaderTitle.setText(section.sName);
        // Hidden on every bind, so a recycled holder never shows a checkbox even though the layout
        // contains one.
        viewHolder.tvSelectHeaderCheck.setVisibility(View.GONE);

        // Only the container background is themed here; the text colour of the title is not set in
        // this method.
        ColorPalette model = themeManager.getThemeModel();
        viewHolder.llSelectHeader.setBackgroundColor(Color.parseColor(model.getSubHeaderBackgroundColor()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_select_reading_plan_title_header;
    }
    //endregion

    static final class SelectReadingPlanTitleViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_select_header_title)
        CustomTextView tvSelectHeaderTitle;
        @BindView(R.id.tv_select_header_check)
        CustomTextView tvSelectHeaderCheck;
        @BindView(R.id.ll_select_header)
        CustomLinearLayout llSelectHeader;

        public SelectReadingPlanTitleViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the three @BindView fields from the row view; they stay null until this call.
            ButterKnife.bind(this, view);
        }

        // No scroll animation for these rows
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {}
    }
}
