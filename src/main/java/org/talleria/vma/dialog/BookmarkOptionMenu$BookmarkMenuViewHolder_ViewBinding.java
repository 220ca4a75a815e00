package org.talleria.vma.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;

import org.talleria.vachanamrut.R;

/**
 * Assigns the ButterKnife field of BookmarkMenuViewHolder from the inflated popup; the view is
 * required and must have the declared type.
 */
public class BookmarkOptionMenu$BookmarkMenuViewHolder_ViewBinding implements Unbinder {
  private BookmarkOptionMenu.BookmarkMenuViewHolder target;

  /**
   * Binds the popup's container. It is required and must be a CustomLinearLayout, or this throws.
   */
  public BookmarkOptionMenu$BookmarkMenuViewHolder_ViewBinding(BookmarkOptionMenu.BookmarkMenuViewHolder target, View source) {
    this.target = target;

    target.llBookmarkPopup = Utils.findRequiredViewAsType(source, R.id.ll_bookmark_popup, "field 'llBookmarkPopup'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    BookmarkOptionMenu.BookmarkMenuViewHolder target = this.target;
    // Unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBookmarkPopup = null;
  }
}
