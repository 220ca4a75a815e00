/*
 * Binds the bookmark child row's two text views and its divider into a BookmarkChildViewHolder,
 * and clears them on unbind. Unbinding twice throws, because the first call nulls the stored
 * target.
 */
package org.talleria.vma.model.bookmark;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class BookmarkChildModel$BookmarkChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are gone.
   */
  private BookmarkChildModel.BookmarkChildViewHolder target;

  public BookmarkChildModel$BookmarkChildViewHolder_ViewBinding(BookmarkChildModel.BookmarkChildViewHolder target,
      View source) {
    this.target = target;

    // These lookups are required. A missing id or a wrong view type makes the library throw,
    // naming the quoted field.
    target.tvBookmarkChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_bookmark_child_title, "field 'tvBookmarkChildTitle'", CustomTextView.class);
    target.tvBookmarkChild = Utils.findRequiredViewAsType(source, R.id.tv_bookmark_child, "field 'tvBookmarkChild'", CustomTextView.class);
    target.viewBookmarkChildDivider = Utils.findRequiredViewAsType(source, R.id.view_bookmark_child_divider, "field 'viewBookmarkChildDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    BookmarkChildModel.BookmarkChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookmarkChildTitle = null;
    target.tvBookmarkChild = null;
    target.viewBookmarkChildDivider = null;
  }
}
