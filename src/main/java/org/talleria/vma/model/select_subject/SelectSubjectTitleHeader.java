/*
 * Shows a section name as a title row in a FlexibleAdapter list, with the checkbox hidden and
 * colours taken from the theme palette. Equality, hashing and change notification all depend on
 * the section, and the parent header is of any IHeader type, read and written only through
 * getHeader and setHeader.
 */
package org.talleria.vma.model.select_subject;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.db.table.content.Sections;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectSubjectTitleHeader extends AbstractFlexibleItem<SelectSubjectTitleHeader.SelectTitleViewHolder>
        implements ISectionable<SelectSubjectTitleHeader.SelectTitleViewHolder, IHeader> {

    /**
     * Shown as the title and used for equals, hashCode and shouldNotifyChange.
     */
    private Sections section;
    private ThemeManager themeManager;
    private IHeader parent;

    @Override
    public SelectTitleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SelectTitleViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && getClass() == obj.getClass()) {
            SelectSubjectTitleHeader that = (SelectSubjectTitleHeader) obj;
            return this.section.equals(that.section);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return section.hashCode();
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // The cast is unchecked, so newItem must be a SelectSubjectTitleHeader; it rebinds only
        // when the sections differ.
        SelectSubjectTitleHeader that = (SelectSubjectTitleHeader) newItem;
        return !section.equals(that.getSection());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_select_subject_title_header;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SelectTitleViewHolder holder, int position, List payloads) {
        final ColorPalette themeModel = themeManager.getThemeModel();

        holder.tvSelectHeaderTitle.setText(section.sName);
        // Hidden on every bind, so this row never offers a checkbox even when its holder is
        // reused.
        holder.tvSelectHeaderCheck.setVisibility(View.GONE);

        applyTheme(holder, themeModel);
    }

    private void applyTheme(SelectTitleViewHolder holder, ColorPalette themeModel) {
        // Color.parseColor throws IllegalArgumentException if a palette string is not a colour it
        // recognises.
        holder.llSelectHeader.setBackgroundColor(Color.parseColor(themeModel.getSubHeaderBackgroundColor()));
        holder.tvSelectHeaderTitle.setTextColor(Color.parseColor(themeModel.getBodyTextColor()));
    }

    public Sections getSection() {
        return section;
    }

    @Override
    public IHeader getHeader() {
        return parent;
    }

    @Override
    public void setHeader(IHeader header) {
        this.parent = header;
    }

    /**
     * Holds the title row's views; ButterKnife.bind fills the annotated fields.
     */
    static final class SelectTitleViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_select_header_title) CustomTextView tvSelectHeaderTitle;
        @BindView(R.id.tv_select_header_check) CustomTextView tvSelectHeaderCheck;
        @BindView(R.id.ll_select_header) CustomLinearLayout llSelectHeader;

        public SelectTitleViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
        }
    }
}
