package org.talleria.vma.model.bookmark;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.ui.widget.CustomTextView;

import eu.davidea.a.b_2;
import eu.davidea.a.c.a_2;
import eu.davidea.a.c.e;
import eu.davidea.a.c.f;
import eu.davidea.b.c;

import java.util.List;

import org.talleria.vachanamrut.R;

public class BookmarkTitleModel extends a_2
        implements f {

    private final String title;
    private BookmarkHeaderModel parent;
    private final String key;

    public BookmarkTitleModel(String key, String title, BookmarkHeaderModel parent) {
        this.title = title;
        this.parent = parent;
        this.key = key;
    }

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
        BookmarkTitleModel that = (BookmarkTitleModel) o;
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
        bindViewHolder(adapter, (BookmarkTitleViewHolder) holder, position, payloads);
    }

    public BookmarkTitleViewHolder createViewHolder(View view, b_2 adapter) {
        return new BookmarkTitleViewHolder(view, adapter);
    }

    public void bindViewHolder(b_2 adapter, BookmarkTitleViewHolder holder, int position, List payloads) {
        holder.tvBookmarkHeaderTitle.setText(title);
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/

    static class BookmarkTitleViewHolder extends c {

        @BindView(R.id.tv_bookmark_header_title)
        CustomTextView tvBookmarkHeaderTitle;
        @BindView(R.id.view_bookmark_divider)
        View viewBookmarkDivider;

        public BookmarkTitleViewHolder(View view, b_2 adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
