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

public class BookmarkChildModel extends a_2 implements f {

    private final String title;
    private BookmarkHeaderModel parent;
    private final String key;

    public BookmarkChildModel(String key, String title, BookmarkHeaderModel header) {
        this.title = title;
        this.parent = header;
        this.key = key;
    }

    @Override
    public e h() {
        return parent;
    }

    @Override
    public void a(e parent) {
        this.parent = (BookmarkHeaderModel) parent;
    }

    public String getTitle() {
        return title;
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
        BookmarkChildModel that = (BookmarkChildModel) o;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public int g() {
        return R.layout.row_bookmark_child;
    }

    @Override
    public RecyclerView.ViewHolder a(View view, b_2 adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void a(b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (BookmarkChildViewHolder) holder, position, payloads);
    }

    public BookmarkChildViewHolder createViewHolder(View view, b_2 adapter) {
        return new BookmarkChildViewHolder(view, adapter);
    }

    public void bindViewHolder(b_2 adapter, BookmarkChildViewHolder holder, int position, List payloads) {
        holder.tvBookmarkChildTitle.setText(title);
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/

    static class BookmarkChildViewHolder extends c {

        @BindView(R.id.tv_bookmark_child_title)
        CustomTextView tvBookmarkChildTitle;
        @BindView(R.id.tv_bookmark_child)
        CustomTextView tvBookmarkChild;
        @BindView(R.id.view_bookmark_child_divider)
        CustomView viewBookmarkChildDivider;

        public BookmarkChildViewHolder(View view, b_2 adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
