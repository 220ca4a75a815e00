/*
 * Represents a sticky section header in the bookmark list, identified by a key and showing a
 * title. Child and title rows point to it as their header. The adapter binds its title into a
 * BookmarkViewHolder.
 */
package org.talleria.vma.model.bookmark;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.vachanamrut.R;

public class BookmarkHeaderModel extends AbstractFlexibleItem
        implements IHeader {

    /**
     * The section's identity. equals and hashCode use the key alone, so equal headers may carry
     * different titles.
     */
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
    public int getLayoutRes() {
        return R.layout.row_bookmark_header;
    }


    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // Narrows the holder, so a holder built for another layout would fail the cast.
        bindViewHolder(adapter, (BookmarkViewHolder) holder, position, payloads);
    }

    public BookmarkViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // Passes true so the header can stay pinned at the top while its section scrolls.
        return new BookmarkViewHolder(view, adapter, true);
    }

    public void bindViewHolder(FlexibleAdapter adapter, BookmarkViewHolder holder, int position, List payloads) {
        // The title is written on every bind because holders are reused.
        holder.tvHeaderTitle.setText(getTitle());
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/

    static class BookmarkViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_header_title)
        CustomTextView tvHeaderTitle;

        /**
         * The sticky flag is passed through to the library holder before the fields are bound.
         */
        public BookmarkViewHolder(View view, FlexibleAdapter adapter, boolean sticky) {
            super(view, adapter, sticky);
            ButterKnife.bind(this, view);
        }
    }
}
