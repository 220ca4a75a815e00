/*
 * Models one bookmark section row in a FlexibleAdapter list, grouped under a BookmarkHeaderModel
 * that acts as its header. The adapter calls createViewHolder to build the row's views, then
 * bindViewHolder to show the title. Equality and hashing use only the key, so the adapter treats
 * two sections with the same key as the same item.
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

public class BookmarkSectionModel extends AbstractFlexibleItem
        implements ISectionable {

    private String key;
    private String title;
    private BookmarkHeaderModel parent;

    public BookmarkSectionModel(String key, String title, BookmarkHeaderModel parent) {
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
        BookmarkSectionModel that = (BookmarkSectionModel) o;
        // Title and parent are ignored here, so sections with equal keys match even under
        // different headers; a null key throws NullPointerException here and in hashCode.
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public IHeader getHeader() {
        return parent;
    }

    @Override
    public void setHeader(IHeader parent) {
        // The cast means any IHeader other than a BookmarkHeaderModel throws ClassCastException.
        this.parent = (BookmarkHeaderModel) parent;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_bookmark_child_header;
    }


    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the holder was built by createViewHolder below; any other holder type
        // fails here.
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // Only the title is written; the divider view is bound but left unchanged, and payloads
        // are ignored.
        holder.tvBookmarkHeaderTitle.setText(title);
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/

    static class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_bookmark_header_title)
        CustomTextView tvBookmarkHeaderTitle;
        @BindView(R.id.view_bookmark_divider)
        CustomView viewBookmarkDivider;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills both annotated fields from this row's layout, so bindViewHolder can use them.
            ButterKnife.bind(this, view);
        }
    }
}
