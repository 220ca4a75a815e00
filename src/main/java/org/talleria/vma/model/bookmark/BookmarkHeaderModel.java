package org.talleria.vma.model.bookmark;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.ui.widget.CustomTextView;

import eu.davidea.a.b_2;
import eu.davidea.a.c.a_2;
import eu.davidea.a.c.e;
import eu.davidea.b.c;

import java.util.List;

import org.talleria.vachanamrut.R;

public class BookmarkHeaderModel extends a_2
        implements e {

    private final String key;
    private String title;

    public BookmarkHeaderModel(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BookmarkHeaderModel that = (BookmarkHeaderModel) o;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public int g() {
        return R.layout.row_bookmark_header;
    }

    @Override
    public RecyclerView.ViewHolder a(View view, b_2 adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void a(b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (BookmarkViewHolder) holder, position, payloads);
    }

    public BookmarkViewHolder createViewHolder(View view, b_2 adapter) {
        return new BookmarkViewHolder(view, adapter, true);
    }

    public void bindViewHolder(b_2 adapter, BookmarkViewHolder holder, int position, List payloads) {
        holder.tvHeaderTitle.setText(getTitle());
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/

    static class BookmarkViewHolder extends c {

        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;

        public BookmarkViewHolder(View view, b_2 adapter, boolean sticky) {
            super(view, adapter, sticky);
            ButterKnife.bind(this, view);
        }
    }
}
