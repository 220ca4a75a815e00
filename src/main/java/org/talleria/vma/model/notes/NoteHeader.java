package org.talleria.vma.model.notes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.db.table.content.Sections;
import com.library.ui.widget.CustomTextView;

import eu.davidea.a.c.a_2;
import eu.davidea.a.c.b_2;
import eu.davidea.a.c.d;
import eu.davidea.a.c.e;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * Model for the Header section
 */
public class NoteHeader extends a_2 implements b_2, e {
    /**
     * Stays null until the first addSubItem, so j() may return null.
     */
    private List<d> subItems;
    private boolean hidden;
    private final Sections section;

    /**
     * @param section model
     */
    public NoteHeader(Sections section) {
        hidden = false;
        this.section = section;
        // Unlike HistoryHeader, d(true) is not called here, so hidden keeps the false set above.
        c(false);
        a(false);
        b(false);
    }

    public Sections getSection() {
        return section;
    }

    @Override
    public boolean h() {
        return hidden;
    }

    @Override
    public void d(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public List<d> j() {
        return subItems;
    }

    public void addSubItem(d subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NoteHeader inItem = (NoteHeader) o;
        // Identity comes from the section's own equals; section must not be null.
        return section.equals(inItem.section);
    }

    @Override
    public int hashCode() {
        return section.hashCode();
    }

    // Layout of the header row.
    @Override
    public int g() {
        return R.layout.row_note_header;
    }

    @Override
    public int i() {
        return 0;
    }

    public ViewHolder newViewHolder(View view, eu.davidea.a.b_2 adapter) {
        // The true passed here makes every holder a sticky header.
        return new ViewHolder(view, adapter, true);
    }

    @Override
    public void a(eu.davidea.a.b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHeaderViews(adapter, (ViewHolder) holder, position, payloads);
    }

    public void bindHeaderViews(eu.davidea.a.b_2 adapter, ViewHolder holder, int position, List payloads) {
        // Only the text is set here; unlike HistoryHeader, no theme colours are applied, so the
        // layout's defaults remain.
        holder.tvHeaderTitle.setText(section.sName);
    }

    @Override
    public RecyclerView.ViewHolder a(View view, eu.davidea.a.b_2 adapter) {
        return newViewHolder(view, adapter);
    }

    static class ViewHolder extends eu.davidea.b.b_2 {
        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;

        public ViewHolder(View view, eu.davidea.a.b_2 adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        /**
         * Must stay above the rows' elevation, or rows scrolling under the header would draw over
         * it.
         */
        @Override
        public float n() {
            // Elevation so the sticky headers appear in the foreground.
            return 5.0f;
        }

        @Override
        protected boolean h() {
            return false;
        }

        @Override
        protected boolean k() {
            return true;
        }

        @Override
        protected boolean j() {
            return true;
        }
    }
}
