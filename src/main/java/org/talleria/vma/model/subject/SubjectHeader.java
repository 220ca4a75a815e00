package org.talleria.vma.model.subject;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Subject;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.common.CommonUtils;

import eu.davidea.a.c.a_2;
import eu.davidea.a.c.b_2;
import eu.davidea.a.c.d;
import eu.davidea.a.c.e;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.dialog.DownloadOptionsMenu;

/**
 * Expandable header item for a subject, with a menu of download options.
 */
public class SubjectHeader extends a_2 implements b_2, e {

    private boolean expanded = false;
    private List<d> subItems;
    private final ThemeManager themeManager;
    private final Subject subject;
    private final DownloadOptionsMenu.DownloadOptionsListener<Subject> optionsListener;

    @Override
    public RecyclerView.ViewHolder a(View view, eu.davidea.a.b_2 adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void a(eu.davidea.a.b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public SubjectHeader(Subject subject, DownloadOptionsMenu.DownloadOptionsListener<Subject> downloadListener) {
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.subject = subject;
        this.optionsListener = downloadListener;

        // These flag setters run at construction, so each new header starts collapsed whatever
        // earlier instances held.
        c(false);
        a(false);
        d(false);
        b(false);
    }

    public Subject getSubject() {
        return subject;
    }

    @Override
    public boolean h() {
        return expanded;
    }

    @Override
    public void d(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<d> j() {
        return subItems;
    }

    /**
     * The list is created lazily, so j() returns null until the first sub item is added.
     */
    public void addSubItem(d subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }


    /**
     * Equality uses the subject alone, so a rebuilt header for the same subject matches the old
     * one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SubjectHeader that = (SubjectHeader) obj;
        return subject.equals(that.subject);
    }

    @Override
    public int hashCode() {
        return subject.hashCode();
    }

    @Override
    public int i() {
        return 0;
    }

    /**
     * Create a ViewHolder object that will be used by the custom adapter.
     *
     * @param view    the inflated layout
     * @param adapter the custom adapter
     * @return the ViewHolder instance used by bindViewHolder.
     */
    public ViewHolder createViewHolder(View view, eu.davidea.a.b_2 adapter) {
        // true is passed as the stickyHeader argument for every header holder.
        return new ViewHolder(view, adapter, true);
    }

    /**
     * Bind the data to the item layout elements.
     *
     * @param adapter  the custom adapter
     * @param holder   the ViewHolder instance that was created from createViewHolder
     * @param position the position of this item in the adapter
     * @param payloads the payloads passed by the adapter
     */
    public void bindViewHolder(eu.davidea.a.b_2 adapter, ViewHolder holder, int position, List payloads) {
        holder.tvSubjectHeader.setText(subject.subjectName);

        ColorPalette themeModel = themeManager.getThemeModel();
        // applyColors sets this same background again just below.
        holder.llSubjectHeader.setBackgroundColor(Color.parseColor(themeModel.getListChapterBackgroundColor()));

        applyColors(holder, themeModel);

        // Opens the download options menu for this subject
        holder.tvSubjectMoreOptions.setOnClickListener(view -> {
            // CommonUtils.isClickEnabled gates taps, so while it returns false the menu does not
            // open.
            if (!CommonUtils.isClickEnabled()) {
                return;
            }
            // The position is read when the tap happens, because the holder may have moved since
            // bind.
            new DownloadOptionsMenu<>(holder.itemView.getContext(), view, subject, holder.getAdapterPosition(), optionsListener);

        });

    }

    private void applyColors(ViewHolder holder, ColorPalette themeModel) {
        holder.llSubjectHeader.setBackgroundColor(Color.parseColor(themeModel.getListChapterBackgroundColor()));
        holder.tvSubjectHeader.setTextColor(Color.parseColor(themeModel.getListChapterTitleColor()));

        holder.tvSubjectMoreOptions.setTextColor(Color.parseColor(themeModel.getListVerseIconColor()));
        holder.viewSubjectHeaderDivider.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
    }

    @Override
    public int g() {
        return R.layout.row_subject_header;
    }

    static class ViewHolder extends eu.davidea.b.b_2 {

        @BindView(R.id.tv_subject_header)
        CustomTextView tvSubjectHeader;

        @BindView(R.id.tv_subject_more_options)
        CustomTextView tvSubjectMoreOptions;

        @BindView(R.id.ll_subject_header)
        CustomLinearLayout llSubjectHeader;

        @BindView(R.id.view_subject_header_divider)
        CustomView viewSubjectHeaderDivider;

        public ViewHolder(View view, eu.davidea.a.b_2 adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        /**
         * After the default handling, scrolls to the row after the header when the header
         * is at or past the compared position.
         *
         * @param position the position of the header item
         */
        @Override
        protected void c(int position) {
            super.c(position);
            int headerPosition = position;
            // The header's position is compared with a count from the adapter; only when it is
            // equal or larger is the next row scrolled into view.
            int subItemCount = a.A().e();
            if (headerPosition >= subItemCount) {
                a.z().smoothScrollToPosition(position + 1);
            }
        }

        @Override
        protected boolean h() {
            return true;
        }

        @Override
        protected boolean j() {
            return true;
        }

        @Override
        protected boolean k() {
            return true;
        }

        /**
         * Fixed value returned by n() for every header holder.
         */
        @Override
        public float n() {
            return 5f;
        }
    }
}
