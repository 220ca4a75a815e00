/*
 * Represents one bookmark entry row, grouped under a BookmarkHeaderModel section in a
 * FlexibleAdapter list. The adapter asks the item for its layout and holder, then bindViewHolder
 * writes the title into the row. Equality and hash use only the key, so two entries with the same
 * key count as the same item whatever their title or header.
 */
package org.talleria.vma.model.bookmark;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * ISectionable ties the row to a section header through getHeader and setHeader.
 */
public class BookmarkChildModel extends AbstractFlexibleItem implements ISectionable {

    private final String title;
    /**
     * The section header. It is not final because setHeader and setParent reassign it.
     */
    private BookmarkHeaderModel parent;
    /**
     * The entry's identity, used by equals and hashCode.
     */
    private final String key;

    public BookmarkChildModel(String key, String title, BookmarkHeaderModel header) {
        this.title = title;
        this.parent = header;
        this.key = key;
    }

    @Override
    public IHeader getHeader() {
        return parent;
    }

    @Override
    public void setHeader(IHeader parent) {
        // Casts to BookmarkHeaderModel, so passing any other IHeader throws ClassCastException.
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
        // A null key hashes to zero.
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_bookmark_child;
    }


    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The adapter's entry point, which narrows the holder to BookmarkChildViewHolder.
        bindViewHolder(adapter, (BookmarkChildViewHolder) holder, position, payloads);
    }

    public BookmarkChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new BookmarkChildViewHolder(view, adapter);
    }

    public void bindViewHolder(FlexibleAdapter adapter, BookmarkChildViewHolder holder, int position, List payloads) {
        // The title is set on every bind because holders are recycled between entries.
        holder.tvBookmarkChildTitle.setText(title);
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/

    static class BookmarkChildViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_bookmark_child_title)
        CustomTextView tvBookmarkChildTitle;
        @BindView(R.id.tv_bookmark_child)
        CustomTextView tvBookmarkChild;
        @BindView(R.id.view_bookmark_child_divider)
        CustomView viewBookmarkChildDivider;

        public BookmarkChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the annotated fields from the row view before any bind uses them.
            ButterKnife.bind(this, view);
        }
    }
}
