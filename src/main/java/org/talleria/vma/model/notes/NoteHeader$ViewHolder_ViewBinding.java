/*
 * Connects NoteHeader.ViewHolder's title field to the header layout's title view by id, and nulls
 * it on unbind.
 */
package org.talleria.vma.model.notes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class NoteHeader$ViewHolder_ViewBinding implements Unbinder {
  private NoteHeader.ViewHolder target;

  public NoteHeader$ViewHolder_ViewBinding(NoteHeader.ViewHolder target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    NoteHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws at the null check above instead of
    // running again.
    this.target = null;

    target.tvHeaderTitle = null;
  }
}
