package org.talleria.vma.model.bookmark;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.a.b_2;
import eu.davidea.a.c.a_2;
import eu.davidea.a.c.e;
import eu.davidea.a.c.f;
import eu.davidea.b.c;

import java.util.List;

import org.talleria.vachanamrut.R;

public class BookmarkSectionModel extends a_2
        implements f {

    private String key;
    private String title;
    private BookmarkHeaderModel parent;

    public BookmarkHeaderModel getParent() {
        return parent;
    }

    public void setParent(BookmarkHeaderModel parent) {
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BookmarkSectionModel that = (BookmarkSectionModel) o;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public e h() {
        return parent;
    }

    @Override
    public void a(e parent) {
        this.parent = (BookmarkHeaderModel) parent;
    }

    @Override
    public int g() {
        return R.layout.row_bookmark_child_header;
    }

    @Override
    public RecyclerView.ViewHolder a(View view, b_2 adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void a(b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public ViewHolder createViewHolder(View view, b_2 adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bindViewHolder(b_2 adapter, ViewHolder holder, int position, List payloads) {
        holder.tvBookmarkHeaderTitle.setText(title);
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/

    static class ViewHolder extends c {

        @BindView(R.id.tv_bookmark_header_title)
        CustomTextView tvBookmarkHeaderTitle;
        @BindView(R.id.view_bookmark_divider)
        CustomView viewBookmarkDivider;

        public ViewHolder(View view, b_2 adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
