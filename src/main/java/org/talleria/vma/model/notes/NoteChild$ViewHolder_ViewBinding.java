/*
 * Connects the six view fields of NoteChild.ViewHolder to views in the note row layout by id, and
 * nulls them all again on unbind so the holder no longer references the views.
 */
package org.talleria.vma.model.notes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class NoteChild$ViewHolder_ViewBinding implements Unbinder {
  private NoteChild.ViewHolder target;

  public NoteChild$ViewHolder_ViewBinding(NoteChild.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // has another view type; the menu and checkbox are bound as text views.
    target.tvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'tvNoteTitle'", CustomTextView.class);
    target.tvNoteDesc = Utils.findRequiredViewAsType(source, R.id.tv_note_desc, "field 'tvNoteDesc'", CustomTextView.class);
    target.ivNotesMenu = Utils.findRequiredViewAsType(source, R.id.iv_notes_menu, "field 'ivNotesMenu'", CustomTextView.class);
    target.llParentNotes = Utils.findRequiredViewAsType(source, R.id.ll_parent_notes, "field 'llParentNotes'", CustomLinearLayout.class);
    target.cbNote = Utils.findRequiredViewAsType(source, R.id.cb_note, "field 'cbNote'", CustomTextView.class);
    target.viewNotesChildSeparator = Utils.findRequiredViewAsType(source, R.id.view_notes_child_separator, "field 'viewNotesChildSeparator'", CustomView.class);
  }

  @Override
  public void unbind() {
    NoteChild.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.tvNoteTitle = null;
    target.tvNoteDesc = null;
    target.ivNotesMenu = null;
    target.llParentNotes = null;
    target.cbNote = null;
    target.viewNotesChildSeparator = null;
  }
}
