/*
 * Binds the bookmark RecyclerView field of BookmarkFragment from its layout and nulls it on
 * unbind. A missing or mistyped rv_bookmark view fails at construction, and a second unbind
 * throws.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class BookmarkFragment_ViewBinding implements Unbinder {
  private BookmarkFragment target;

  public BookmarkFragment_ViewBinding(BookmarkFragment target, View source) {
    this.target = target;

    target.rvBookmark = Utils.findRequiredViewAsType(source, R.id.rv_bookmark, "field 'rvBookmark'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookmarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above.
    this.target = null;

    target.rvBookmark = null;
  }
}
