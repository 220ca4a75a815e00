/*
 * Binds the header title view into a BookmarkViewHolder and clears it on unbind. A second unbind
 * throws because the first one nulls the target.
 */
package org.talleria.vma.model.bookmark;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class BookmarkHeaderModel$BookmarkViewHolder_ViewBinding implements Unbinder {
  private BookmarkHeaderModel.BookmarkViewHolder target;

  public BookmarkHeaderModel$BookmarkViewHolder_ViewBinding(BookmarkHeaderModel.BookmarkViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks this id or the view is not a CustomTextView.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    BookmarkHeaderModel.BookmarkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
  }
}
