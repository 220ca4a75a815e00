/*
 * Binds a bookmark header title view and a divider into a BookmarkSectionModel.ViewHolder, and
 * clears both on unbind. unbind may run once; a second call throws because the first nulls the
 * target.
 */
package org.talleria.vma.model.bookmark;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class BookmarkSectionModel$ViewHolder_ViewBinding implements Unbinder {
  private BookmarkSectionModel.ViewHolder target;

  public BookmarkSectionModel$ViewHolder_ViewBinding(BookmarkSectionModel.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required and typed. A missing id or a view of the wrong class throws,
    // naming the quoted field.
    target.tvBookmarkHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_bookmark_header_title, "field 'tvBookmarkHeaderTitle'", CustomTextView.class);
    target.viewBookmarkDivider = Utils.findRequiredViewAsType(source, R.id.view_bookmark_divider, "field 'viewBookmarkDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    BookmarkSectionModel.ViewHolder target = this.target;
    // Reached on a repeated unbind, after the first call has nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookmarkHeaderTitle = null;
    target.viewBookmarkDivider = null;
  }
}
