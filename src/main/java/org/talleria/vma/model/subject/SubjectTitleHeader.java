package org.talleria.vma.model.subject;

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

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * Title row that shows the name of a section under a subject header.
 */
public class SubjectTitleHeader extends AbstractFlexibleItem implements ISectionable {

    private SubjectHeader header;
    private final ThemeManager themeManager;
    private final Sections sections;



    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    @Override
    public void setHeader(IHeader header) {
        // Only a SubjectHeader may be set; any other header type throws ClassCastException.
        setHeader((SubjectHeader) header);
    }



    /**
     * The header is not set here; it is null until a(e) or setHeader is called.
     */
    public SubjectTitleHeader(Sections sections) {
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.sections = sections;

        // These two flags are set at construction for every title row.
        setHidden(true);
        setDraggable(false);
    }

    public Sections getSections() {
        return sections;
    }


    /**
     * Equality rests only on the section, matching hashCode and the a(d) check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        SubjectTitleHeader that = (SubjectTitleHeader) obj;

        return sections.equals(that.sections);
    }

    @Override
    public int hashCode() {
        return sections.hashCode();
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
     * @return true if the sections differ.
     */
    @Override
    public boolean shouldNotifyChange(IFlexible newSItem) {
        SubjectTitleHeader newReadingPlan = (SubjectTitleHeader) newSItem;
        return
                !sections.equals(newReadingPlan.getSections());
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
        holder.tvHeaderTitle.setText(sections.sName);

        ColorPalette themeModel = themeManager.getThemeModel();
        applyColors(holder, themeModel);

    }

    /**
     * Title rows take the sub-header and body text colours, not the list verse colours.
     */
    private void applyColors(ViewHolder holder, ColorPalette themeModel) {
        holder.llSubHeader.setBackgroundColor(Color.parseColor(themeModel.getSubHeaderBackgroundColor()));
        holder.tvHeaderTitle.setTextColor(Color.parseColor(themeModel.getBodyTextColor()));
    }

    @Override
    public String toString() {
        return "ReadingPlanTitle[" + super.toString() + "]";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_subject_title_header;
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
         * Empty, so title rows add no item animators.
         */
        @Override
        public void scrollAnimators(List<Animator> list, int i, boolean b) {

        }
    }
}
