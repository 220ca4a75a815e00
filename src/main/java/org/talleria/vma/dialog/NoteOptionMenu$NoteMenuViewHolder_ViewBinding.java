/*
 * Fills the note popup holder's four view fields, the edit, share and delete text views and the
 * container, by looking up each id in the source view as the expected widget type, and nulls them
 * in unbind. The stored holder reference marks whether the bindings are still live.
 */
package org.talleria.vma.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class NoteOptionMenu$NoteMenuViewHolder_ViewBinding implements Unbinder {
  private NoteOptionMenu.NoteMenuViewHolder target;

  public NoteOptionMenu$NoteMenuViewHolder_ViewBinding(NoteOptionMenu.NoteMenuViewHolder target, View source) {
    this.target = target;

    // Every lookup is required and fails with the quoted field name if the id is missing or of
    // another type.
    target.tvEditNote = Utils.findRequiredViewAsType(source, R.id.tv_edit_note, "field 'tvEditNote'", CustomTextView.class);
    target.tvShareNote = Utils.findRequiredViewAsType(source, R.id.tv_share_note, "field 'tvShareNote'", CustomTextView.class);
    target.tvDeleteNote = Utils.findRequiredViewAsType(source, R.id.tv_delete_note, "field 'tvDeleteNote'", CustomTextView.class);
    target.llPopupMenu = Utils.findRequiredViewAsType(source, R.id.ll_popup_menu, "field 'llPopupMenu'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target before clearing makes a repeated unbind throw.
    NoteOptionMenu.NoteMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEditNote = null;
    target.tvShareNote = null;
    target.tvDeleteNote = null;
    target.llPopupMenu = null;
  }
}
