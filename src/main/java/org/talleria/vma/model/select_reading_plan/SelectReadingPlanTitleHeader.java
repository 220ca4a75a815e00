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

import eu.davidea.a.c.a_2;
import eu.davidea.a.c.d;
import eu.davidea.a.c.e;
import eu.davidea.a.c.f;
import eu.davidea.b.c;

import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * Section title row shown in a group; it has no checkbox.
 */
public class SelectReadingPlanTitleHeader extends a_2 implements f {
    //region Variables
    private Sections section;
    private SelectReadingPlanHeader header;
    /**
     * Also never assigned here; binding reads it before the background is colored.
     */
    private ThemeManager themeManager;
    //endregion

    //region overrides
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SelectReadingPlanTitleHeader inItem = (SelectReadingPlanTitleHeader) o;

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
    public void a(e header) {
        setHeader((SelectReadingPlanHeader) header);
    }

    @Override
    public e h() {
        return getHeader();
    }

    @Override
    public boolean a(d item) {
        // Returns true when the sections differ; a cast failure follows if another item type is
        // passed.
        return !section.equals(((SelectReadingPlanTitleHeader) item).section);
    }

    @Override
    public RecyclerView.ViewHolder a(View view, eu.davidea.a.b_2 adapter) {
        return buildViewHolder(view, adapter);
    }

    @Override
    public void a(eu.davidea.a.b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        a(adapter, (SelectReadingPlanTitleViewHolder) holder, position, payloads);
    }

    public SelectReadingPlanTitleViewHolder buildViewHolder(View view, eu.davidea.a.b_2 adapter) {
        return new SelectReadingPlanTitleViewHolder(view, adapter);
    }

    public void a(eu.davidea.a.b_2 adapter, SelectReadingPlanTitleViewHolder viewHolder, int position, List payloads) {
        viewHolder.tvSelectHeaderTitle.setText(section.sName);
        // Hidden on every bind because a recycled view could be showing it.
        viewHolder.tvSelectHeaderCheck.setVisibility(View.GONE);

        ColorPalette model = themeManager.getThemeModel();
        viewHolder.llSelectHeader.setBackgroundColor(Color.parseColor(model.getSubHeaderBackgroundColor()));
    }

    @Override
    public int g() {
        return R.layout.row_select_reading_plan_title_header;
    }
    //endregion

    static final class SelectReadingPlanTitleViewHolder extends c {
        @BindView(R.id.tv_select_header_title)
        CustomTextView tvSelectHeaderTitle;
        @BindView(R.id.tv_select_header_check)
        CustomTextView tvSelectHeaderCheck;
        @BindView(R.id.ll_select_header)
        CustomLinearLayout llSelectHeader;

        public SelectReadingPlanTitleViewHolder(View view, eu.davidea.a.b_2 adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        // No scroll animation for these rows
        @Override
        public void a(List<Animator> animators, int position, boolean isForward) {}
    }
}
