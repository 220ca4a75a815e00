/*
 * Binds the title text view and the divider of a bookmark title row into a
 * BookmarkTitleViewHolder, and clears them on unbind. unbind may run only once; a second call
 * throws.
 */
package org.talleria.vma.model.bookmark;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class BookmarkTitleModel$BookmarkTitleViewHolder_ViewBinding implements Unbinder {
  private BookmarkTitleModel.BookmarkTitleViewHolder target;

  public BookmarkTitleModel$BookmarkTitleViewHolder_ViewBinding(BookmarkTitleModel.BookmarkTitleViewHolder target,
      View source) {
    this.target = target;

    target.tvBookmarkHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_bookmark_header_title, "field 'tvBookmarkHeaderTitle'", CustomTextView.class);
    // The divider is looked up without a type check because its field is a plain View, so only its
    // presence is required.
    target.viewBookmarkDivider = Utils.findRequiredView(source, R.id.view_bookmark_divider, "field 'viewBookmarkDivider'");
  }

  @Override
  public void unbind() {
    BookmarkTitleModel.BookmarkTitleViewHolder target = this.target;
    // Reached on a second unbind, after the first has nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookmarkHeaderTitle = null;
    target.viewBookmarkDivider = null;
  }
}
