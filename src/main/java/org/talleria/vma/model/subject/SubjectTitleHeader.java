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

import eu.davidea.a.c.a_2;
import eu.davidea.a.c.d;
import eu.davidea.a.c.e;
import eu.davidea.a.c.f;
import eu.davidea.b.c;

import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * Title row that shows the name of a section under a subject header.
 */
public class SubjectTitleHeader extends a_2 implements f {

    private SubjectHeader header;
    private final ThemeManager themeManager;
    private final Sections sections;


    @Override
    public RecyclerView.ViewHolder a(View view, eu.davidea.a.b_2 adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void a(eu.davidea.a.b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    @Override
    public void a(e header) {
        // Only a SubjectHeader may be set; any other header type throws ClassCastException.
        setHeader((SubjectHeader) header);
    }

    @Override
    public e h() {
        return getHeader();
    }


    /**
     * The header is not set here; it is null until a(e) or setHeader is called.
     */
    public SubjectTitleHeader(Sections sections) {
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.sections = sections;

        // These two flags are set at construction for every title row.
        a(true);
        c(false);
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
    public boolean a(d newSItem) {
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
    public ViewHolder createViewHolder(View view, eu.davidea.a.b_2 adapter) {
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
    public void bindViewHolder(eu.davidea.a.b_2 adapter, ViewHolder holder, int position, List payloads) {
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
    public int g() {
        return R.layout.row_subject_title_header;
    }

    static final class ViewHolder extends c {

        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;

        @BindView(R.id.ll_sub_header)
        CustomLinearLayout llSubHeader;

        public ViewHolder(View view, eu.davidea.a.b_2 adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        /**
         * Empty, so title rows add no item animators.
         */
        @Override
        public void a(List<Animator> list, int i, boolean b) {

        }
    }
}
